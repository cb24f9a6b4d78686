/*
 * Robolectric tests of the Top 100 chart screen and its full-screen player against a fake backend,
 * with a returning user signed in before each test. The tests reach the chart through drawer entry
 * 2 and check its rows, its refresh with unchanged data, and the player's play, pause, next,
 * previous, seek-to-end and playlist actions. They also cover a stream that fails to load and the
 * mini player on the main screen once the full player is left. `dragToTheEnd` is shared with other
 * tests in the package to finish a song by a simulated seek-bar drag.
 */
package be.tormenix.identify.ui;

import static be.tormenix.identify.TestBackend.click;
import static be.tormenix.identify.TestBackend.launch;
import static be.tormenix.identify.TestBackend.tapDrawer;
import static be.tormenix.identify.TestBackend.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import be.tormenix.identify.TestBackend;
import be.tormenix.identify.media.IdentifyMusicController.PlayState;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.ui.activity.PlaySongActivity;
import be.tormenix.identify.ui.fragment.Top100Fragment;

import com.idm.identify.R;

import launcher.AppLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Top100Test {

    /**
     * A new fake backend per test keeps votes and play state separate between tests;
     * `backend.music` is the player state the tests check.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void signIn() throws Exception {
        TestBackend.returningUser(backend.server, "chart-user");
    }

    private static RecyclerView chart(Activity main) {
        return main.findViewById(R.id.lst_top100);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theChartShowsTheUsersVoteAndA304KeepsItsRows() throws Exception {
        Activity main = launch();
        // `click` returns the activity in front after the click, so the second tap goes to the
        // same screen. Two taps on hit give a hit vote, which the chart later shows for the first
        // song, and the skip button then leaves the song info.
        click(click(main, R.id.fragment_vote_btn_hit), R.id.fragment_vote_btn_hit);
        click(main, R.id.song_info_skip_button);
        tapDrawer(main, 2);

        View first = chart(main).findViewHolderForAdapterPosition(0).itemView;
        // Positions are shown zero-padded to two digits, so position 0 reads "01".
        assertEquals("01", text(first, R.id.txt_song_number));
        assertEquals("Night Drive", text(first, R.id.txt_song_title));
        assertEquals("Nova Lane", text(first, R.id.txt_song_artist));
        assertEquals("house", text(first, R.id.txt_song_genre));
        ImageView vote = first.findViewById(R.id.chart_vote_indicator);
        assertEquals(View.VISIBLE, vote.getVisibility());
        // The indicator shows the user's own vote on this song: the hit given at the start of the
        // test.
        assertEquals(R.drawable.ic_hit, shadowOf(vote.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.flag_be, shadowOf(((ImageView) first.findViewById(R.id.img_song_flag)).getDrawable()).getCreatedFromResId());
        int rows = chart(main).getAdapter().getItemCount();
        // A tap on a row while the chart changes, before its layout, does nothing.
        chart(main).getAdapter().notifyDataSetChanged();
        assertTrue(first.performClick());
        assertTrue(AppLauncher.settle(main) == main);

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The list is cleared so that only notifications caused by the refresh below are checked.
        shadowOf(resolver).getNotifiedUris().clear();
        ((Top100Fragment) MainScreenTest.shown(main)).onRefresh();
        AppLauncher.settle(main);

        // The refresh is meant to get a 304 for an unchanged chart: the row count stays the same,
        // and no content URI containing "top100" is notified, so the stored chart was not
        // rewritten.
        assertEquals(rows, chart(main).getAdapter().getItemCount());
        for (ShadowContentResolver.NotifiedUri notified : shadowOf(resolver).getNotifiedUris()) {
            assertTrue(notified.uri.toString(), !notified.uri.toString().contains("top100"));
        }
    }

    /** Drags a player's seek bar to its last millisecond, so the song ends and the next one plays. */
    static void dragToTheEnd(Activity player) throws Exception {
        SeekBar seekBar = player.findViewById(R.id.skb_play_seekbar);
        // The listener is called by hand in the order a finger drag produces: start, a change
        // reported as from the user, stop. The stop is where the player is expected to seek.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(seekBar.getMax() - 1);
        drag.onProgressChanged(seekBar, seekBar.getMax() - 1, true);
        drag.onStopTrackingTouch(seekBar);
        AppLauncher.settle(player);
    }

    @Test
    public void theChartPlayerPlaysTheTappedSongAndMovesThroughTheChart() throws Exception {
        Activity main = tapDrawer(launch(), 2);
        // Row index 1 is the second chart song, so the player shows "Low Tide" and later the
        // number "02".
        Activity player = tapRow(main, chart(main), 1);
        assertTrue(player instanceof PlaySongActivity);
        assertEquals("Low Tide", ((TextView) player.findViewById(R.id.txt_play_title)).getText().toString());
        assertEquals(PlayState.PLAYING, backend.music.getPlayState());
        // A song the user paused stays paused when the user leaves the app and comes back.
        click(player, R.id.btn_play_play);
        // `leaveAndReturn` must give back the same activity instance, and the state must remain
        // PAUSED rather than play again on return.
        assertTrue(AppLauncher.leaveAndReturn() == player);
        assertEquals(PlayState.PAUSED, backend.music.getPlayState());
        // Resumes play so the steps that follow start from a playing song.
        click(player, R.id.btn_play_play);

        click(player, R.id.btn_play_next);
        assertEquals("03", ((TextView) player.findViewById(R.id.txt_play_number)).getText().toString());
        click(player, R.id.btn_play_previous);
        assertEquals("02", ((TextView) player.findViewById(R.id.txt_play_number)).getText().toString());

        dragToTheEnd(player);
        // Ending song "02" by the drag moves playback on to the next chart song, "03".
        assertEquals("03", ((TextView) player.findViewById(R.id.txt_play_number)).getText().toString());

        assertTrue(shadowOf(player).clickMenuItem(R.id.action_add_to_playlist));
        AppLauncher.settle(player);
        // `describe` gives the screen's text, which must include the confirmation message after
        // the menu action.
        assertTrue(AppLauncher.describe(player).contains(player.getString(R.string.song_added_to_playlist)));

        // From "03", previous goes to "02" and then "01" with the player still in front; one more
        // previous on the first song closes the player and returns to `MainActivity`.
        click(player, R.id.btn_play_previous);
        assertTrue(click(player, R.id.btn_play_previous) instanceof PlaySongActivity);
        Activity back = click(player, R.id.btn_play_previous);
        assertTrue(back instanceof MainActivity);
    }

    @Test
    public void aStreamThatFailsClosesThePlayerAndReportsItsChartPosition() throws Exception {
        // Loading the second song's stream now throws an `IOException` in the shadow media player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(backend.server.url() + "/streams/s2.mp3"), new IOException("gone"));
        Activity main = tapDrawer(launch(), 2);

        // A stream failure closes the player at once, so the tap settles back on `MainActivity`.
        // The log reports the one-based chart number: row 1 is song nr 2.
        assertTrue(tapRow(main, chart(main), 1) instanceof MainActivity);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("crashed on song nr: 2")));
    }

    @Test
    public void backFromThePlayerTheMiniPlayerKeepsPlayingTheSong() throws Exception {
        Activity main = tapDrawer(launch(), 2);
        // Row 2 is the third chart song, "Block Party".
        Activity player = tapRow(main, chart(main), 2);
        // Turned, the player shows the song that plays.
        player = AppLauncher.rotate();
        assertEquals("Block Party", ((TextView) player.findViewById(R.id.txt_play_title)).getText().toString());
        player.onBackPressed();
        assertTrue(AppLauncher.settle(player) == main);

        assertEquals(View.VISIBLE, main.findViewById(R.id.basic_music_player).getVisibility());
        assertEquals("Block Party", ((TextView) main.findViewById(R.id.txt_song_title_player)).getText().toString());
        String remaining = ((TextView) main.findViewById(R.id.txt_song_time_player)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds of main-looper time the remaining-time text must have gone down. The
        // check uses string order, so it holds only while both texts have the same width and
        // layout.
        assertTrue(remaining.compareTo(((TextView) main.findViewById(R.id.txt_song_time_player)).getText().toString()) > 0);

        // The mini player's play button toggles the same shared player: first to PAUSED, then back
        // to PLAYING.
        click(main, R.id.btn_song_play);
        assertEquals(PlayState.PAUSED, backend.music.getPlayState());
        click(main, R.id.btn_song_play);
        assertEquals(PlayState.PLAYING, backend.music.getPlayState());

        // The settings open over the chart, which has its song again on return.
        Activity settings = tapDrawer(main, 6);
        settings.finish();
        assertTrue(AppLauncher.settle(settings) == main);
        assertEquals(PlayState.PLAYING, backend.music.getPlayState());
        assertEquals("Block Party", ((TextView) main.findViewById(R.id.txt_song_title_player)).getText().toString());

        // Turned while the song plays, the chart is made again before its list has loaded.
        assertTrue(MainScreenTest.shown(AppLauncher.rotate()) instanceof Top100Fragment);
    }
}
