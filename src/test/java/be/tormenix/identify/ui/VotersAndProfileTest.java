/*
 * Robolectric tests of the voter ranking and the profile screen, with two listeners signed in so
 * the app's user starts second. Votes are cast through the vote screen via drawer entry 1; the
 * ranking, at drawer entry 5, and the profile, at entry 0, are then refreshed by calling their
 * fragments' `onRefresh`. The profile test reads real bitmap pixels, and the offline test checks
 * that a refresh failing with no server leaves the screens in order.
 */
package be.tormenix.identify.ui;

import static be.tormenix.identify.TestBackend.click;
import static be.tormenix.identify.TestBackend.launch;
import static be.tormenix.identify.TestBackend.tapDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import be.tormenix.identify.TestBackend;
import be.tormenix.identify.ui.activity.SettingsActivity;
import be.tormenix.identify.ui.fragment.ProfileFragment;
import be.tormenix.identify.ui.fragment.VoteFragment;
import be.tormenix.identify.ui.fragment.VoterTopFragment;
import be.tormenix.identify.ui.view.ProfileView;

import com.idm.identify.R;

import launcher.AppLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode renders real pixels, which the profile test needs for its `getPixel` checks
 * on the round and blurred pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VotersAndProfileTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void signIn() throws Exception {
        // Another listener first, so the app's user starts second in the ranking.
        TestBackend.signIn(backend.server, "other-listener");
        // The second sign-in is the user the app runs as; the token is not needed because these
        // tests check only the screens.
        TestBackend.returningUser(backend.server, "ranked-user");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String voter(Activity main, int position) {
        RecyclerView list = main.findViewById(R.id.fragment_votertop_recycle);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_voter_name)).getText().toString();
    }

    private static Activity vote(Activity main, int button) throws Exception {
        tapDrawer(main, 1);
        // Switches to the vote screen, then taps the same button twice on the activity in front:
        // the first tap selects the button, the second posts the vote.
        return click(click(main, button), button);
    }

    private static Bitmap picture(ImageView view) {
        // Assumes the image view holds a `BitmapDrawable`; any other drawable throws
        // `ClassCastException`.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void theRankingShowsTheUsersPositionAndMovesAfterVotes() throws Exception {
        Activity main = tapDrawer(launch(), 5);
        assertEquals("02", text(main, R.id.txt_profile_number));
        assertEquals("Listener 1", voter(main, 0));
        assertEquals("Listener 2", voter(main, 1));

        VoterTopFragment top = (VoterTopFragment) MainScreenTest.shown(main);
        shadowOf(main.getContentResolver()).getNotifiedUris().clear();
        top.onRefresh();
        AppLauncher.settle(main);
        // With an unchanged ranking, the refresh must not notify any URI containing "votertop", so
        // the stored list is not rewritten.
        assertTrue(shadowOf(main.getContentResolver()).getNotifiedUris().stream().noneMatch(n -> n.uri.toString().contains("votertop")));
        assertEquals("Listener 1", voter(main, 0));

        // After one shit vote the app's user leads the ranking: "01", with "Listener 2" first in
        // the list.
        vote(main, R.id.fragment_vote_btn_shit);
        tapDrawer(main, 5);
        ((VoterTopFragment) MainScreenTest.shown(main)).onRefresh();
        AppLauncher.settle(main);
        assertEquals("01", text(main, R.id.txt_profile_number));
        assertEquals("Listener 2", voter(main, 0));
    }

    @Test
    public void theProfileShowsTheCountersAndAchievementsAndRefreshesAfterVotes() throws Exception {
        Activity main = tapDrawer(launch(), 0);
        assertEquals("Listener 2", text(main, R.id.fragment_profile_name));
        assertTrue(AppLauncher.describe(main).contains("0\nHits\n0\nShits\n0\nSkipped\n0\nReported\n"));
        assertEquals("1 achievement", text(main, R.id.fragment_profile_achievement_count));
        RecyclerView profile = main.findViewById(R.id.fragment_profile_recyclerview);
        View header = profile.findViewHolderForAdapterPosition(0).itemView;
        // The server's picture, cut round, over the same picture blurred.
        Bitmap round = picture(((ProfileView) header.findViewById(R.id.profile_view)).getProfileImageView());
        Bitmap blurred = picture((ImageView) header.findViewById(R.id.profile_view_blur_img_container));
        // The centre pixel is opaque and the corner transparent, which shows the round cut. The
        // blurred copy must keep the same centre colour.
        int colour = round.getPixel(round.getWidth() / 2, round.getHeight() / 2);
        assertEquals(255, Color.alpha(colour));
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(colour, blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2));
        profile.scrollBy(0, 40);
        // Scrolling the list by 40 px moves the header down by 20 px, half the scroll, within half
        // a pixel.
        assertEquals(20f, header.getTranslationY(), 0.5f);

        vote(main, R.id.fragment_vote_btn_shit);
        // The shit vote opens nothing more, so a plain skip follows on the next song: the counters
        // become one shit and one skip, and the achievements rise to two.
        click(main, R.id.fragment_vote_btn_skip);
        tapDrawer(main, 0);
        ((ProfileFragment) MainScreenTest.shown(main)).onRefresh();
        AppLauncher.settle(main);
        assertTrue(AppLauncher.describe(main), AppLauncher.describe(main).contains("0\nHits\n1\nShits\n1\nSkipped\n0\nReported\n"));
        assertEquals("2 achievements", text(main, R.id.fragment_profile_achievement_count));

        // The profile's settings menu item must open `SettingsActivity`.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        assertTrue(AppLauncher.settle(main) instanceof SettingsActivity);
    }

    @Test
    public void offlineAPullStopsSpinningAndAnAnswerAfterTheUserWentBackChangesNoScreen() throws Exception {
        Activity main = tapDrawer(launch(), 0);
        backend.server.stop();
        SwipeRefreshLayout pull = main.findViewById(R.id.fragment_profile_swipe_refresh);
        // Sets the spinner as a pull would; the failed request must still turn it off.
        pull.setRefreshing(true);
        ((ProfileFragment) MainScreenTest.shown(main)).onRefresh();
        AppLauncher.settle(main);
        assertFalse(pull.isRefreshing());

        main.onBackPressed();
        AppLauncher.settle(main);
        // After going back to the vote screen, opening drawer entry 0 and going back again must
        // land on the vote screen, so a late refresh answer does not switch screens.
        assertTrue(MainScreenTest.shown(TestBackend.openAndGoBack(main, 0)) instanceof VoteFragment);
    }
}
