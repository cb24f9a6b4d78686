/*
 * Covers the playlist screen and the song player against the test backend. It checks paging on
 * scroll, unavailable songs, playing across songs, pause, rotation, removal with a confirmation
 * dialog, swipe with undo, and the empty screen's pull to refresh. Each test seeds the signed-in
 * user's playlist on the server, opens drawer position 4 and reads both the screens and the
 * server's playlist. The list shows the newest song first, so a song's row is its position counted
 * from the last one added.
 */
package be.tormenix.identify.ui;

import static be.tormenix.identify.TestBackend.click;
import static be.tormenix.identify.TestBackend.launch;
import static be.tormenix.identify.TestBackend.tapDrawer;
import static be.tormenix.identify.TestBackend.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import be.tormenix.identify.TestBackend;
import be.tormenix.identify.media.IdentifyMusicController.PlayState;
import be.tormenix.identify.ui.activity.PlaylistSongActivity;
import be.tormenix.identify.ui.fragment.PlaylistEmptyFragment;
import be.tormenix.identify.ui.fragment.PlaylistFragment;
import be.tormenix.identify.ui.fragment.VoteFragment;

import com.idm.identify.R;

import launcher.AppLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    /** Added oldest first, so the playlist lists t18 first and s1 last: 26 songs, two pages. */
    private static final String[] SONGS = {"s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8", "t01", "t02", "t03",
            "t04", "t05", "t06", "t07", "t08", "t09", "t10", "t11", "t12", "t13", "t14", "t15", "t16", "t17", "t18"};

    @Rule
    public final TestBackend backend = new TestBackend();

    private String token;

    @Before
    public void signIn() throws Exception {
        token = TestBackend.returningUser(backend.server, "playlist-user");
    }

    private static RecyclerView list(Activity main) {
        return main.findViewById(R.id.fragment_playlist_recyclerview);
    }

    @Test
    public void theListLoadsTheNextPageOnScrollingAndFadesAnUnavailableSong() throws Exception {
        TestBackend.addToPlaylist(backend.server, token, SONGS);
        // s8 stays in the playlist but is marked unavailable on the server.
        backend.server.withdrawSong("s8");
        Activity main = tapDrawer(launch(), 4);
        RecyclerView list = list(main);
        int firstPage = list.getAdapter().getItemCount();

        list.scrollToPosition(firstPage - 1);
        AppLauncher.settle(main);
        // Scrolling to the last row of the first page fetches the second page, which the assertion
        // expects to add one row.
        assertEquals(firstPage + 1, list.getAdapter().getItemCount());

        // Newest first, t18 to t01 fill positions 0 to 17, so position 18 holds s8, the withdrawn
        // song.
        list.scrollToPosition(18);
        AppLauncher.settle(main);
        View withdrawn = list.findViewHolderForAdapterPosition(18).itemView;
        assertEquals("Bassline Theory", ((TextView) withdrawn.findViewById(R.id.txt_song_title)).getText().toString());
        // An unavailable row is drawn faded, with alpha below 1. Tapping it shows the
        // not-available message instead of opening the player.
        assertTrue(withdrawn.findViewById(R.id.list_item_song_content_layout_info).getAlpha() < 1);
        tapRow(main, list, 18);
        assertTrue(AppLauncher.describe(main).contains(main.getString(R.string.playlist_song_not_available)));
    }

    @Test
    public void thePlayerGoesAcrossThePageBoundaryAndBackShowsTheMiniPlayer() throws Exception {
        TestBackend.addToPlaylist(backend.server, token, SONGS);
        Activity main = tapDrawer(launch(), 4);
        // Scrolled to its end first, the list has its second page before the row is tapped.
        list(main).scrollToPosition(list(main).getAdapter().getItemCount() - 1);
        AppLauncher.settle(main);
        // Positions 18 to 25 hold s8 down to s1, so 24 is s2, "Low Tide", and the next song is s1,
        // "Night Drive".
        Activity player = tapRow(main, list(main), 24);
        assertTrue(player instanceof PlaylistSongActivity);
        assertEquals("Low Tide", playing(player));
        // A song the user paused stays paused when the user leaves the app and comes back.
        click(player, R.id.btn_play_play);
        // leaveAndReturn must bring back the same player instance, and the music stays paused. The
        // second play click resumes it.
        assertTrue(AppLauncher.leaveAndReturn() == player);
        assertEquals(PlayState.PAUSED, backend.music.getPlayState());
        click(player, R.id.btn_play_play);

        click(player, R.id.btn_play_next);
        assertEquals("Night Drive", playing(player));
        click(player, R.id.btn_play_previous);
        assertEquals("Low Tide", playing(player));
        // Dragging the song to its end moves on to the following song, just as next does.
        Top100Test.dragToTheEnd(player);
        assertEquals("Night Drive", playing(player));
        click(player, R.id.btn_play_previous);
        // Turned, the player shows the song that plays.
        player = AppLauncher.rotate();
        assertEquals("Low Tide", playing(player));

        player.onBackPressed();
        assertTrue(AppLauncher.settle(player) == main);
        // Back returns to the same main activity, whose mini player shows the song that was
        // playing.
        assertEquals("Low Tide", ((TextView) main.findViewById(R.id.txt_song_title_player)).getText().toString());
    }

    @Test
    public void removingInThePlayerAsksFirstAndNextPlaysTheSongThatFollowed() throws Exception {
        // Added oldest first, the list shows s1, s2, s3, so row 1 is s2, "Low Tide".
        TestBackend.addToPlaylist(backend.server, token, "s3", "s2", "s1");
        Activity main = tapDrawer(launch(), 4);
        Activity player = tapRow(main, list(main), 1);
        assertEquals("Low Tide", playing(player));

        assertTrue(shadowOf(player).clickMenuItem(R.id.action_remove_from_playlist));
        // The negative button cancels, so the server's playlist still holds all three songs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppLauncher.settle(player);
        assertEquals(Arrays.asList("s1", "s2", "s3"), backend.server.playlist(token));

        assertTrue(shadowOf(player).clickMenuItem(R.id.action_remove_from_playlist));
        // The positive button confirms and removes s2 on the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLauncher.settle(player);
        assertEquals(Arrays.asList("s1", "s3"), backend.server.playlist(token));

        // Next stays in the player and plays s3, the song that followed the removed one in list
        // order.
        assertTrue(click(player, R.id.btn_play_next) instanceof PlaylistSongActivity);
        assertEquals("Block Party", playing(player));

        // The last song removed too, the player closes when it ends instead of playing one again.
        assertTrue(shadowOf(player).clickMenuItem(R.id.action_remove_from_playlist));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLauncher.settle(player);
        Top100Test.dragToTheEnd(player);
        // With s3 removed too, the end of the song finishes the player.
        assertTrue(player.isFinishing());
    }

    @Test
    public void aSwipedSongComesBackWithUndoAndIsRemovedOnRefresh() throws Exception {
        TestBackend.addToPlaylist(backend.server, token, "s3", "s2", "s1");
        Activity main = tapDrawer(launch(), 4);
        RecyclerView list = list(main);
        // A tap on a row while the list changes, before its layout, does nothing.
        list.getAdapter().notifyDataSetChanged();
        TestBackend.drag(list, list.getChildAt(0), 0.5f, 0.5f, 0.5f);
        // Settling must still return main: the tap on the stale row opened no player.
        assertTrue(AppLauncher.settle(main) == main);

        // A drag across the row dismisses it and shows its undo text.
        TestBackend.drag(list, list.findViewHolderForAdapterPosition(0).itemView, 0.5f, 0.2f, 0.9f);
        AppLauncher.settle(main);
        View undo = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_dismissed_txt_undo);
        assertEquals(View.VISIBLE, undo.getVisibility());
        TestBackend.drag(list, undo, 0.5f, 0.5f, 0.5f);
        AppLauncher.settle(main);
        // Tapping undo hides the undo text again, and the song stays.
        assertEquals(View.GONE, undo.getVisibility());

        TestBackend.drag(list, list.findViewHolderForAdapterPosition(0).itemView, 0.5f, 0.2f, 0.9f);
        AppLauncher.settle(main);
        ((PlaylistFragment) MainScreenTest.shown(main)).onRefresh();
        AppLauncher.settle(main);
        // A refresh after the second swipe removes the dismissed s1 on the server, leaving s2 and
        // s3.
        assertEquals(Arrays.asList("s2", "s3"), backend.server.playlist(token));
    }

    @Test
    public void anEmptyPlaylistShowsTheEmptyScreenUntilAPullFindsSongs() throws Exception {
        Activity main = tapDrawer(launch(), 4);
        assertTrue(MainScreenTest.shown(main) instanceof PlaylistEmptyFragment);

        TestBackend.addToPlaylist(backend.server, token, "s1");
        SwipeRefreshLayout pull = main.findViewById(R.id.fragment_playlist_empty_swipe_refresh);
        // The spinner is set to imitate a pull in progress before onRefresh is called directly.
        pull.setRefreshing(true);
        ((PlaylistEmptyFragment) MainScreenTest.shown(main)).onRefresh();
        AppLauncher.settle(main);
        // The pull found s1, so the empty screen gives way to the list.
        assertTrue(MainScreenTest.shown(main) instanceof PlaylistFragment);
    }

    @Test
    public void answersThatFailOrComeAfterTheUserWentBackChangeNoScreen() throws Exception {
        Activity main = tapDrawer(launch(), 4);
        TestBackend.addToPlaylist(backend.server, token, "s1");
        ((PlaylistEmptyFragment) MainScreenTest.shown(main)).onRefresh();
        // Back is pressed before the refresh's answer is handled, and the answer must not move the
        // user off the vote screen.
        main.onBackPressed();
        AppLauncher.settle(main);
        assertTrue(MainScreenTest.shown(main) instanceof VoteFragment);

        // The list's first page fails after the user went back.
        backend.server.stop();
        // With the server stopped, the failed first page after openAndGoBack must not show the
        // empty playlist screen.
        assertFalse(MainScreenTest.shown(TestBackend.openAndGoBack(main, 4)) instanceof PlaylistEmptyFragment);

        // Offline, the empty screen's pull stops spinning.
        tapDrawer(main, 4);
        SwipeRefreshLayout pull = main.findViewById(R.id.fragment_playlist_empty_swipe_refresh);
        pull.setRefreshing(true);
        ((PlaylistEmptyFragment) MainScreenTest.shown(main)).onRefresh();
        AppLauncher.settle(main);
        // The failed refresh must turn the spinner off.
        assertFalse(pull.isRefreshing());
    }

    private static String playing(Activity player) {
        // Reads the title the player shows for the current song.
        return ((TextView) player.findViewById(R.id.txt_play_title)).getText().toString();
    }
}
