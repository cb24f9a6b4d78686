/*
 * Tests how the app handles its session token when the server ages it or stops answering. A token
 * just past its lifetime, which the tests call the grace period, must be renewed in the
 * background. The renewal task must store the new token before it calls back. A token past
 * lifetime and grace leads to a 401, which clears it and opens login. A network error only shows a
 * snackbar and keeps the token.
 */
package be.tormenix.identify.ui;

import static be.tormenix.identify.TestBackend.launch;
import static be.tormenix.identify.TestBackend.tapDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import be.tormenix.identify.TestBackend;
import be.tormenix.identify.task.NewLoginFlowTask;
import be.tormenix.identify.ui.activity.LoginActivity;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.util.PrefsUtil;

import backend.BackendServer;

import com.facebook.AccessToken;
import com.idm.identify.R;

import launcher.AppLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private PrefsUtil prefsUtil;
    private String token;

    @Before
    public void signIn() throws Exception {
        prefsUtil = new PrefsUtil(RuntimeEnvironment.getApplication());
        // The returning user's token, kept so the tests can tell when the stored one has been
        // replaced.
        token = TestBackend.returningUser(backend.server, "session-user");
    }

    @Test
    public void aResponseInGraceRenewsTheSessionInTheBackground() throws Exception {
        // Ages the token to one minute past TOKEN_LIFETIME_MS, which the test treats as inside the
        // grace period.
        backend.server.ageToken(token, BackendServer.TOKEN_LIFETIME_MS + 60000);

        Activity screen = launch();
        // Runs background work until the stored token differs from the seeded one, that is, until
        // the renewal has stored a new token.
        TestBackend.idleUntil(() -> !prefsUtil.getUserToken().equals(token));

        assertTrue(screen instanceof MainActivity);
        assertFalse(prefsUtil.getUserToken().isEmpty());
    }

    @Test
    public void theRenewalSaysGraceIsHandledOnceTheNewTokenIsStored() throws Exception {
        backend.server.ageToken(token, BackendServer.TOKEN_LIFETIME_MS + 60000);
        // A one-element array, so the lambda can write the token it sees.
        String[] tokenWhenHandled = new String[1];

        // The callback records the token stored at the moment it runs. Checking that this token is
        // both new and equal to the stored one proves the token was saved before the callback.
        new NewLoginFlowTask(RuntimeEnvironment.getApplication(), () -> tokenWhenHandled[0] = prefsUtil.getUserToken()).execute();
        TestBackend.idleUntil(() -> tokenWhenHandled[0] != null);

        assertNotEquals(token, tokenWhenHandled[0]);
        assertEquals(prefsUtil.getUserToken(), tokenWhenHandled[0]);
    }

    @Test
    public void a401OnAScreenClearsTheTokenAndOpensLogin() throws Exception {
        Activity main = launch();
        // Aged past lifetime plus grace plus a minute, the token gets a 401 on the next request.
        backend.server.ageToken(token, BackendServer.TOKEN_LIFETIME_MS + BackendServer.GRACE_PERIOD_MS + 60000);
        // Without a Facebook session, so that the login screen stays instead of signing in again.
        AccessToken.setCurrentAccessToken(null);

        // Opening drawer position 2 makes a request that the server refuses.
        Activity screen = tapDrawer(main, 2);

        assertTrue(screen instanceof LoginActivity);
        assertEquals("", prefsUtil.getUserToken());
    }

    @Test
    public void aNetworkErrorShowsItsMessageInASnackbar() throws Exception {
        Activity main = launch();
        // A stopped server turns the next request into a network error, not an auth error.
        backend.server.stop();

        Activity screen = tapDrawer(main, 2);

        assertTrue(screen instanceof MainActivity);
        assertTrue(AppLauncher.describe(screen), AppLauncher.describe(screen).contains(screen.getString(R.string.connectivity_error)));
        // A network error leaves the stored token as it was.
        assertEquals(token, prefsUtil.getUserToken());
    }
}
