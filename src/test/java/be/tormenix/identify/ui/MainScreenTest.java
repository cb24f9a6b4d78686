/*
 * Exercises MainActivity itself: drawer navigation and titles, the order in which back steps out,
 * the tutorial on first use and the message-of-the-day icon. A returning user is seeded before
 * each test, and the tests read the shown screen through shown. Other tests in this package reuse
 * shown to see which fragment fills the main container.
 */
package be.tormenix.identify.ui;

import static be.tormenix.identify.TestBackend.click;
import static be.tormenix.identify.TestBackend.launch;
import static be.tormenix.identify.TestBackend.tapDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import be.tormenix.identify.TestBackend;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.ui.activity.SettingsActivity;
import be.tormenix.identify.ui.fragment.MyArtistEmptyFragment;
import be.tormenix.identify.ui.fragment.PlaylistEmptyFragment;
import be.tormenix.identify.ui.fragment.ProfileFragment;
import be.tormenix.identify.ui.fragment.Top100Fragment;
import be.tormenix.identify.ui.fragment.VoteFragment;
import be.tormenix.identify.ui.fragment.VoterTopFragment;
import be.tormenix.identify.util.PrefsUtil;

import com.idm.identify.R;

import launcher.AppLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private PrefsUtil prefsUtil;

    @Before
    public void signIn() throws Exception {
        prefsUtil = new PrefsUtil(RuntimeEnvironment.getApplication());
        TestBackend.returningUser(backend.server, "main-user");
    }

    static Fragment shown(Activity main) {
        // Returns whatever fragment fills R.id.container, or null when none does, as during the
        // tutorial.
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void eachDrawerRowOpensItsScreenWithItsTitle() throws Exception {
        Activity main = launch();
        TextView name = main.findViewById(R.id.txt_navdrawer_profile);
        // The drawer header shows the seeded user's name and a flag image.
        assertEquals("Listener 1", name.getText().toString());
        assertNotNull(((android.widget.ImageView) main.findViewById(R.id.img_navdrawer_flag)).getDrawable());

        // screens and titles are parallel arrays indexed by drawer position. A title of 0 skips
        // the title check, which the profile row at position 0 uses.
        Class<?>[] screens = {ProfileFragment.class, VoteFragment.class, Top100Fragment.class,
                MyArtistEmptyFragment.class, PlaylistEmptyFragment.class, VoterTopFragment.class};
        int[] titles = {0, R.string.title_section2, R.string.title_section3, R.string.title_section4,
                R.string.title_section5, R.string.title_section6};
        for (int position = 0; position < screens.length; position++) {
            tapDrawer(main, position);
            assertTrue(screens[position].isInstance(shown(main)));
            if (titles[position] != 0) {
                // The surrounding newlines make the title match a whole line of the described
                // text, not part of a longer one.
                assertTrue(AppLauncher.describe(main).contains("\n" + main.getString(titles[position]) + "\n"));
            }
        }
        // Position 6 opens SettingsActivity instead of placing a fragment in the container.
        assertTrue(tapDrawer(main, 6) instanceof SettingsActivity);
    }

    @Test
    public void backClosesTheDrawerThenReturnsToVoteThenLeavesForHome() throws Exception {
        Activity main = tapDrawer(launch(), 2);
        androidx.drawerlayout.widget.DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Without its slide, since Robolectric draws no frames.
        drawer.openDrawer(main.findViewById(R.id.navigation_drawer_scrimInsetsFrameLayout), false);

        // With the drawer open, the first back only closes it, and Top100 stays shown.
        main.onBackPressed();
        AppLauncher.settle(main);
        assertTrue(shown(main) instanceof Top100Fragment);
        // The drawer's slide is finished here, since Robolectric draws no frames.
        drawer.closeDrawer(main.findViewById(R.id.navigation_drawer_scrimInsetsFrameLayout), false);

        // The second back returns from Top100 to the vote screen without anything opening outside
        // the app.
        main.onBackPressed();
        AppLauncher.settle(main);
        assertTrue(shown(main) instanceof VoteFragment);
        assertTrue(AppLauncher.OPENED_OUTSIDE.isEmpty());

        // Back on the vote screen leaves the app. The recorded outside intent carries the home
        // category.
        main.onBackPressed();
        AppLauncher.settle(main);
        assertTrue(AppLauncher.OPENED_OUTSIDE.get(0).hasCategory(android.content.Intent.CATEGORY_HOME));
    }

    @Test
    public void theChartOpensAndBackLeavesItBeforeTheMusicServiceConnects() throws Exception {
        // Started, so the service is bound, but its connection is not delivered yet.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();

        // Position 2 opens the chart. Back is pressed before the service connection arrives, and
        // settling must still end on the vote screen.
        main.onNavigationDrawerItemSelected(2);
        main.onBackPressed();

        AppLauncher.settle(main);
        assertTrue(shown(main) instanceof VoteFragment);
    }

    @Test
    public void theTutorialShowsOnceWithoutActionBarAndEndsOnTheVoteScreen() throws Exception {
        // Marking the tutorial unseen makes launch show it, with the action bar hidden and no
        // fragment in the container.
        prefsUtil.markTutorialViewed(false);
        Activity main = launch();
        assertFalse(((AppCompatActivity) main).getSupportActionBar().isShowing());
        assertNull(shown(main));

        // The next buttons of the five tips, clicked in order. The last one ends the tutorial.
        int[] nextTips = {R.id.howto_hit_next_tip, R.id.howto_shit_next_tip, R.id.howto_motd_next_tip,
                R.id.howto_skip_next_tip, R.id.howto_spam_get_started};
        for (int tip : nextTips) {
            click(main, tip);
        }

        assertTrue(shown(main) instanceof VoteFragment);
        assertTrue(((AppCompatActivity) main).getSupportActionBar().isShowing());
        assertTrue(prefsUtil.hasViewedTutorial());
        // hasViewedTutorial is now true, so a new launch goes straight to the vote screen.
        assertTrue(shown(launch()) instanceof VoteFragment);
    }

    @Test
    public void aNewMessageOfTheDayLightsTheIconUntilItIsRead() throws Exception {
        prefsUtil.setMessageOfTheDay("New genres this week");
        prefsUtil.setHasNewMessageOfTheDay(true);
        Activity main = launch();
        MenuItem motd = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_msg_of_the_day);
        // A new message lights the icon: it is created from btn_message.
        assertEquals(R.drawable.btn_message, shadowOf(motd.getIcon()).getCreatedFromResId());

        // The item is selected through the options panel, as a tap on the toolbar would be.
        assertTrue(main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, motd));
        AppLauncher.settle(main);

        assertTrue(AppLauncher.describe(main).contains("New genres this week"));
        // Reading the message switches the icon to its disabled drawable and clears the stored
        // new-message flag.
        assertEquals(R.drawable.btn_message_disabled, shadowOf(motd.getIcon()).getCreatedFromResId());
        assertFalse(prefsUtil.getHasNewMessageOfTheDay());
    }
}
