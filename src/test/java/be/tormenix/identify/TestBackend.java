package be.tormenix.identify;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import be.tormenix.identify.response.LoginResponse;
import be.tormenix.identify.service.MusicService;
import be.tormenix.identify.util.PrefsUtil;

import backend.BackendServer;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server, points the app's endpoints at it, and runs the main looper while a
 * test waits for the app's network callbacks.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer().start(0);
        System.setProperty("identify.url", server.url());
        System.setProperty("identify.waveform.url", server.url());
        return server;
    }

    /**
     * Android's part of binding MusicService: creates the service and hands its binder to every
     * client that binds it, and gives each stream three minutes of media.
     */
    public static MusicService registerMusicService() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, MusicService.class), service.onBind(intent));
        return service;
    }

    /** Logs a Facebook user in at the server and stores the token where the app keeps it. */
    public static String signIn(BackendServer server, String facebookToken) throws IOException {
        URL url = new URL(server.url() + "/listener/login/facebook-token/" + facebookToken);
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            String token = new Gson().fromJson(reader, LoginResponse.class).getToken();
            new PrefsUtil(RuntimeEnvironment.getApplication()).saveUserToken(token);
            return token;
        }
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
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
