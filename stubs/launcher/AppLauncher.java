package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.tormenix.identify.account.IdentifyAuthenticatorService;
import be.tormenix.identify.provider.IdentifyContract;
import be.tormenix.identify.service.MusicService;
import be.tormenix.identify.sync.IdentifySyncService;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the phone, not part of the app: it starts the stand-in server, points the app's
 * endpoints at it, binds MusicService, opens the screens that the app starts and runs the syncs
 * that it requests, as Android would, beginning with the manifest's launcher activity. It then prints the texts of the screen
 * it shows and writes a PNG of it, with an open dialog on top, to target/screen.png.
 *
 * <pre>mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer server = startServer();
        registerMusicService();
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = settle(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        System.out.println(describe(activity));
        writePng(activity, new File("target/screen.png"));
        server.stop();
    }

    /** The intents that the app sends outside itself (browser, home screen, stores), oldest first. */
    public static final List<Intent> OPENED_OUTSIDE = new ArrayList<>();

    public static BackendServer startServer() throws Exception {
        OPENED_OUTSIDE.clear();
        TASK.clear();
        BackendServer server = new BackendServer().start(Integer.getInteger("backend.port", 0));
        System.setProperty("identify.url", server.url());
        System.setProperty("identify.waveform.url", server.url());
        return server;
    }

    /** Creates MusicService and hands its binder to every client that binds it. */
    public static MusicService registerMusicService() {
        // Each stream the server names plays three minutes of silence.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, MusicService.class), service.onBind(intent));
        return service;
    }

    /**
     * Runs a sync the way Android's sync manager does: binds IdentifySyncService and starts its
     * adapter as the system, then waits until the adapter is done.
     */
    public static void sync() throws Exception {
        IdentifySyncService service = Robolectric.buildService(IdentifySyncService.class).create().get();
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent()));
        CountDownLatch finished = new CountDownLatch(1);
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        // The adapter always gets an empty extras bundle, whatever the request carried.
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.countDown();
            }
        }, IdentifyContract.CONTENT_AUTHORITY, IdentifyAuthenticatorService.GetAccount(), new Bundle());
        ShadowBinder.reset();
        if (!finished.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the sync did not finish");
        }
    }

    /** The app's task, front activity last, with the request that started each one. */
    private static final Deque<Screen> TASK = new ArrayDeque<>();

    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final IntentForResult request;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, IntentForResult request) {
            this.controller = controller;
            this.request = request;
        }

        void stop() {
            if (!stopped) {
                controller.pause().stop();
                stopped = true;
            }
        }

        void destroy() {
            stop();
            controller.destroy();
        }

        void restart() {
            controller.restart().resume();
            stopped = false;
        }
    }

    public static Activity start(Intent intent) throws ClassNotFoundException {
        return start(new IntentForResult(intent, -1));
    }

    /** Stops the activity in front, or clears the task for a new one, and starts the intent's activity. */
    private static Activity start(IntentForResult request) throws ClassNotFoundException {
        // Of the launch flags only FLAG_ACTIVITY_CLEAR_TASK is honoured; launch modes, CLEAR_TOP
        // and SINGLE_TOP have no effect here, unlike Android.
        boolean clearTask = (request.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        while (!TASK.isEmpty() && (clearTask || TASK.peekLast().controller.get().isFinishing())) {
            TASK.removeLast().destroy();
        }
        if (!TASK.isEmpty()) {
            // The front activity is stopped before the new one is created; Android stops it only
            // after the new one is shown.
            TASK.peekLast().stop();
        }
        Class<? extends Activity> type = Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, request.intent).setup();
        TASK.addLast(new Screen(controller, request));
        return controller.get();
    }

    /** The user goes to the home screen and comes back: the front activity stops and starts again. */
    public static Activity leaveAndReturn() throws Exception {
        Screen front = TASK.peekLast();
        front.stop();
        front.restart();
        return settle(front.controller.get());
    }

    /** The phone is turned: the front activity is made again, from the state it saved. */
    public static Activity rotate() throws Exception {
        return settle(TASK.peekLast().controller.recreate().get());
    }

    /**
     * Runs the main looper while the app's requests are answered, opens each activity that the app
     * starts meanwhile, returns to the one below when the front one finishes, with its result, and
     * runs each sync that the app requests. Returns the activity in front.
     */
    public static Activity settle(Activity activity) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long quietSince = System.currentTimeMillis();
        int quietSteps = 0;
        // Quiet for 1.5 s of both clocks: the real one for the server's answers, the app's for its
        // animations and delayed posts.
        while (System.currentTimeMillis() - quietSince < 1500 || quietSteps < 75) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            quietSteps++;
            ShadowContentResolver.Status sync = ShadowContentResolver.getStatus(
                    IdentifyAuthenticatorService.GetAccount(), IdentifyContract.CONTENT_AUTHORITY);
            if (sync != null && sync.syncRequests > 0) {
                // Any number of requests since the last step give one sync, and only requested
                // syncs ever run here.
                sync.syncRequests = 0;
                sync();
                quietSince = System.currentTimeMillis();
                quietSteps = 0;
            }
            IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                activity = start(next);
                quietSince = System.currentTimeMillis();
                quietSteps = 0;
            } else if (next != null) {
                // Only recorded: the app's activity stays resumed, where on a phone the other app
                // would pause and stop it.
                OPENED_OUTSIDE.add(next.intent);
                System.out.println("opens outside the app: " + next.intent);
            } else if (TASK.size() > 1 && TASK.peekLast().controller.get().isFinishing()) {
                Screen finished = TASK.removeLast();
                finished.destroy();
                activity = TASK.peekLast().controller.get();
                // The result reaches the activity below while it is still stopped; Android
                // delivers it after onStart, just before onResume.
                if (finished.request.requestCode >= 0) {
                    shadowOf(activity).receiveResult(finished.request.intent,
                            shadowOf(finished.controller.get()).getResultCode(), shadowOf(finished.controller.get()).getResultIntent());
                }
                TASK.peekLast().restart();
                quietSince = System.currentTimeMillis();
                quietSteps = 0;
            }
            Thread.sleep(20);
        }
        return activity;
    }

    /** The texts that the screen shows: its views, then an open dialog and the last toast. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        appendTexts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("== dialog\n");
            appendTexts(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("== toast\n").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static void appendTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen written to " + file);
    }
}
