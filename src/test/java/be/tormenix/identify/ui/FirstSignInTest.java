/*
 * Walks a new user through the first sign-in: the Facebook login button, the terms screen and the
 * genre choice, ending on the main screen, plus the path where the terms are rejected. Each test
 * starts with no current Facebook access token and reads the stored state through PrefsUtil. The
 * sign-in must store a user token, flag a new message of the day and register exactly one account
 * of the app's type. Genre choices are checked against the server by launching the genre screen a
 * second time.
 */
package be.tormenix.identify.ui;

import static be.tormenix.identify.TestBackend.click;
import static be.tormenix.identify.TestBackend.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import be.tormenix.identify.account.IdentifyAuthenticatorService;
import be.tormenix.identify.ui.activity.LoginActivity;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.util.PrefsUtil;

import be.tormenix.identify.TestBackend;

import com.facebook.AccessToken;
import com.idm.identify.R;

import launcher.AppLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstSignInTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private Application app;
    private PrefsUtil prefsUtil;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefsUtil = new PrefsUtil(app);
        // Clears any Facebook session left by another test, so that each sign-in starts from the
        // login button.
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void signInLeadsThroughTermsAndGenresToTheMainScreen() throws Exception {
        Activity screen = click(launch(), R.id.btn_facebook_login);

        assertFalse(prefsUtil.getUserToken().isEmpty());
        assertTrue(prefsUtil.getHasNewMessageOfTheDay());
        assertEquals(1, AccountManager.get(app).getAccountsByType(IdentifyAuthenticatorService.GetAccount().type).length);
        // Agreeing to the terms moves on to the genre list, which must already hold rows.
        screen = click(screen, R.id.btn_terms_conditions_agree);

        RecyclerView genres = screen.findViewById(R.id.lst_genre);
        assertTrue(genres.getAdapter().getItemCount() > 0);
        screen = click(screen, R.id.btn_genre_voting);
        // Voting with no genre checked shows this toast and keeps the user on LoginActivity.
        assertEquals(app.getString(R.string.user_has_to_select_genres), ShadowToast.getTextOfLatestToast());
        assertTrue(screen instanceof LoginActivity);

        // A tap on a box while the list changes, before its layout, changes no genre.
        View first = genres.findViewHolderForAdapterPosition(0).itemView;
        genres.getAdapter().notifyDataSetChanged();
        // This click lands on the checkbox of a row that is stale before layout, so it must check
        // nothing.
        first.findViewById(R.id.chk_genre).performClick();
        AppLauncher.settle(screen);
        // After settling, the row has been laid out again, and clicking it checks genre 0. This
        // lets the vote go through to MainActivity.
        first.performClick();
        screen = click(screen, R.id.btn_genre_voting);
        assertTrue(screen instanceof MainActivity);

        // The choice was saved on the server: the genre screen shows it checked next time.
        prefsUtil.markUserHasSelectedGenres(false);
        screen = launch();
        genres = screen.findViewById(R.id.lst_genre);
        assertTrue(((CheckBox) genres.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chk_genre)).isChecked());
        assertFalse(((CheckBox) genres.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chk_genre)).isChecked());
    }

    @Test
    public void rejectingTheTermsSignsOutAndReturnsToLogin() throws Exception {
        // Rejecting the terms must undo the sign-in. The user is back on the login button with an
        // empty user token, no Facebook access token and the terms not accepted.
        Activity screen = click(click(launch(), R.id.btn_facebook_login), R.id.btn_terms_conditions_reject);

        assertTrue(screen instanceof LoginActivity);
        assertNotNull(screen.findViewById(R.id.btn_facebook_login));
        assertEquals("", prefsUtil.getUserToken());
        assertEquals(null, AccessToken.getCurrentAccessToken());
        assertFalse(prefsUtil.hasAcceptedTerms());
    }
}
