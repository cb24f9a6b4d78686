/*
 * Shows the user's playlist in a paged RecyclerView with pull-to-refresh, swipe-to-dismiss and a
 * slide-in player bar driven by the hosting activity's music controller. onCreateView binds the
 * views, builds the scroll listener in setupViews and then calls onRefresh, which replaces the
 * adapter and fetches the first 25 songs. The scroll listener fetches further pages through
 * getNextSongs, and both kinds of response go through updatePlaylistAdapter. Playback state
 * arrives as Otto events while the fragment is registered between onResume and onPause, and those
 * handlers drive the player bar, the progress timer and the keep-screen-on flag. Tapping a song
 * hands the list to PlaylistUtil and opens PlaylistSongActivity with request code 57, whose result
 * onActivityResult uses to rebuild or refresh the list and restore the playing row.
 */
package be.tormenix.identify.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.media.IdentifyActivityMusicController;
import be.tormenix.identify.media.IdentifyMusicController;
import be.tormenix.identify.model.SongInfo;
import be.tormenix.identify.otto.Event;
import be.tormenix.identify.response.PlayListResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.ui.activity.PlaylistSongActivity;
import be.tormenix.identify.ui.adapter.PlaylistSongAdapter;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.ui.util.SwipeDismissUndoRecyclerViewTouchListener;
import be.tormenix.identify.ui.view.DividerItemDecoration;
import be.tormenix.identify.util.PlaylistUtil;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * This fragment display's a maximum of 25 playlist songs per page and loads
 * them automatically on scroll. In case 0 songs are received from the webservice
 * this will display a {@link PlaylistEmptyFragment}.
 */
public class PlaylistFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PlaylistSongAdapter.SongAdapterCallback {

    /**
     * These fields are filled by Injector.inject in onCreate, so they are null before that call.
     */
    @Inject PrefsUtil prefsUtil;
    @Inject Font font;
    @Inject @Named("backendService") IdentifyWebService mWebservice;
    @Inject Bus bus;
    @Inject Tracker tracker;
    @Inject PlaylistUtil playlistUtil;
    /**
     * The hosting activity, cast in onAttach; every playback call in this fragment goes through
     * it.
     */
    private IdentifyActivityMusicController musicController;

    /**
     * These fields are filled by ButterKnife.inject in onCreateView, so any view code must run
     * after that call.
     */
    @InjectView(R.id.fragment_playlist_loadingView) View progressLayout;
    @InjectView(R.id.fragment_playlist_recyclerview) RecyclerView recyclerView;
    @InjectView(R.id.fragment_playlist_swipe_refresh) SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.txt_song_title_player) TextView titleTxt;
    @InjectView(R.id.txt_song_artist_player) TextView artistTxt;
    @InjectView(R.id.txt_song_time_player) TextView timeTxt;
    @InjectView(R.id.skb_song_progressbar) ProgressBar progressBar;
    @InjectView(R.id.btn_song_play) ImageButton playBtn;
    @InjectView(R.id.basic_music_player) RelativeLayout playerLayout;

    private RecyclerView.OnScrollListener scrollListener;
    private SwipeDismissUndoRecyclerViewTouchListener touchListener;
    private PlaylistSongAdapter adapter;
    /**
     * A snapshot of the list position taken on each scroll callback, used only by the load-more
     * check.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * updateHandler and timerRunnable are replaced on each updateProgressbar call; stopProgressbar
     * cancels whichever pair is current.
     */
    private Handler updateHandler;
    private Runnable timerRunnable;
    /**
     * Track length in milliseconds, read in setPlayingState; the timer shows duration minus the
     * current position as the remaining time.
     */
    private int duration;
    /**
     * Mirrors the play button's state: true after the user or onPause has paused playback.
     */
    private boolean isPaused;
    /**
     * Starts true, so no page is requested until a scroll sees the item count grow past
     * previousTotal.
     */
    private boolean loading = true;
    /**
     * The item count when the last page arrived; onRefresh resets it to 0 so that the new
     * adapter's first page clears loading.
     */
    private int previousTotal = 0;
    /**
     * How many rows may remain past the visible ones before the next page is requested.
     */
    private int visibleThreshold = 4;
    private boolean playerVisible;
    /**
     * UUID of the song that was playing when onRefresh ran, kept so updatePlaylistAdapter can mark
     * that song again once it reappears in a fetched page.
     */
    private String playingUuidOnRefresh = null;
    /**
     * Adapter position of a paused song, saved in onPause because invalidateTrack clears it and
     * restored in onResume; -1 means there is none.
     */
    private int pausedPlayingPosition = -1;

    public static PlaylistFragment newInstance() {
        return new PlaylistFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the tracker calls below, because the tracker field is only set by this
        // injection.
        Injector.inject(this);
        playingUuidOnRefresh = null;
        tracker.setScreenName("my-playlist");
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the controller interface fails here with a clearer message instead of
            // on the first playback call.
            musicController = (IdentifyActivityMusicController) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IdentifyActivityMusicController interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        // Must come before any view field is used; swipeLayout is null until this call.
        ButterKnife.inject(this, view);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.dark_brown);
        ((MainActivity)getActivity()).switchToolbarColors(true);
        // setupViews must run before onRefresh, because it creates scrollListener, which onRefresh
        // attaches to the list.
        setupViews();
        // Starts the first fetch as soon as the view exists; progressLayout is hidden when the
        // response or failure arrives.
        onRefresh();
        return view;
    }

    /**
     * Setup the activities of views, layout managers, etc.
     */
    private void setupViews() {
        titleTxt.setTypeface(font.EXOREGULAR);
        artistTxt.setTypeface(font.EXOREGULAR);
        timeTxt.setTypeface(font.EXOREGULAR);
        titleTxt.setSelected(true);
        artistTxt.setSelected(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider)));
        // Created once here but attached again by onRefresh each time it builds a new adapter; it
        // reads touchListener, which onRefresh also replaces.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Swipe-to-dismiss is turned off while the user drags the list, so a scroll
                // gesture does not also act as a dismiss.
                touchListener.setEnabled(newState != RecyclerView.SCROLL_STATE_DRAGGING);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // A page request counts as pending until the item count grows beyond the count
                // recorded when the last page arrived; only then may the next page be requested.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Requests a page once the rows beyond the visible ones are no more than
                // visibleThreshold. Example: with 25 items, 8 visible and the first visible at 13,
                // 25 - 8 = 17 <= 13 + 4, so the next page loads.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    getNextSongs();
                    Timber.d("Loading the next 25");
                    // Set after the call, so further scroll events do nothing until the count
                    // rises; when there is no next key, getNextSongs does nothing, the count never
                    // rises and no further requests follow.
                    loading = true;
                }
            }
        };
    }

    @Override public void onResume() {
        super.onResume();
        // The Otto handlers below only receive events between this register and the unregister in
        // onPause.
        bus.register(this);
        tracker.setScreenName("my-playlist");
        // Only checked when the service is already bound; otherwise onServiceBound resumes a
        // paused song once binding completes.
        if (musicController.isServiceBound()) {
            IdentifyMusicController.PlayState current = musicController.getPlayState();
            if (current == IdentifyMusicController.PlayState.PAUSED) {
                //When there is a paused song, best to check if the adapter hasn't been refreshed
                if (pausedPlayingPosition > -1 && adapter != null) {
                    adapter.setNowPlayingTrack(pausedPlayingPosition, true);
                    pausedPlayingPosition = -1;
                }
                // setPlayingState calls play, so a song paused by onPause starts again when the
                // user returns.
                setPlayingState();
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 57 is the request code that selectedSong passes to startActivityForResult.
        if (requestCode == 57) {
            if (adapter != null) {
                if (playlistUtil.hasPlaylist()) {
                    // The song screen works on the shared playlist, so the adapter takes that list
                    // back; if no playlist is left, the list is fetched again.
                    adapter.setNewDataList(playlistUtil.getPlaylist());
                } else {
                    onRefresh();
                }
                if (resultCode == Activity.RESULT_OK) {
                    // With RESULT_OK an intent is read; a missing currentplayingposition extra
                    // defaults to -1, which triggers a refresh instead.
                    int curPos = data.getIntExtra("currentplayingposition", -1);
                    if (curPos > -1) {
                        adapter.setNowPlayingTrack(curPos, true);
                        // Scrolls two rows past the playing song, capped to the item count.
                        // Example: curPos 10 in a list of 30 items gives position 12.
                        recyclerView.scrollToPosition(Math.max(0, Math.min(adapter.getItemCount(), curPos + 2)));
                    } else {
                        onRefresh();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // On RESULT_CANCELED the player is released, the playing row is cleared and
                    // the list is reloaded from the top.
                    musicController.releasePlayer();
                    adapter.invalidateTrack();
                    onRefresh();
                    recyclerView.scrollToPosition(0);
                }
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Stops the refresh spinner and its animation so they do not keep running while the screen
        // is away.
        swipeLayout.setRefreshing(false);
        swipeLayout.destroyDrawingCache();
        swipeLayout.clearAnimation();
        stopProgressbar();
        // Playback stops while the fragment is not shown; isPaused is set so the play button's
        // next toggle plays again.
        if (musicController.getPlayState() == IdentifyMusicController.PlayState.PLAYING) {
            musicController.pause();
            isPaused = true;
        }
        pausedPlayingPosition = -1;
        // This check comes after the pause above, so a song that was playing is remembered too,
        // provided the controller then reports PAUSED.
        if (musicController.getPlayState() == IdentifyMusicController.PlayState.PAUSED) {
            pausedPlayingPosition = adapter.getPlayingSongPosition();
        }
        // invalidateTrack clears the adapter's playing row, which is why the position was saved
        // first.
        adapter.invalidateTrack();
        hidePlayer();
        bus.unregister(this);
    }

    @Override public void onStop() {
        super.onStop();
        // Commits any swiped-away row that is still waiting for undo before the screen stops.
        touchListener.deletePendingDismissNow();
    }

    /**
     * Play the selected song and enable the player
     */
    private void setPlayingState() {
        duration = musicController.getDuration();
        // The bar's maximum is the track length in milliseconds, so getCurrentPosition values map
        // onto it directly.
        progressBar.setMax(duration);
        updateProgressbar();
        // Shows the full length as the remaining time until the timer's first tick 50 ms later.
        updateTime(musicController.getDuration());
        musicController.play();
        // Keeps the screen on during playback; the flag is cleared on pause, on completion and on
        // a player error.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playBtn.setSelected(false);
        isPaused = false;
        playBtn.setEnabled(true);
        SongInfo songInfo = adapter.getPlayingSong();
        // The bar only slides in when the adapter reports a playing song.
        if (songInfo != null) {
            titleTxt.setText(songInfo.getTitle());
            artistTxt.setText(songInfo.getMainPublisherDisplayName());
            showPlayer();
        }
    }

    /**
     * When the player' button is clicked, we need to pause or restart the playback
     */
    @OnClick(R.id.btn_song_play)
    public void onPlayClicked() {
        // The flag is flipped first, so its new value picks the branch: false to true pauses, true
        // to false plays.
        isPaused = !isPaused;
        if (isPaused) {
            musicController.pause();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            stopProgressbar();
        } else {
            musicController.play();
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            updateProgressbar();
        }
        // Selected marks the paused look, as it also does in setPlayingState and onSongCompleted.
        playBtn.setSelected(isPaused);
    }

    /**
     * Start a runnable that updated the player's progress
     */
    private void updateProgressbar() {
        // A new handler and runnable replace the fields on each call, so stopProgressbar cancels
        // only the most recent one.
        updateHandler = new Handler();
        timerRunnable = new Runnable() {

            @Override
            public void run() {
                // The tick reschedules itself every 50 ms only while the state is PLAYING or
                // PAUSED; any other state ends the loop.
                if (musicController.getPlayState() == IdentifyMusicController.PlayState.PLAYING ||
                        musicController.getPlayState() == IdentifyMusicController.PlayState.PAUSED) {
                    progressBar.setProgress(musicController.getCurrentPosition());
                    updateTime(duration - musicController.getCurrentPosition());
                    updateHandler.postDelayed(this, 50);
                }

            }
        };
        updateHandler.postDelayed(timerRunnable, 50);
    }

    /**
     * Removes the callback for the song's update handler
     */
    private void stopProgressbar() {
        if (updateHandler != null) {
            updateHandler.removeCallbacks(timerRunnable);
        }
    }

    /**
     * Update the time layout on the player screen.
     */
    private void updateTime(int duration) {
        // Formats milliseconds as minutes and leftover seconds. Example: 95000 ms gives 1 minute
        // and 95 - 60 = 35 seconds, shown as -1:35.
        timeTxt.setText(String.format("-%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
    }

    /**
     * Slide in the player layout when we need to show it.
     */
    private void showPlayer() {
        if (!playerVisible) {
            // Animates translationY to an absolute value rather than by an offset; playerVisible
            // keeps the animation from running twice.
            ObjectAnimator.ofFloat(playerLayout, View.TRANSLATION_Y, -(playerLayout.getHeight()-1))
                    .setDuration(400)
                    .start();
            playerVisible = true;
            // Keeps the adapter's extra-cell setting in step with whether the bar is shown.
            adapter.needsExtraCellForPlayer(playerVisible);
        }
    }

    /**
     * Slide out the player layout when we need to hide it.
     */
    private void hidePlayer() {
        if (playerVisible) {
            ObjectAnimator.ofFloat(playerLayout, View.TRANSLATION_Y, playerLayout.getHeight() -1)
                    .setDuration(400)
                    .start();
            playerVisible = false;
            // The progress is reset so that the next song's bar starts empty.
            progressBar.setProgress(0);
            adapter.needsExtraCellForPlayer(playerVisible);
        }
    }

    /**
     * Remembers the playing song, recreates the adapter and then executes
     * the webservice call to get the first 25 songs.
     */
    @Override
    public void onRefresh() {
        // With an existing adapter, the playing song's UUID is kept only if the controller is
        // playing or paused, because that adapter is about to be replaced.
        if (adapter != null) {
            if (adapter.getPlayingSong() != null &&
                    (musicController.getPlayState() == IdentifyMusicController.PlayState.PAUSED ||
                            musicController.getPlayState() == IdentifyMusicController.PlayState.PLAYING)) {
                playingUuidOnRefresh = adapter.getPlayingSong().getUuid();
            }
            // Pending dismissals are committed and the old adapter is removed as an item touch
            // listener, so listeners from old adapters do not pile up on the view.
            touchListener.deletePendingDismissNow();
            recyclerView.removeOnItemTouchListener(adapter);
        }
        // Resetting previousTotal lets the first page of the new adapter clear the loading flag on
        // the next scroll.
        previousTotal = 0;
        adapter = new PlaylistSongAdapter(getActivity(), this);
        touchListener =
                new SwipeDismissUndoRecyclerViewTouchListener(recyclerView, adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(touchListener);
        recyclerView.addOnItemTouchListener(adapter);
        recyclerView.setOnScrollListener(scrollListener);
        // Every data change on the new adapter checks again whether it is empty; getActivity is
        // null once the fragment is detached, and then the check is skipped.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (getActivity() != null) {
                    checkAdapterIsEmpty();
                }
            }
        });
        // Asks for pages of 25, the same size that getNextSongs uses.
        mWebservice.getPlaylistSongs(25,
                prefsUtil.getUserToken(),
                new IdentifyCallback<PlayListResponse>(getActivity()) {
                    @Override
                    public void success(PlayListResponse object, Response response) {
                        super.success(object, response);
                        updatePlaylistAdapter(object);
                        // A new adapter starts without the extra cell, so the cell is restored
                        // when a song is still loaded in the player.
                        if (musicController.getPlayState() == IdentifyMusicController.PlayState.PAUSED ||
                                musicController.getPlayState() == IdentifyMusicController.PlayState.PLAYING) {
                            adapter.needsExtraCellForPlayer(true);
                        }
                        progressLayout.setVisibility(View.GONE);
                        swipeLayout.setRefreshing(false);
                    }

                    @Override public void failure(RetrofitError error) {
                        super.failure(error);
                        // Any fetch failure shows the empty-playlist screen rather than an error,
                        // unless the user has left this screen.
                        if (isAdded()) getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, PlaylistEmptyFragment.newInstance())
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                        swipeLayout.setRefreshing(false);
                        progressLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Gets another 25 songs by using a nextkey and add those to the list of songs.
     */
    private void getNextSongs() {
        //playlistUtil should always have a nextKey if there are more songs to be loaded
        if (playlistUtil.getNextKey() != null) {
            // The next key stored from the previous response selects the page; only success is
            // overridden here.
            mWebservice.getNextPlaylistSongs(25,
                    playlistUtil.getNextKey(),
                    prefsUtil.getUserToken(),
                    new IdentifyCallback<PlayListResponse>(getActivity()) {
                        @Override
                        public void success(PlayListResponse object, Response response) {
                            updatePlaylistAdapter(object);
                        }
                    });
        }
    }

    /**
     * Adds the songs from the webservice to the adapter.
     * @param response the response object from the webservice
     */
    private void updatePlaylistAdapter(PlayListResponse response) {
        // Stored first, so a null key from the last page stops getNextSongs from asking again.
        playlistUtil.setNextKey(response.getNextKey());
        if (response.getPlaylist() == null) {
            // A page without songs drops the remembered UUID, since it can no longer be matched.
            playingUuidOnRefresh = null;
            adapter.addMoreSongs(new ArrayList<SongInfo>(0));
        } else {
            // The size is taken before adding, so a match at index i in this page maps to adapter
            // position previousSize + i. Example: with 25 songs already loaded, a match at i = 3
            // gives position 28.
            int previousSize = adapter.getAllSongs().size();
            adapter.addMoreSongs(response.getPlaylist());
            //Check if there is a song that needs to be set as playing
            if (playingUuidOnRefresh != null) {
                for (int i = 0; i < response.getPlaylist().size(); i++) {
                    if (response.getPlaylist().get(i).getUuid().equals(playingUuidOnRefresh)) {
                        adapter.setNowPlayingTrack(i + previousSize, true);
                        playingUuidOnRefresh = null;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Check if the adapter is empty and if it is, it will call {@link PlaylistEmptyFragment#newInstance} and show it.
     */
    private void checkAdapterIsEmpty() {
        // With no items, the empty screen replaces this one; commitAllowingStateLoss lets the
        // switch go through even after the activity's state was saved.
        if (adapter.getItemCount() == 0) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, PlaylistEmptyFragment.newInstance())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            Timber.d("itemcount = " + adapter.getItemCount());
            swipeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the playlist song screen for the selected song if it is available,
     * otherwise shows a message.
     */
    @Override
    public void selectedSong(SongInfo song, int position) {
        if (song.isAvailable()) {
            //release the player, so we can fully use the one in the new activity
            stopProgressbar();
            titleTxt.setText(song.getTitle());
            artistTxt.setText(song.getMainPublisherDisplayName());
            // The full list and the tapped position go to PlaylistUtil for the song screen;
            // onActivityResult reads the list back from there.
            playlistUtil.clearPlaylist();
            playlistUtil.setPlaylist(adapter.getAllSongs(), position);
            musicController.releasePlayer();
            // Request code 57 is matched in onActivityResult.
            startActivityForResult(PlaylistSongActivity.getStartForResultIntent(getActivity()), 57);
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("my-playlist")
                    .setAction("select-song")
                    .setLabel(song.getUuid())
                    .build());
        } else {
            ((BaseActivity)getActivity()).showSnackBarMessage(getResources().getString(R.string.playlist_song_not_available));
        }
    }

    /**
     * When the adapter is empty, we want to show the playlist empty screen, {@link PlaylistEmptyFragment}
     */
    @Override public void noMoreSongsInAdapter() {
        // The player is released before the empty screen replaces this fragment.
        musicController.releasePlayer();
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PlaylistEmptyFragment.newInstance())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Called when the player reports that the song has completed.
     */
    @Subscribe public void onSongCompleted(Event.IdentifyPlayerEvent.Complete complete) {
        // onPlayerCrash also calls this with a null event, and the argument is never read.
        stopProgressbar();
        musicController.releasePlayer();
        playingUuidOnRefresh = null;
        // A disabled, selected play button shows that no track is loaded until a new song is
        // prepared.
        playBtn.setSelected(true);
        playBtn.setEnabled(false);
        // getActivity can be null if the event arrives after the fragment is detached.
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        hidePlayer();
        adapter.invalidateTrack();
    }

    /**
     * Called when the player reports that the song is prepared.
     */
    @Subscribe public void onSongPrepared(Event.IdentifyPlayerEvent.Prepared prepared) {
        // setPlayingState starts playback and clears isPaused, then onPlayClicked flips isPaused
        // to true and pauses, so a newly prepared song ends up paused with the bar shown.
        setPlayingState();
        onPlayClicked();
    }

    /**
     * Called when the player reports an error.
     */
    @Subscribe public void onPlayerCrash(Event.IdentifyPlayerEvent.StateError stateError) {
        // Reuses the completion cleanup; onSongCompleted does not read its argument, so null is
        // passed.
        onSongCompleted(null);
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ((BaseActivity)getActivity()).showSnackBarMessage(getResources().getString(R.string.generic_music_player_error));
        }
    }

    /**
     * When a service is bound after we need to display a song
     */
    @Subscribe public void onServiceBound(Event.IdentifyServiceEvent.ServiceBound serviceBound) {
        // Covers a paused song whose service binding finishes after onResume, because onResume
        // skips this step while the service is unbound.
        IdentifyMusicController.PlayState current = musicController.getPlayState();
        if (current == IdentifyMusicController.PlayState.PAUSED) {
            setPlayingState();
        }
    }

}
