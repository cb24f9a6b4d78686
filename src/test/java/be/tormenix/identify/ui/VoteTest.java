/*
 * Robolectric tests of the vote screen: song playback, the hit, shit, skip and spam votes, the
 * song details opened by a hit, and the empty screen shown when no songs are left. Each test signs
 * in a returning user on a fresh fake backend. Votes are checked in the order the server received
 * them, and playback through `backend.music`. A seek to at least 90000 ms marks the current song,
 * so a later position under 90000 ms shows that a new song has started.
 */
package be.tormenix.identify.ui;

import static be.tormenix.identify.TestBackend.click;
import static be.tormenix.identify.TestBackend.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import be.tormenix.identify.TestBackend;
import be.tormenix.identify.media.IdentifyMusicController.PlayState;
import be.tormenix.identify.ui.activity.SettingsActivity;
import be.tormenix.identify.ui.fragment.NoMoreSongsFragment;
import be.tormenix.identify.ui.fragment.VoteFragment;

import com.google.gson.JsonObject;
import com.idm.identify.R;

import launcher.AppLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private String token;

    @Before
    public void signIn() throws Exception {
        // The token lets tests read this user's votes from the server and set their genres there
        // before the app loads songs.
        token = TestBackend.returningUser(backend.server, "vote-user");
    }

    private void playing() {
        assertEquals(PlayState.PLAYING, backend.music.getPlayState());
    }

    /** Seeks halfway on the bars; a song loaded afterwards starts again near 0. */
    private void seekHalfway(Activity main) throws Exception {
        View song = main.findViewById(R.id.fragment_vote_player_songview);
        TestBackend.drag(song, song, 0.5f, 0.5f, 0.5f);
        AppLauncher.settle(main);
        // Positions are in milliseconds, so the seek must reach at least 90 s into the song.
        assertTrue(backend.music.getCurrentPosition() >= 90000);
    }

    private void nextSongPlays() {
        playing();
        assertTrue(backend.music.getCurrentPosition() < 90000);
    }

    @Test
    public void theNextSongPlaysAndPausesResumesAndSeeksOnTheBars() throws Exception {
        Activity main = launch();
        // The first song comes from the user's genres on the server; its genre label is "house".
        assertEquals("house", ((TextView) main.findViewById(R.id.fragment_vote_genre)).getText().toString());
        playing();

        click(main, R.id.fragment_vote_pause_btn);
        assertEquals(PlayState.PAUSED, backend.music.getPlayState());
        // A song the user paused stays paused when the user leaves the app and comes back.
        assertTrue(AppLauncher.leaveAndReturn() == main);
        assertEquals(PlayState.PAUSED, backend.music.getPlayState());
        click(main, R.id.fragment_vote_pause_btn);
        playing();

        seekHalfway(main);
        playing();
    }

    @Test
    public void aHitOpensTheSongDetails() throws Exception {
        Activity main = launch();
        seekHalfway(main);
        click(main, R.id.fragment_vote_btn_hit);
        // The first tap only selects the hit button and posts nothing; the second tap posts the
        // vote.
        assertTrue(main.findViewById(R.id.fragment_vote_btn_hit).isSelected());
        assertTrue(backend.server.votes(token).isEmpty());
        click(main, R.id.fragment_vote_btn_hit);

        JsonObject vote = backend.server.votes(token).get(0);
        assertEquals("up", vote.get("status").getAsString());
        // The play time is sent in seconds. After the seek to at least 90000 ms it must be 90 or
        // more.
        assertTrue(vote.get("play-time-seconds").getAsInt() >= 90);
        assertTrue(vote.has("vote-time-seconds"));
        String details = AppLauncher.describe(main);
        // The details screen opened by the hit lists title, genre, "Performed by" and artist, one
        // per line in `describe`'s text.
        assertTrue(details, details.contains("Night Drive\nhouse\nPerformed by\nNova Lane\n"));

        click(main, R.id.btn_song_info_add_to_playlist);
        assertTrue(AppLauncher.describe(main).contains(main.getString(R.string.song_added_to_playlist)));
        // A second add of the same song gives the "already in playlist" message instead of adding
        // it again.
        click(main, R.id.btn_song_info_add_to_playlist);
        assertTrue(AppLauncher.describe(main).contains(main.getString(R.string.song_already_in_playlist)));
        click(main, R.id.img_artist_following);
        // The follow control toggles: one tap gives "1 follower", a second gives "0 followers",
        // with singular and plural wording.
        assertTrue(AppLauncher.describe(main).contains("Nova Lane\n1 follower\n"));
        click(main, R.id.img_artist_following);
        assertTrue(AppLauncher.describe(main).contains("Nova Lane\n0 followers\n"));
        click(main, R.id.btn_song_info_share_on_facebook);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("shared on Facebook")));
        click(main, R.id.btn_youtube);
        assertEquals(Intent.ACTION_VIEW, AppLauncher.OPENED_OUTSIDE.get(0).getAction());

        click(main, R.id.song_info_skip_button);
        // Skip on the details screen returns to voting with a new song.
        nextSongPlays();
    }

    @Test
    public void shitSkipAndSpamPostTheirVoteAndLoadTheNextSong() throws Exception {
        // The user's genres are set on the server before launch, so the songs come from those two
        // genres.
        TestBackend.putGenres(backend.server, token, "1", "2");
        Activity main = launch();
        seekHalfway(main);
        // A swipe to the left, along the strip above the buttons.
        View buttons = main.findViewById(R.id.fragment_vote_buttons);
        // A leftward swipe over the buttons' strip is the shit gesture: it posts a "down" vote and
        // loads the next song, as the checks show.
        TestBackend.drag(buttons, buttons, 0.05f, 0.6f, 0.1f);
        AppLauncher.settle(main);
        nextSongPlays();

        click(main, R.id.fragment_vote_btn_skip);
        click(main, R.id.fragment_vote_spam_button);
        // Spam needs confirmation: only the positive button of the dialog posts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLauncher.settle(main);

        List<JsonObject> votes = backend.server.votes(token);
        // Exactly three votes in the order given: down from the swipe, then skip, then spam.
        assertEquals(3, votes.size());
        assertEquals("down", votes.get(0).get("status").getAsString());
        assertEquals("skip", votes.get(1).get("status").getAsString());
        assertEquals("spam", votes.get(2).get("status").getAsString());
        nextSongPlays();
    }

    @Test
    public void withoutSongsTheEmptyScreenShowsUntilAGenreIsAdded() throws Exception {
        // With no genres there are no songs, so the empty screen is shown instead of the vote
        // screen.
        TestBackend.putGenres(backend.server, token);
        Activity main = launch();
        assertTrue(MainScreenTest.shown(main) instanceof NoMoreSongsFragment);

        TestBackend.putGenres(backend.server, token, "2");
        SwipeRefreshLayout pull = main.findViewById(R.id.fragment_vote_empty_swipe);
        // Puts the pull spinner in the state a real pull leaves it in before the refresh callback
        // runs.
        pull.setRefreshing(true);
        ((NoMoreSongsFragment) MainScreenTest.shown(main)).onRefresh();
        AppLauncher.settle(main);
        assertTrue(MainScreenTest.shown(main) instanceof VoteFragment);
        // Genre "2", added on the server after launch, brings songs labelled "hip hop" once the
        // empty screen is refreshed.
        assertEquals("hip hop", ((TextView) main.findViewById(R.id.fragment_vote_genre)).getText().toString());
        playing();
    }

    @Test
    public void discoverOpensTheSettings() throws Exception {
        TestBackend.putGenres(backend.server, token);
        // The empty screen's discover button opens settings, where genres can be chosen.
        assertTrue(click(launch(), R.id.fragment_vote_empty_discover_button) instanceof SettingsActivity);
    }
}
