package be.tormenix.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import be.tormenix.identify.response.LoginResponse;
import be.tormenix.identify.service.MusicService;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.util.PrefsUtil;

import backend.BackendServer;

import launcher.AppLauncher;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.idm.identify.R;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * A rule that starts the stand-in server and binds MusicService through the launcher for each
 * test; with helpers that sign a user in, use the screens, and run the main looper while a test
 * waits for the app's network callbacks.
 */
public final class TestBackend extends ExternalResource {

    public BackendServer server;
    public MusicService music;

    @Override
    protected void before() throws Exception {
        // Runs before every test, so each test gets its own server.
        server = AppLauncher.startServer();
        music = AppLauncher.registerMusicService();
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (IOException ignored) {
            // A test may have stopped it already.
        }
    }

    /**
     * Signs a Facebook user in at the server, and keeps both tokens where the stand-in Facebook SDK
     * and the app keep them, as after an earlier run of the app.
     */
    public static String signIn(BackendServer server, String facebookToken) throws IOException {
        // Set first, so the app later finds a Facebook session as well as its own token.
        AccessToken.setCurrentAccessToken(new AccessToken(facebookToken));
        URL url = new URL(server.url() + "/listener/login/facebook-token/" + facebookToken);
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            String token = new Gson().fromJson(reader, LoginResponse.class).getToken();
            // Saved where the app reads its token, so a later launch starts signed in.
            new PrefsUtil(RuntimeEnvironment.getApplication()).saveUserToken(token);
            return token;
        }
    }

    /**
     * A user who signed in, accepted the terms, picked house and saw the tutorial before, and whose
     * profile the sync stored.
     */
    public static String returningUser(BackendServer server, String facebookToken) throws Exception {
        String token = signIn(server, facebookToken);
        // The genres are set before the sync, so the profile it stores already has them.
        putGenres(server, token, "1");
        AppLauncher.sync();
        PrefsUtil prefsUtil = new PrefsUtil(RuntimeEnvironment.getApplication());
        // Marked as done on this device, as for a user who went through those screens before.
        prefsUtil.markTermsAccepted(true);
        prefsUtil.markUserHasSelectedGenres(true);
        prefsUtil.markTutorialViewed(true);
        return token;
    }

    /** Sets the user's genres at the server, as the genre screen of another device would. */
    public static void putGenres(BackendServer server, String token, String... genreIds) throws IOException {
        JsonArray genres = new JsonArray();
        for (String id : genreIds) {
            JsonObject genre = new JsonObject();
            genre.addProperty("id", id);
            genre.addProperty("selected", true);
            genres.add(genre);
        }
        JsonObject body = new JsonObject();
        body.add("genres", genres);
        HttpURLConnection connection = open(server, token, "PUT", "/listener/profile/settings/genres");
        connection.setRequestProperty("Content-Type", "application/json");
        // Must be set before getOutputStream, which otherwise throws.
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the status completes the request; any answer but 200 fails the test.
        assertEquals(200, connection.getResponseCode());
    }

    /** Adds songs to the user's playlist at the server, each one in front, as voting would. */
    public static void addToPlaylist(BackendServer server, String token, String... songUuids) throws IOException {
        for (String uuid : songUuids) {
            // Each request is sent by reading its status, and each must answer 200.
            assertEquals(200, open(server, token, "POST", "/listener/add-song-to-playlist/" + uuid).getResponseCode());
        }
    }

    /** Follows artists at the server, as the song details would. */
    public static void follow(BackendServer server, String token, String... artistUuids) throws IOException {
        for (String uuid : artistUuids) {
            assertEquals(200, open(server, token, "POST", "/listener/follow/" + uuid + "/song").getResponseCode());
        }
    }

    /** The status that the server answers for a path with the session's token. */
    public static int status(BackendServer server, String token, String path) throws IOException {
        // Returns the status for error answers too, where getInputStream would throw.
        return open(server, token, "GET", path).getResponseCode();
    }

    public static JsonObject get(BackendServer server, String token, String path) throws IOException {
        // getInputStream throws on an error status, so this only returns for a successful answer.
        try (Reader reader = new InputStreamReader(open(server, token, "GET", path).getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }

    private static HttpURLConnection open(BackendServer server, String token, String method, String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        // The session token travels in a header named "token".
        connection.setRequestProperty("token", token);
        return connection;
    }

    /** Opens the manifest's launcher activity and the screens it leads to. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started from the package's launch intent, as from the home screen.
        return AppLauncher.settle(AppLauncher.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /** Taps a view of the screen, or of the dialog open on it. */
    public static Activity click(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        if (view == null) {
            // Not on the screen, so try the latest dialog; found in neither, the null fails the
            // test at performClick.
            view = ShadowDialog.getLatestDialog().findViewById(id);
        }
        // True only when a click listener ran.
        assertTrue(view.performClick());
        return AppLauncher.settle(activity);
    }

    /** Taps a row of MainActivity's navigation drawer: 0 is the profile, 1 to 6 the sections. */
    public static Activity tapDrawer(Activity main, int position) throws Exception {
        Fragment drawer = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        return tapRow(main, (RecyclerView) drawer.getView(), position);
    }

    /** Opens a section as its drawer row does and goes back before the answers that it asks for. */
    public static Activity openAndGoBack(Activity main, int position) throws Exception {
        ((MainActivity) main).onNavigationDrawerItemSelected(position);
        ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
        // Pressed before the looper runs, so the answers the section asked for arrive after it is
        // gone.
        main.onBackPressed();
        return AppLauncher.settle(main);
    }

    /** Scrolls a list to a row and taps it with a finger. */
    public static Activity tapRow(Activity activity, RecyclerView rows, int position) throws Exception {
        // The list may still be loading on a slow machine.
        idleUntil(() -> {
            // Scrolled on every try, since the rows may not exist yet on the first one.
            rows.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            return rows.findViewHolderForAdapterPosition(position) != null;
        });
        // Equal start and end fractions make this a tap at the row's centre.
        drag(rows, rows.findViewHolderForAdapterPosition(position).itemView, 0.5f, 0.5f, 0.5f);
        return AppLauncher.settle(activity);
    }

    /**
     * A finger put on a part of a view and lifted again, in ten steps, as the view receives it: at
     * a height of the part, from one fraction of its width to another; a tap when both are the same.
     */
    public static void drag(View view, View part, float height, float from, float to) {
        int[] origin = new int[2];
        view.getLocationOnScreen(origin);
        int[] at = new int[2];
        part.getLocationOnScreen(at);
        float fromX = at[0] + part.getWidth() * from;
        float toX = at[0] + part.getWidth() * to;
        float y = at[1] + part.getHeight() * height;
        long down = SystemClock.uptimeMillis();
        // Eleven events: down at step 0, moves at steps 1 to 9, up at step 10.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // x reaches the end at step 9 and stays there for the up: step 3 is a third of the
            // way.
            float x = fromX + (toX - fromX) * Math.min(step, 9) / 9f;
            // Events are 10 ms apart for a tap and 30 ms for a drag: 100 ms and 300 ms in all.
            MotionEvent event = MotionEvent.obtain(down, down + (fromX == toX ? 10 : 30) * step, action, x, y, 0);
            // The screen position is shifted by the view's origin into the view's own coordinates.
            event.setLocation(x - origin[0], y - origin[1]);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall-clock time, not looper time.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // Idles first, so callbacks already posted run before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Real time has to pass for work on other threads to answer.
            Thread.sleep(10);
        }
        fail("condition not reached in time");
    }

    /** Runs the main looper for a while, for answers that leave nothing to wait on. */
    public static void idleFor(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
