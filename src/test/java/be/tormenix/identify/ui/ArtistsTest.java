/*
 * Checks the artist screens (the My Artists list, the artist search and the artist detail) under
 * Robolectric against the in-process test backend. Each test signs in a returning user first and
 * compares what the screens show with the follows the server has recorded. The helpers row and tap
 * fetch a laid-out list row and click one of its children, then settle the app. The tests use the
 * activity that settling returns as the screen now in front, so they can tell whether a tap opened
 * a new screen.
 */
package be.tormenix.identify.ui;

import static be.tormenix.identify.TestBackend.click;
import static be.tormenix.identify.TestBackend.launch;
import static be.tormenix.identify.TestBackend.tapDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import be.tormenix.identify.TestBackend;
import be.tormenix.identify.ui.activity.ArtistDetailActivity;
import be.tormenix.identify.ui.activity.SearchArtistActivity;
import be.tormenix.identify.ui.fragment.MyArtistEmptyFragment;
import be.tormenix.identify.ui.fragment.MyArtistsFragment;
import be.tormenix.identify.ui.fragment.VoteFragment;

import com.idm.identify.R;

import launcher.AppLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ArtistsTest {

    /**
     * Follow ids e01 to e26: "e%02d" pads i + 1 to two digits, so i = 0 gives "e01" and i = 25
     * gives "e26". Together with a1 and a2, the first test's user follows 28 artists.
     */
    private static final String[] ECHOES = new String[26];

    static {
        for (int i = 0; i < ECHOES.length; i++) {
            ECHOES[i] = String.format("e%02d", i + 1);
        }
    }

    @Rule
    public final TestBackend backend = new TestBackend();

    private String token;

    @Before
    public void signIn() throws Exception {
        // The session token of the signed-in user, used to seed follows on the server and to read
        // them back.
        token = TestBackend.returningUser(backend.server, "artist-user");
    }

    private static View row(Activity activity, int listId, int position) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, so callers scroll to
        // the position and settle first. Otherwise the null holder ends the test with a
        // NullPointerException.
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Activity tap(Activity activity, View row, int id) throws Exception {
        // performClick returns true only when the view has a click listener, so a child that
        // cannot be tapped fails here instead of passing silently.
        assertTrue(row.findViewById(id).performClick());
        return AppLauncher.settle(activity);
    }

    @Test
    public void myArtistsUnfollowsAndFollowsAgainOnTheServer() throws Exception {
        TestBackend.follow(backend.server, token, "a1", "a2");
        TestBackend.follow(backend.server, token, ECHOES);
        // Drawer position 3 is My Artists. With follows on the server it shows the list fragment.
        Activity main = tapDrawer(launch(), 3);
        assertTrue(MainScreenTest.shown(main) instanceof MyArtistsFragment);
        RecyclerView list = main.findViewById(R.id.fragment_artists_recycle);
        // firstPage is the row count after the first load. Scrolling to its last row and settling
        // must fetch the next page, which the assertion expects to add three rows.
        int firstPage = list.getAdapter().getItemCount();
        list.scrollToPosition(firstPage - 1);
        AppLauncher.settle(main);
        assertEquals(firstPage + 3, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        AppLauncher.settle(main);
        // The first tap on row 0's follow icon unfollows that artist, taking the server's count
        // from 28 to 27. The second tap follows it again, which brings the count back to 28.
        tap(main, row(main, R.id.fragment_artists_recycle, 0), R.id.img_artist_following);
        assertEquals(27, backend.server.follows(token).size());
        tap(main, row(main, R.id.fragment_artists_recycle, 0), R.id.img_artist_following);
        assertEquals(28, backend.server.follows(token).size());
    }

    @Test
    public void aPullThatFindsFollowsOpensTheList() throws Exception {
        Activity main = tapDrawer(launch(), 3);
        // With no follows, position 3 shows the empty fragment instead of the list.
        assertTrue(MainScreenTest.shown(main) instanceof MyArtistEmptyFragment);

        TestBackend.follow(backend.server, token, "a3");
        ((MyArtistEmptyFragment) MainScreenTest.shown(main)).onRefresh();
        AppLauncher.settle(main);
        assertTrue(MainScreenTest.shown(main) instanceof MyArtistsFragment);
    }

    @Test
    public void answersThatComeAfterTheUserWentBackChangeNoScreen() throws Exception {
        Activity main = tapDrawer(launch(), 3);
        TestBackend.follow(backend.server, token, "a3");
        ((MyArtistEmptyFragment) MainScreenTest.shown(main)).onRefresh();
        // Back is pressed while the refresh is still pending. Settling then delivers its answer,
        // which must leave the vote screen in place.
        main.onBackPressed();
        AppLauncher.settle(main);
        assertTrue(MainScreenTest.shown(main) instanceof VoteFragment);

        // The list's first page fails after the user went back.
        backend.server.stop();
        // With the server stopped, the first-page request fails after openAndGoBack has opened
        // position 3 and gone back. The failure must not pull the user off the vote screen.
        assertTrue(MainScreenTest.shown(TestBackend.openAndGoBack(main, 3)) instanceof VoteFragment);
    }

    @Test
    public void searchFindsArtistsAndFollowingOneAddsItToMyArtists() throws Exception {
        Activity main = tapDrawer(launch(), 3);
        assertTrue(MainScreenTest.shown(main) instanceof MyArtistEmptyFragment);
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_go_to_search));
        Activity search = AppLauncher.settle(main);
        assertTrue(search instanceof SearchArtistActivity);

        EditText field = search.findViewById(R.id.edt_search_artist);
        // A search with an empty field gives no results.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.settle(search);
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.lst_search_artist)).getAdapter().getItemCount());
        field.setText("NOVA");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.settle(search);
        View first = row(search, R.id.lst_search_artist, 0);
        assertEquals("Nova Lane", ((TextView) first.findViewById(R.id.txt_artist_name)).getText().toString());
        // The upper-case query "NOVA" finds two artists, and "Nova Lane" is the first.
        assertEquals(2, ((RecyclerView) search.findViewById(R.id.lst_search_artist)).getAdapter().getItemCount());

        tap(search, first, R.id.img_artist_following);
        // The server records only a1, so the tapped first result has that id.
        assertEquals(Collections.singletonList("a1"), backend.server.follows(token));

        field.setText("echo");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.settle(search);
        RecyclerView results = search.findViewById(R.id.lst_search_artist);
        // The loop runs for pages 1 and 2. Each pass scrolls to the current last row to load one
        // more page, until all 26 "echo" artists are listed.
        for (int pages = 1; pages < 3; pages++) {
            results.scrollToPosition(results.getAdapter().getItemCount() - 1);
            AppLauncher.settle(search);
        }
        assertEquals(26, results.getAdapter().getItemCount());

        field.setText("anonymous");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.settle(search);
        // Tapping the name on the first "anonymous" result leaves the search screen in front, so
        // no detail opens for that row.
        assertTrue(tap(search, row(search, R.id.lst_search_artist, 0), R.id.txt_artist_name) == search);
        search.onBackPressed();
        // Back from search returns to the same main activity. Reopening position 3 now shows the
        // list, because a1 was followed from search.
        assertTrue(AppLauncher.settle(search) == main);
        tapDrawer(main, 3);
        assertTrue(MainScreenTest.shown(main) instanceof MyArtistsFragment);
    }

    @Test
    public void theArtistDetailShowsTheArtistAndFollows() throws Exception {
        TestBackend.follow(backend.server, token, "a1");
        Activity main = tapDrawer(launch(), 3);
        // Taps on a row while the list changes, before its layout, do nothing.
        View first = row(main, R.id.fragment_artists_recycle, 0);
        // notifyDataSetChanged marks the captured row as stale until the next layout, so taps on
        // it must be ignored.
        RecyclerView.Adapter<?> list = ((RecyclerView) main.findViewById(R.id.fragment_artists_recycle)).getAdapter();
        list.notifyDataSetChanged();
        assertTrue(tap(main, first, R.id.txt_artist_name) == main);
        list.notifyDataSetChanged();
        tap(main, first, R.id.img_artist_following);
        // a1 was already followed, so a tap that took effect would have unfollowed it. The
        // unchanged list shows the stale tap did nothing.
        assertEquals(Collections.singletonList("a1"), backend.server.follows(token));

        // Row 0 is fetched again after settling, so this tap lands on a laid-out row and opens the
        // detail.
        Activity detail = tap(main, row(main, R.id.fragment_artists_recycle, 0), R.id.txt_artist_name);
        assertTrue(detail instanceof ArtistDetailActivity);
        String shown = AppLauncher.describe(detail);
        // The described text is passed as the failure message, so a mismatch prints everything the
        // screen showed.
        assertTrue(shown, shown.contains("Nova Lane\n1 follower\nUnfollow\nHouse producer from Ghent.\nhttps://facebook.example/novalane\nhttps://soundcloud.example/novalane"));

        click(detail, R.id.btn_artist_detail_follow);
        // a1 was followed, so the detail's button unfollows it. The screen then shows 0 followers
        // and offers Follow.
        assertEquals(Collections.emptyList(), backend.server.follows(token));
        assertTrue(AppLauncher.describe(detail).contains("0 followers\nFollow\n"));
    }
}
