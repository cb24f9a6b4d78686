package be.tormenix.identify;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import be.tormenix.identify.response.LoginResponse;
import be.tormenix.identify.util.PrefsUtil;

import backend.BackendServer;

import launcher.AppLauncher;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server through the launcher, signs a user in, and runs the main looper while a
 * test waits for the app's network callbacks.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        return AppLauncher.startServer();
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
