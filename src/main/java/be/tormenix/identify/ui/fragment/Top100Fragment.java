/*
 * Shows the top-100 chart as a swipe-to-refresh list, with a mini player for the track being
 * played. onRefresh asks the web service for the chart, sending the stored ETag. It saves the
 * returned chart to the database in the background and restarts loader 8 if no cursor is held yet.
 * onLoadFinished turns loader 8's cursor into SongInfo objects for SongAdapter. Picking a song
 * starts PlaySongActivity for a result, and on return the adapter marks the playing row. Playback
 * state comes from the host activity, which has to implement IdentifyActivityMusicController, and
 * from bus events, which are received only between onResume and onPause.
 */
package be.tormenix.identify.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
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
import be.tormenix.identify.provider.IdentifyContract;
import be.tormenix.identify.response.Top100Response;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.ui.activity.PlaySongActivity;
import be.tormenix.identify.ui.adapter.SongAdapter;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.ui.view.DividerItemDecoration;
import be.tormenix.identify.util.DBUtil;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

import timber.log.Timber;

public class Top100Fragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener, SongAdapter.SongAdapterCallback
{
    @Inject Font                              font;
    /**
     * The qualifier must match the name used in the injection binding's key, or no web service is
     * found.
     */
    @Inject @Named("backendService") IdentifyWebService mWebservice;
    @Inject Bus                               bus;
    @Inject Tracker                           tracker;
    @Inject PrefsUtil                         prefsUtil;
    @Inject DBUtil                            dbUtil;

    @InjectView(R.id.txt_song_title_player) TextView titleTxt;
    @InjectView(R.id.txt_song_artist_player) TextView artistTxt;
    @InjectView(R.id.txt_song_time_player) TextView timeTxt;
    @InjectView(R.id.skb_song_progressbar) ProgressBar progressBar;
    @InjectView(R.id.btn_song_play) ImageButton  playBtn;
    @InjectView(R.id.lst_top100) RecyclerView    top100View;
    @InjectView(R.id.basic_music_player) RelativeLayout playerLayout;
    @InjectView(R.id.fragment_top100_loadingView) RelativeLayout loadingView;
    @InjectView(R.id.fragment_top100_swipe_refresh) SwipeRefreshLayout swipeLayout;

    /**
     * Last cursor delivered by loader 8, closed in onLoaderReset. While it is non-null, a finished
     * refresh does not restart the loader.
     */
    private Cursor                         dataTop100;
    /**
     * The host activity, cast in onAttach. It is used for all playback control and state queries.
     */
    private IdentifyActivityMusicController musicController;
    /**
     * Flipped by onPlayClicked, cleared by setPlayingState and set by onPause. The play button's
     * selected state follows it.
     */
    private boolean                        isPaused;
    private int                            duration;
    private boolean playerVisible;
    /**
     * Set in onPause and cleared in onResume. The refresh callbacks check it so they do not
     * restart the loader while the fragment is paused.
     */
    private boolean shouldTasksBeCancelled;
    /**
     * onPause sets it to -1, or to the adapter row that was playing if the controller ended up
     * paused. onResume uses that row to restore the highlight and then sets it back to -1.
     */
    private int pausedPlayingPosition;
    /**
     * updateProgressbar replaces both the handler and the runnable on each call, so
     * stopProgressbar removes only the most recently posted runnable.
     */
    private Handler  updateHandler;
    private Runnable timerRunnable;
    /**
     * Created when the first non-empty cursor arrives and kept when the view is recreated. Until
     * then it is null, which is why many methods check it first.
     */
    private SongAdapter mSongAdapter;

    public static Top100Fragment newInstance()
    {
        Top100Fragment fragment = new Top100Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection has to happen before the tracker is used on the next line.
        Injector.inject(this);
        tracker.setScreenName("top100");
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The cast is how the fragment reaches the music controller. Any other host activity
            // fails here, not later on the first playback call.
            musicController = (IdentifyActivityMusicController)activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException("Activity must implement IdentifyActivityMusicController interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.fragment_top100, container, false);
        // The view fields are null until this call, so setupViews and the swipe layout setup have
        // to follow it.
        ButterKnife.inject(this, layout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.dark_brown);
        setupViews();
        // A fetch starts every time the view is created, not just the first time.
        onRefresh();

        top100View.setLayoutManager(new LinearLayoutManager(getActivity()));
        top100View.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider)));
        ((MainActivity)getActivity()).switchToolbarColors(true);
        // On first creation the adapter is still null and onLoadFinished attaches it. When the
        // view is recreated, the existing adapter and its list are reattached.
        if (mSongAdapter != null) top100View.setAdapter(mSongAdapter);

        return layout;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Bus events reach the @Subscribe methods only from here until the unregister in onPause.
        bus.register(this);
        tracker.setScreenName("top100");
        shouldTasksBeCancelled = false;
        // If the service is not bound yet, onServiceBound handles the same paused case once the
        // bind event arrives.
        if (musicController.isServiceBound())
        {
            IdentifyMusicController.PlayState current = musicController.getPlayState();
            if (current == IdentifyMusicController.PlayState.PAUSED)
            {
                if (pausedPlayingPosition > -1 && mSongAdapter != null)
                {
                    mSongAdapter.setNowPlayingTrack(pausedPlayingPosition, true);
                    pausedPlayingPosition = -1;
                }
                setPlayingState();
            }
        }
    }

    /**
     * Picks playback up again from the controller's current track. It sets the bar's maximum to
     * the track duration, starts polling, shows the full duration (for example 215000 ms shows as
     * "-3:35"), starts playback, keeps the screen on and re-enables the play button. It is reached
     * from onResume and onServiceBound when the controller is paused, and from onSongPrepared.
     */
    private void setPlayingState()
    {
        // The field keeps the duration so the polling runnable can compute the remaining time.
        duration = musicController.getDuration();
        progressBar.setMax(duration);
        updateProgressbar();
        updateTime(musicController.getDuration());
        musicController.play();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A selected play button means paused, the same as playBtn.setSelected(isPaused) in
        // onPlayClicked.
        playBtn.setSelected(false);
        isPaused = false;
        playBtn.setEnabled(true);
        // Before the list has loaded there is no adapter; the player is only revealed when the
        // adapter reports a playing song.
        SongInfo songInfo = mSongAdapter == null ? null : mSongAdapter.getPlayingSong();
        if (songInfo != null)
        {
            titleTxt.setText(songInfo.getTitle());
            artistTxt.setText(songInfo.getMainPublisherDisplayName());
            showPlayer();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        shouldTasksBeCancelled = true;
        // Stops the refresh spinner and clears its animation so the indicator is not left running
        // while the fragment is paused.
        swipeLayout.setRefreshing(false);
        swipeLayout.destroyDrawingCache();
        swipeLayout.clearAnimation();
        // Polling stops here; setPlayingState starts it again after resume.
        stopProgressbar();
        // Playback is paused with the fragment, and isPaused records it so the button state stays
        // consistent.
        if (musicController.getPlayState() == IdentifyMusicController.PlayState.PLAYING)
        {
            musicController.pause();
            isPaused = true;
        }

        pausedPlayingPosition = -1;
        // Only a loaded list has a playing row to remember.
        if (musicController.getPlayState() == IdentifyMusicController.PlayState.PAUSED && mSongAdapter != null)
            pausedPlayingPosition = mSongAdapter.getPlayingSongPosition();
        // Clears the adapter's playing row; onResume restores it from pausedPlayingPosition.
        if (mSongAdapter != null) mSongAdapter.invalidateTrack();
        hidePlayer();        
        // Unregistered last, after the pause work that is done through direct controller calls.
        bus.unregister(this);
    }

    private void setupViews()
    {
        titleTxt.setTypeface(font.EXOREGULAR);
        artistTxt.setTypeface(font.EXOREGULAR);
        timeTxt.setTypeface(font.EXOREGULAR);
        titleTxt.setSelected(true);
        artistTxt.setSelected(true);
    }

    /**
     * Request code 56 is the one selectedSong uses. Results are ignored until the list has loaded,
     * because they act on the adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        if (requestCode == 56 && mSongAdapter != null)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                // The extra defaults to 0 when it is absent. curPos - 1 is used as the adapter
                // row.
                int curPos = data.getIntExtra("currentplayingposition", 0);
                mSongAdapter.setNowPlayingTrack(curPos - 1, true);
                // Scrolls three rows past the reported position, clamped to the range 0 to item
                // count. For example, curPos 10 with 100 items scrolls to row 13.
                top100View.scrollToPosition(Math.max(0, Math.min(mSongAdapter.getItemCount(), curPos + 3)));
            }
            else if (resultCode == Activity.RESULT_CANCELED)
            {
                // A cancelled result clears the highlight, goes back to the top and fetches the
                // chart again.
                mSongAdapter.invalidateTrack();
                top100View.scrollToPosition(0);
                onRefresh();
            }
        }
    }

    @OnClick(R.id.btn_song_play)
    public void onPlayClicked()
    {
        // Toggles first, so isPaused now holds the new state that the branches below act on.
        isPaused = !isPaused;
        if (isPaused)
        {
            musicController.pause();
            // While paused the screen may turn off again, and the progress polling stops.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            stopProgressbar();
        }
        else
        {
            musicController.play();
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            updateProgressbar();
        }
        playBtn.setSelected(isPaused);
    }

    /**
     * Creates a Handler on the calling thread's looper. Its runnable reposts itself every 50 ms
     * while the controller reports PLAYING or PAUSED, and any other state ends the loop because
     * nothing is reposted. The time shown is the remaining time: duration 200000 ms at position
     * 65000 ms shows 135000 ms, "-2:15".
     */
    private void updateProgressbar()
    {
        updateHandler = new Handler();
        timerRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                if (musicController.getPlayState() == IdentifyMusicController.PlayState.PLAYING
                    || musicController.getPlayState() == IdentifyMusicController.PlayState.PAUSED)
                {
                    progressBar.setProgress(musicController.getCurrentPosition());
                    updateTime(duration - musicController.getCurrentPosition());
                    updateHandler.postDelayed(this, 50L);
                }
            }
        };
        updateHandler.postDelayed(timerRunnable, 50L);
    }

    private void stopProgressbar()
    {
        // Before the first updateProgressbar there is no handler, so there is nothing to remove.
        if (updateHandler != null) updateHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Stops polling, then sets the bar and the time text to zero ("-0:00") for the next track.
     */
    private void resetProgressbar()
    {
        stopProgressbar();
        progressBar.setProgress(0);
        updateTime(0);
    }

    /**
     * Called by SongAdapter when a row is picked. It releases the current player, fills in the
     * mini player text and opens PlaySongActivity with request code 56. The analytics event uses
     * the song uuid as its label and the chart position as its value.
     */
    @Override
    public void selectedSong(SongInfo songInfo)
    {
        resetProgressbar();
        titleTxt.setText(songInfo.getTitle());
        artistTxt.setText(songInfo.getMainPublisherDisplayName());
        musicController.releasePlayer();

        Intent intent = PlaySongActivity.getStartForResultIntent(getActivity(), songInfo.getUuid(), songInfo.getPosition());
        startActivityForResult(intent, 56);

        tracker.send(new HitBuilders.EventBuilder()
                             .setCategory("top100")
                             .setAction("select-song")
                             .setLabel(songInfo.getUuid())
                             .setValue(songInfo.getPosition())
                             .build());
    }

    private void updateTime(int duration)
    {
        // Formats milliseconds as "-m:ss". Minutes are truncated, and the seconds are the total
        // seconds minus the whole minutes. For example, 135000 ms gives 2 minutes and 135 - 120 =
        // 15 seconds, "-2:15". The parameter hides the field of the same name.
        timeTxt.setText(String.format("-%d:%02d",
                                      TimeUnit.MILLISECONDS.toMinutes(duration),
                                      TimeUnit.MILLISECONDS.toSeconds(duration) -
                                      TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
    }

    /**
     * Animates translationY to -(height - 1) over 400 ms and tells the adapter that the player is
     * visible. setPlayingState calls it only when the adapter returned a playing song, so the
     * adapter exists here. The flag keeps repeated calls from running the animation again.
     */
    private void showPlayer()
    {
        if (!playerVisible)
        {
            ObjectAnimator.ofFloat(playerLayout, View.TRANSLATION_Y, -(playerLayout.getHeight() - 1))
                          .setDuration(400).start();
            playerVisible = true;
            mSongAdapter.needsExtraCellForPlayer(playerVisible);
        }
    }

    private void hidePlayer()
    {
        if (playerVisible)
        {
            // Animates to +(height - 1), an absolute target. playerVisible only becomes true in
            // showPlayer, which runs with an adapter present, so the adapter call below has one.
            ObjectAnimator.ofFloat(playerLayout, View.TRANSLATION_Y, (playerLayout.getHeight() - 1))
                          .setDuration(400).start();
            playerVisible = false;
            mSongAdapter.needsExtraCellForPlayer(playerVisible);
        }
    }

    /**
     * Only id 8 produces a loader; any other id returns null. The query selects every Top100 row
     * without a sort order, so rows come in the provider's order.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        CursorLoader cursorLoader = null;
        switch (id)
        {
            case 8:
                cursorLoader = new CursorLoader(getActivity(), IdentifyContract.Top100.CONTENT_URI, Top100Query.PROJECTION, null, null, null);
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        switch (loader.getId())
        {
            case 8:
                // A null or empty cursor is only logged. The loading view and the refresh spinner
                // stay as they were.
                if (data != null && data.getCount() > 0)
                {
                    List<SongInfo> top100temp = new ArrayList<>(100);
                    // Registers the cursor on the top100 URI, so a change notified on that URI
                    // makes the loader deliver a new cursor.
                    data.setNotificationUri(getActivity().getContentResolver(),
                                            IdentifyContract.BASE_CONTENT_URI.buildUpon().appendPath("top100").build());
                    if (data.moveToFirst())
                    {
                        do
                        {
                            // Columns are read through Top100Query's index constants, so they must
                            // match the order of PROJECTION. verified is true only when the stored
                            // int is 1.
                            SongInfo songInfo = new SongInfo.Builder()
                                    .setMainPublisherCountry(data.getString(Top100Query.SONG_COUNTRY))
                                    .setMainPublisherCountryIso(data.getString(Top100Query.SONG_COUNTRY_ISO))
                                    .setMainPublisherDisplayName(data.getString(Top100Query.SONG_DISPLAY_NAME))
                                    .setMainPublisherPicture(data.getString(Top100Query.SONG_PICTURE))
                                    .setGenre(data.getString(Top100Query.SONG_GENRE))
                                    .setTitle(data.getString(Top100Query.SONG_TITLE))
                                    .setUuid(data.getString(Top100Query.SONG_UUID))
                                    .setPosition(data.getInt(Top100Query.SONG_POSITION))
                                    .setChartPositionChange(data.getString(Top100Query.SONG_POSITION_CHANGE))
                                    .setVote(data.getString(Top100Query.SONG_VOTE))
                                    .setVerified(data.getInt(Top100Query.SONG_VERIFIED) == 1)
                                    .build();
                            top100temp.add(songInfo);
                        }
                        while (data.moveToNext());
                    }

                    swipeLayout.setRefreshing(false);
                    // Kept so onLoaderReset can close it, and as the sign that later refreshes
                    // need no loader restart.
                    dataTop100 = data;
                    loadingView.setVisibility(View.GONE);
                    if (mSongAdapter == null)
                    {
                        mSongAdapter = new SongAdapter(top100temp, getActivity(), this);
                        top100View.setAdapter(mSongAdapter);
                    }
                    else mSongAdapter.handleNewList(top100temp);

                    // Each new list releases the player and runs the song-completed cleanup. This
                    // hides the mini player and clears the playing row.
                    musicController.releasePlayer();
                    onSongCompleted(new Event.IdentifyPlayerEvent.Complete());
                }
                else Timber.d("the returned cursor was empty or null");
                break;
        }
    }

    /**
     * Closes the retained cursor only for loader 8, and nulls it so the refresh callbacks restart
     * the loader again.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        switch (loader.getId())
        {
            case 8:
                if (dataTop100 != null)
                {
                    dataTop100.close();
                    dataTop100 = null;
                }
                break;
        }
    }

    @Override
    public void onRefresh()
    {
        // The stored ETag and the user token go with every request, whether from a swipe or from
        // onCreateView.
        mWebservice.getTop100(prefsUtil.getETagTop100(), prefsUtil.getUserToken(), new IdentifyCallback<Top100Response>(getActivity())
        {
            @Override
            public void success(final Top100Response object, Response response)
            {
                for (Header header : response.getHeaders())
                {
                    // Header names ignore case, and the status line has none; the ETag is sent on the
                    // next request so the server can skip an unchanged chart.
                    if ("ETag".equalsIgnoreCase(header.getName())) prefsUtil.setNewEtagTop100(header.getValue());
                }
                // The database write runs off the main thread. onPostExecute then runs on the main
                // thread, where the loader can be touched.
                new AsyncTask<Void, Void, Void>()
                {
                    @Override
                    protected Void doInBackground(Void... params)
                    {
                        dbUtil.saveTop100ToDB(object.getChartSongList(), true);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid)
                    {
                        // The loader is restarted only if no cursor is held yet, the fragment is
                        // not paused and it is still added. Otherwise touching the loader manager
                        // could act on a detached fragment.
                        if (dataTop100 == null && !shouldTasksBeCancelled && isAdded())
                            getLoaderManager().restartLoader(8, null, Top100Fragment.this);
                    }
                }.execute();
            }

            @Override
            public void failure(RetrofitError error)
            {
                super.failure(error);
                swipeLayout.setRefreshing(false);
                // Even after a failed fetch the loader starts, so rows the provider already holds
                // are shown.
                if (dataTop100 == null && !shouldTasksBeCancelled && isAdded())
                    getLoaderManager().restartLoader(8, null, Top100Fragment.this);
            }
        });
    }

    /**
     * Also called directly from onLoadFinished and, with null, from onPlayerCrash; the parameter
     * is never read. The play button is left selected and disabled until setPlayingState enables
     * it again.
     */
    @Subscribe
    public void onSongCompleted(Event.IdentifyPlayerEvent.Complete complete)
    {
        stopProgressbar();
        musicController.releasePlayer();
        playBtn.setSelected(true);
        playBtn.setEnabled(false);
        // The host may be gone when this runs outside the resumed window, for example from a
        // loader callback.
        if (getActivity() != null) getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hidePlayer();        
        if (mSongAdapter != null) mSongAdapter.invalidateTrack();
    }

    /**
     * Fills in the mini player for the prepared track, then runs the same toggle as a press of the
     * play button.
     */
    @Subscribe
    public void onSongPrepared(Event.IdentifyPlayerEvent.Prepared prepared)
    {
        setPlayingState();
        onPlayClicked();
    }

    /**
     * Uses the completion cleanup, then shows the error through the host, which is cast to
     * BaseActivity.
     */
    @Subscribe
    public void onPlayerCrash(Event.IdentifyPlayerEvent.StateError stateError)
    {
        onSongCompleted(null);
        if (getActivity() != null)
        {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ((BaseActivity)getActivity()).showSnackBarMessage(getResources().getString(R.string.generic_music_player_error));
        }
    }

    /**
     * Covers the case where onResume ran before the service was bound: a paused track gets its
     * player state once the bind event arrives.
     */
    @Subscribe
    public void onServiceBound(Event.IdentifyServiceEvent.ServiceBound serviceBound)
    {
        IdentifyMusicController.PlayState current = musicController.getPlayState();
        if (current == IdentifyMusicController.PlayState.PAUSED) setPlayingState();
    }

    /**
     * The column indexes follow the PROJECTION order. Index 0 is _id, which onLoadFinished does
     * not read. Adding or reordering a column means shifting the constants as well.
     */
    private interface Top100Query
    {
        String[] PROJECTION = {
                "_id",
                "song_position",
                "song_country",
                "song_country_iso",
                "song_display_name",
                "song_picture",
                "song_genre",
                "song_title",
                "song_uuid",
                "song_position_change",
                "song_vote",
                "song_verified"
        };

        int SONG_POSITION        = 1;
        int SONG_COUNTRY         = 2;
        int SONG_COUNTRY_ISO     = 3;
        int SONG_DISPLAY_NAME    = 4;
        int SONG_PICTURE         = 5;
        int SONG_GENRE           = 6;
        int SONG_TITLE           = 7;
        int SONG_UUID            = 8;
        int SONG_POSITION_CHANGE = 9;
        int SONG_VOTE            = 10;
        int SONG_VERIFIED        = 11;
    }
}
