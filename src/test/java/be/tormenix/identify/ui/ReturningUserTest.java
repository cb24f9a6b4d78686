/*
 * Launches the app for a user who has signed in before and checks the three ways a launch can go.
 * A stored token the server accepts goes straight to the main screen with no dialog. A token the
 * server refuses is cleared and the login button shows. A server that reports another API version
 * leads to an alert asking the user to update.
 */
package be.tormenix.identify.ui;

import static be.tormenix.identify.TestBackend.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import be.tormenix.identify.TestBackend;
import be.tormenix.identify.ui.activity.LoginActivity;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.util.PrefsUtil;

import com.facebook.AccessToken;
import com.idm.identify.R;

import launcher.AppLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReturningUserTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private PrefsUtil prefsUtil;

    @Before
    public void setUp() throws Exception {
        prefsUtil = new PrefsUtil(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aStoredTokenGoesStraightToTheMainScreen() throws Exception {
        TestBackend.returningUser(backend.server, "returning-user");

        assertTrue(launch() instanceof MainActivity);
        // Null means no dialog was shown during the launch.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRefusedTokenIsClearedAndTheLoginButtonShows() throws Exception {
        TestBackend.returningUser(backend.server, "returning-user");
        // With no Facebook session and a token the server does not know, the launch cannot sign in
        // again by itself.
        AccessToken.setCurrentAccessToken(null);
        prefsUtil.saveUserToken("a-token-the-server-never-gave");

        Activity screen = launch();

        assertTrue(screen instanceof LoginActivity);
        // The refused token is cleared, and the login button is enabled with its normal label.
        assertEquals("", prefsUtil.getUserToken());
        TextView login = screen.findViewById(R.id.btn_facebook_login);
        assertTrue(login.isEnabled());
        assertEquals(screen.getString(R.string.facebook_login), login.getText().toString());
    }

    @Test
    public void anotherApiVersionAsksToUpdate() throws Exception {
        TestBackend.returningUser(backend.server, "returning-user");
        // The server now reports API version "2". The launch then shows an alert whose title asks
        // the user to update.
        backend.server.setApiVersion("2");

        Activity screen = launch();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(AppLauncher.describe(screen).contains(screen.getString(R.string.ask_to_update_title)));
    }
}
