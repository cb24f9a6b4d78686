/*
 * Lets the user listen to one song at a time and vote on it. getNextSong asks the backend for a
 * song, loads its waveform into the visualizer and hands the stream to the activity's music
 * controller. Otto events from the player (prepared, completed, error, service bound) then drive
 * the button and view states. A button press or swipe records a vote's time and status, and a
 * repeat press, skip or finished swipe calls postVote. postVote sends play time, vote time and
 * change count, then shows the song details or fetches the next song. onPause and onResume keep
 * playback and the selected vote across the fragment being hidden.
 */
package be.tormenix.identify.ui.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.media.IdentifyActivityMusicController;
import be.tormenix.identify.media.IdentifyMusicController;
import be.tormenix.identify.media.PollingTime;
import be.tormenix.identify.otto.Event;
import be.tormenix.identify.request.CastVote;
import be.tormenix.identify.response.NextSongResponse;
import be.tormenix.identify.response.SongDetailsResponse;
import be.tormenix.identify.response.WaveResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWaveService;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.ui.util.MaterialAlertDialog;
import be.tormenix.identify.ui.util.SimpleDirectionalSwipeTouchListener;
import be.tormenix.identify.ui.view.BarIdentifySongView;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class VoteFragment extends BaseFragment implements
        SongInfoFragment.SongDialogCallback,
        SimpleDirectionalSwipeTouchListener.SwipeCallbacks,
        BarIdentifySongView.SeekListener {

    /**
     * postVote sends the lower-cased name as the vote status, e.g. DOWN becomes down.
     */
    private enum Vote {
        UP, DOWN, SPAM, SKIP
    }

    private final static String TAG = "voteFragment";

    @InjectView(R.id.fragment_vote_progressbar)
    ProgressBar progressBar;
    @InjectView(R.id.fragment_vote_progressbar_layout)
    RelativeLayout progressLayout;
    @InjectView(R.id.fragment_vote_buttons)
    View swipeToVoteView;
    @InjectView(R.id.fragment_vote_btn_hit)
    Button hitButton;
    @InjectView(R.id.fragment_vote_btn_shit)
    Button shitButton;
    @InjectView(R.id.fragment_vote_btn_skip)
    Button skipButton;
    @InjectView(R.id.fragment_vote_background)
    View background;
    @InjectView(R.id.fragment_vote_clock_txt)
    TextView clockText;
    @InjectView(R.id.fragment_vote_pause_btn)
    Button pauseButton;
    @InjectView(R.id.fragment_vote_player_songview)
    BarIdentifySongView visualizer;
    @InjectView(R.id.fragment_vote_genre)
    TextView genreText;

    @Inject @Named("backendService")
    IdentifyWebService mWebservice;
    @Inject
    IdentifyWaveService mWaveService;
    @Inject
    Font font;
    @Inject
    Bus bus;
    @Inject
    Tracker tracker;
    @Inject
    PrefsUtil prefsUtil;

    /**
     * Null between songs: resetValues clears it after a vote, and setCorrectViewState treats null
     * as no song loaded.
     */
    private String songUUID;
    /**
     * Length in milliseconds, read from the music controller once a song is prepared or restored.
     */
    private int songDuration;
    /**
     * Seconds into the song when the vote was chosen, or the duration in seconds plus one once the
     * song has completed.
     */
    private int mVoteTime;
    /**
     * Counts vote interactions for the current song. resetValues sets it to -1, so the first
     * interaction on the next song brings it to 0.
     */
    private int mVoteChanges = 0;
    private int mPlayTime;
    /**
     * Stays null until a vote is chosen; swipedLeft and swipedRight only post when it is set.
     */
    private Vote mStatus;

    /**
     * Runs PollingTime every 100 ms while playing; it is null whenever playback polling is
     * stopped.
     */
    private Timer timer;
    private PollingTime pollingTime;
    private SimpleDirectionalSwipeTouchListener swipeVoteListener;

    /**
     * Holds which vote button was selected when the fragment paused, so setVoteState can select it
     * again on resume.
     */
    private boolean savedUpState;
    private boolean savedDownState;
    private boolean isPaused;
    /**
     * While true, onSongPrepared leaves the new song paused instead of starting it.
     */
    private boolean firstSongInSession;
    /**
     * completed is cleared again by a seek or a new prepare. hasCompleted is only cleared on
     * prepare, so postVote still counts the full length after the user seeks back from the end.
     */
    private boolean hasCompleted;
    private boolean completed;
    /**
     * Furthest position in milliseconds reached before a seek, so seeking backwards does not lower
     * the reported play time.
     */
    private int highestPlayingPosition = 0;
    /**
     * Mirrors the last enableVotingButtons call; spam checks it because the spam button itself is
     * never disabled.
     */
    private boolean votingButtonsEnabled;
    private String currentGenre;
    private MenuItem motdItem;
    private IdentifyActivityMusicController musicController;

    public VoteFragment() {
    }

    public static VoteFragment newInstance() {
        return new VoteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the tracker calls below, which use the injected field.
        Injector.inject(this);

        tracker.setScreenName(TAG);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The activity doubles as the music controller, and the fragment keeps it for its
            // whole life.
            musicController = (IdentifyActivityMusicController) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IdentifyActivityMusicController interface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vote, container, false);
        // Views must be bound before setupViews and the swipe listener use them;
        // enableVotingButtons also depends on swipeVoteListener, which is created here.
        ButterKnife.inject(this, view);
        setHasOptionsMenu(true);

        setupViews();

        swipeVoteListener = new SimpleDirectionalSwipeTouchListener(this, swipeToVoteView);
        swipeToVoteView.setOnTouchListener(swipeVoteListener);

        ((MainActivity)getActivity()).switchToolbarColors(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates with the activity's MenuInflater rather than the inflater passed in.
        getActivity().getMenuInflater().inflate(R.menu.vote_fragment_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        motdItem = menu.findItem(R.id.action_msg_of_the_day);
        // Only switches to the active icon here; onOptionsItemSelected switches it back to the
        // disabled icon.
        if (prefsUtil.getHasNewMessageOfTheDay()) {
            motdItem.setIcon(R.drawable.btn_message);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if (item.getItemId() == R.id.action_msg_of_the_day) {
            Timber.d("Get message of they day");
            // The flag is cleared as soon as the message is opened, so the icon stays disabled
            // until a new message sets it again.
            prefsUtil.setHasNewMessageOfTheDay(false);
            motdItem.setIcon(R.drawable.btn_message_disabled);
            DialogFragment dialog = MessageDialogFragment.newInstance(prefsUtil.getMessegeOfTheDay());
            dialog.show(getChildFragmentManager(), MessageDialogFragment.class.getSimpleName());
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every control starts disabled; setCorrectViewState re-enables them for the current play
        // state. If the service is not bound yet, onServiceBound does this later.
        enableVotingButtons(false);
        enablePlayerButtons(false);
        enableSeeking(false);
        tracker.setScreenName(TAG);

        if (musicController.isServiceBound())
            setCorrectViewState();

        bus.register(this);
    }

    /**
     * Picks the view state from the player. With no song and no details dialog open it fetches
     * one. For a NEW player it fetches the first song of the session. For an unfinished song it
     * either fetches (IDLE), shows the spinner (PREPARING) or restores the paused song. For a
     * completed song it shows the finished state.
     */
    private void setCorrectViewState() {
        IdentifyMusicController.PlayState currentState = musicController.getPlayState();

        if (songUUID == null && getChildFragmentManager().findFragmentByTag(SongInfoFragment.class.getSimpleName()) == null) {
            getNextSong(false);
        } else if (currentState == IdentifyMusicController.PlayState.NEW) {
            // Set before the fetch, so onSongPrepared leaves this song paused until the user taps
            // play.
            firstSongInSession = true;
            getNextSong(false);
        } else if (!completed) {
            if (currentState == IdentifyMusicController.PlayState.IDLE && getChildFragmentManager().findFragmentByTag(SongInfoFragment.class.getSimpleName()) == null) {
                getNextSong(false);
            } else if (currentState == IdentifyMusicController.PlayState.PREPARING) {
                progressLayout.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.INVISIBLE);
                clockText.setVisibility(View.INVISIBLE);
                genreText.setVisibility(View.INVISIBLE);
                enablePlayerButtons(false);
            }

            else if (currentState == IdentifyMusicController.PlayState.PAUSED && getChildFragmentManager().findFragmentByTag(SongInfoFragment.class.getSimpleName()) == null) {
                progressLayout.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                clockText.setVisibility(View.VISIBLE);
                genreText.setVisibility(View.VISIBLE);
                genreText.setText(currentGenre);
                enablePlayerButtons(true);
                enableSeeking(true);

                firstSongInSession = false;
                completed = false;
                songDuration = musicController.getDuration();
                // playPause flips isPaused: a song that onPause paused plays again, one that the
                // user paused shows as paused.
                isPaused = !isPaused;
                playPause();
                setVoteState();
            }
        } else {
            // The song has ended: the clock shows the full length, voting and seeking stay
            // available, and play and pause are off.
            progressLayout.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            clockText.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.INVISIBLE);
            updateClockTxt(songDuration);
            genreText.setVisibility(View.VISIBLE);
            genreText.setText(currentGenre);

            enableVotingButtons(true);
            enablePlayerButtons(false);
            enableSeeking(true);
            setVoteState();
        }
    }

    private void setVoteState() {
        // onPause sets at most one of these, so the up check coming first never hides a saved down
        // vote.
        if (savedUpState) {
            hitButton.setSelected(true);
        } else if (savedDownState) {
            shitButton.setSelected(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        invalidateTimer();
        // Playback is paused while the fragment is hidden; isPaused keeps the user's choice, so the
        // resume can tell this pause from the user's.
        if (musicController.getPlayState() == IdentifyMusicController.PlayState.PLAYING) {
            musicController.pause();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Both flags are cleared before recording, so a vote from an earlier pause does not
        // linger.
        savedUpState = savedDownState = false;
        if (hitButton.isSelected()) {
            savedUpState = true;
        } else if (shitButton.isSelected()) {
            savedDownState = true;
        }

        // Unregistered so player events arriving while the fragment is hidden do not touch its
        // views.
        bus.unregister(this);
    }

    private void setupViews() {
        clockText.setTypeface(font.EXOEXTRALIGHT);
        hitButton.setTypeface(font.EXOREGULAR);
        shitButton.setTypeface(font.EXOREGULAR);
        pauseButton.setTypeface(font.EXOREGULAR);
        genreText.setTypeface(font.EXOMEDIUM);
    }

    /**
     * Puts the screen into its loading state, clears the previous vote selection and asks the
     * backend for the next song. force is passed straight to the backend. On success the stream
     * goes to the music controller; an empty answer or a failure replaces this fragment with
     * NoMoreSongsFragment.
     */
    public void getNextSong(boolean force) {
        enablePlayerButtons(false);
        enableSeeking(false);
        visualizer.clearView();
        hitButton.setSelected(false);
        shitButton.setSelected(false);
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        clockText.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
        clockText.setText(R.string.begin_song);
        mWebservice.getNextSong(prefsUtil.getUserToken(), force, new IdentifyCallback<NextSongResponse>(getActivity()) {
            @Override
            public void success(NextSongResponse nextSongResponse, Response response) {
                super.success(nextSongResponse, response);
                // The callback can arrive after the fragment has left its activity, so it returns
                // before touching any views.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                if (nextSongResponse != null && nextSongResponse.getStatus().equals("OK")) {
                    songUUID = nextSongResponse.getSongUUID();
                    currentGenre = nextSongResponse.getGenre().getName();
                    genreText.setText(currentGenre);
                    String waveformUrl = nextSongResponse.getWaveformUrl();

                    // The wave service is keyed by the last path segment of the waveform URL, e.g.
                    // a URL ending in /waves/abc gives abc.
                    mWaveService.getWaveform(Uri.parse(waveformUrl).getLastPathSegment(), new IdentifyCallback<WaveResponse>(getActivity()) {
                        @Override
                        public void success(WaveResponse object, Response response) {
                            super.success(object, response);
                            visualizer.setData(object.getData());
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Timber.e("Failing to get waveform json: " + error);
                            Timber.e("Going to display random waveform.");
                            // Without waveform data the visualizer draws random bars, so the seek
                            // bar still appears.
                            visualizer.setRandomData();
                        }
                    });

                    // Only the stream is set here; onSongPrepared reacts once the player reports
                    // it is prepared.
                    musicController.newStream(nextSongResponse.getStreamURL());
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("vote")
                            .setAction("next-song")
                            .setLabel(nextSongResponse.getSongUUID())
                            .build());
                } else {
                    musicController.releasePlayer();
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("vote")
                            .setAction("next-song-empty")
                            .build());
                    // commitAllowingStateLoss lets the swap happen even if the activity has
                    // already saved its state.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, NoMoreSongsFragment.newInstance()).commitAllowingStateLoss();
                }
                // Only the overlay is hidden here; the spinner stays until onSongPrepared hides
                // it.
                progressLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                musicController.releasePlayer();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, NoMoreSongsFragment.newInstance()).commitAllowingStateLoss();
                progressLayout.setVisibility(View.INVISIBLE);
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("vote")
                        .setAction("next-song-failure")
                        .setLabel("no song")
                        .setValue(error.getResponse() == null ? 0 : error.getResponse().getStatus())
                        .build());
            }
        });
    }

    @OnClick({R.id.fragment_vote_clock_txt, R.id.fragment_vote_pause_btn})
    public void playPause() {
        // The flag is flipped first, and the branch follows the new value: true pauses and false
        // plays.
        isPaused = !isPaused;
        if (isPaused) {
            musicController.pause();
            invalidateTimer();
            startBlinkAnimation();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            musicController.play();
            stopBlinkAnimation();
            enablePlayerButtons(true);
            enableVotingButtons(true);
            // Any running timer is cancelled first, so only one PollingTime ever updates the
            // clock.
            invalidateTimer();
            startTimer();
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void startBlinkAnimation() {
        // Fades the clock from invisible to visible over 375 ms after a 150 ms start offset, then
        // reverses, with no end.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(375); //You can manage the blinking time with this parameter
        anim.setStartOffset(150);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        clockText.startAnimation(anim);
    }

    private void stopBlinkAnimation() {
        // Also stops the polling timer, which is how inSeek halts clock updates.
        invalidateTimer();
        clockText.clearAnimation();
    }

    private void startTimer() {
        timer = new Timer();
        pollingTime = new PollingTime(musicController, clockText, getActivity(), visualizer);
        // Starts at once and then runs every 100 ms.
        timer.scheduleAtFixedRate(pollingTime, 0, 100);
    }

    @OnClick(R.id.fragment_vote_btn_shit)
    public void shit(Button btn) {
        // The first press selects this button and records the vote; a press on the already
        // selected button posts it. The counter goes up on both.
        mVoteChanges++;
        if (btn.isSelected()) {
            postVote();
        } else {
            btn.setSelected(true);
            hitButton.setSelected(false);
            // E.g. a completed 215,000 ms song gives 216; at 42,750 ms into a song it gives 42.
            mVoteTime = completed ? toSeconds(songDuration) + 1 : toSeconds(musicController.getCurrentPosition());
            mStatus = Vote.DOWN;
            // Marks the vote on the waveform as a fraction, e.g. 60,000 of 240,000 ms gives 0.25;
            // a completed song gives 1.
            visualizer.setDownVoteTime(completed ? 1f : (float) musicController.getCurrentPosition() / songDuration);
        }
    }

    @OnClick(R.id.fragment_vote_btn_hit)
    public void hit(Button btn) {
        mVoteChanges++;
        if (btn.isSelected()) {
            postVote();
        } else {
            btn.setSelected(true);
            shitButton.setSelected(false);
            mVoteTime = completed ? toSeconds(songDuration) + 1 : toSeconds(musicController.getCurrentPosition());
            mStatus = Vote.UP;
            visualizer.setUpVoteTime(completed ? 1f : (float) musicController.getCurrentPosition() / songDuration);
        }
    }

    @OnClick(R.id.fragment_vote_btn_skip)
    public void skip() {
        mVoteChanges++;
        // A selected vote is posted as it stands. Only with nothing selected is the vote sent as
        // SKIP at the current time.
        if (hitButton.isSelected()) {
            mStatus = Vote.UP;
        } else if (shitButton.isSelected()) {
            mStatus = Vote.DOWN;
        } else {
            mStatus = Vote.SKIP;
            mVoteTime = completed ? toSeconds(songDuration) + 1 : toSeconds(musicController.getCurrentPosition());
        }
        postVote();
    }

    @OnClick(R.id.fragment_vote_spam_button)
    public void spam() {
        if (votingButtonsEnabled) {
            // The vote time is taken when the dialog opens, while the change count and status are
            // set only if the user confirms.
            mVoteTime = completed ? toSeconds(songDuration) + 1 : toSeconds(musicController.getCurrentPosition());

            MaterialDialog.ButtonCallback positiveCallback = new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    mVoteChanges++;
                    mStatus = Vote.SPAM;
                    postVote();
                }
            };

            MaterialAlertDialog.createAlertDialog(
                    getActivity(),
                    R.string.report_as_spam,
                    R.string.spam_text,
                    R.string.report,
                    positiveCallback,
                    R.string.cancel)
                    .show();
        }
    }

    @Override
    public void swipingLeft() {
        // Swiping live-selects the down vote, the same as a first press on the down button; the
        // swipe's completion posts it.
        mVoteChanges++;
        shitButton.setSelected(true);
        hitButton.setSelected(false);
        mVoteTime = completed ? toSeconds(songDuration) + 1 : toSeconds(musicController.getCurrentPosition());
        mStatus = Vote.DOWN;
        visualizer.setDownVoteTime(completed ? 1f : (float) musicController.getCurrentPosition() / songDuration);
    }

    @Override
    public void swipingRight() {
        mVoteChanges++;
        hitButton.setSelected(true);
        shitButton.setSelected(false);
        mVoteTime = completed ? toSeconds(songDuration) + 1 : toSeconds(musicController.getCurrentPosition());
        mStatus = Vote.UP;
        visualizer.setUpVoteTime(completed ? 1f : (float) musicController.getCurrentPosition() / songDuration);
    }

    @Override
    public void swipingCancelled() {
        //Nothing needs to happen here.
    }

    @Override
    public void swipedLeft() {
        // Posts only once a swipe in progress has set a status.
        if (mStatus != null) {
            mVoteChanges++;
            postVote();
        }
    }

    @Override
    public void swipedRight() {
        if (mStatus != null) {
            mVoteChanges++;
            postVote();
        }
    }

    /**
     * Disables every control until the backend answers. Play time is the full length if the song
     * ever completed; otherwise it is the greater of the furthest seeked-from position and the
     * current one. E.g. seeking back from 90 s and voting at 35 s reports 90.
     */
    private void postVote() {
        enablePlayerButtons(false);
        enableVotingButtons(false);
        enableSeeking(false);
        if (hasCompleted) {
            mPlayTime = toSeconds(songDuration);
        } else {
            mPlayTime = highestPlayingPosition > musicController.getCurrentPosition() ?
                    toSeconds(highestPlayingPosition) :
                    toSeconds(musicController.getCurrentPosition());
        }

        // Lower-cased with Locale.US so the sent status does not depend on the device language,
        // e.g. SPAM becomes spam.
        CastVote vote = new CastVote(songUUID, mStatus.toString().toLowerCase(Locale.US), mPlayTime, mVoteTime, mVoteChanges);
        mWebservice.voteCast(vote, prefsUtil.getUserToken(), new IdentifyCallback<SongDetailsResponse>(getActivity()) {
            @Override
            public void success(SongDetailsResponse songDetails, Response response) {
                super.success(songDetails, response);
                Timber.d("Vote response: " + songDetails);
                invalidateTimer();
                visualizer.clearView();
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("vote")
                        .setAction("vote")
                        .setLabel(songUUID + "-" + String.valueOf(mStatus))
                        .build());

                resetValues();

                // 200 shows the song details as a child dialog, and closing it calls closeDialog
                // for the next song. 204 fetches the next song at once. Other success codes leave
                // the screen with its controls disabled.
                if (response.getStatus() == 200) {
                    getChildFragmentManager().beginTransaction().add(SongInfoFragment.newInstance(songDetails, VoteFragment.this), SongInfoFragment.class.getSimpleName()).commitAllowingStateLoss();
                } else if (response.getStatus() == 204) {
                    getNextSong(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // A 400 moves on to the next song. Otherwise voting is re-enabled, play and pause
                // only if the song has not completed, and seeking stays off.
                if (error.getResponse() != null && error.getResponse().getStatus() == 400) {
                    getNextSong(false);
                } else {
                    enableVotingButtons(true);
                    enablePlayerButtons(!completed);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("vote")
                            .setAction("vote-failure")
                            .setLabel(songUUID + "-" + String.valueOf(mStatus))
                            .setValue(error.getResponse() == null ? 0 : error.getResponse().getStatus())
                            .build());
                }
            }
        });
    }

    private int toSeconds(int timeInMilliSeconds) {
        // Truncates, e.g. 1,999 ms gives 1.
        return (int) TimeUnit.MILLISECONDS.toSeconds(timeInMilliSeconds);
    }

    private void invalidateTimer() {
        if (timer != null) {
            // The task and the Timer are both cancelled; purge drops the cancelled task, and null
            // lets startTimer create a new one.
            pollingTime.cancel();
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void updateClockTxt(int millis) {
        int currentSeconds = toSeconds(millis);
        int currentMinutes = (int) TimeUnit.SECONDS.toMinutes(currentSeconds);
        // E.g. 125,400 ms gives 125 s, which is 2 min and 5 s, shown as 2:05.
        clockText.setText(String.format("%d:%02d", currentMinutes, currentSeconds - (currentMinutes * 60)));
    }

    private void resetValues() {
        // Clears everything recorded for the voted song and hides the visualizer until the next
        // song fills it.
        mVoteChanges = -1;
        mPlayTime = 0;
        mVoteTime = 0;
        highestPlayingPosition = 0;
        songUUID = null;
        mStatus = null;
        hitButton.setSelected(false);
        shitButton.setSelected(false);
        visualizer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void closeDialog() {
        // Closing the song details dialog always moves on to the next song.
        getNextSong(false);
    }

    private void enablePlayerButtons(boolean enable) {
        pauseButton.setEnabled(enable);
        clockText.setClickable(enable);
    }

    private void enableSeeking(boolean enable) {
        visualizer.setEnabled(enable);
        // The seek listener is removed while disabled, so no seek callbacks reach the fragment.
        visualizer.setSeekListener(enable ? this : null);
    }

    private void enableVotingButtons(boolean enable) {
        hitButton.setEnabled(enable);
        shitButton.setEnabled(enable);
        skipButton.setEnabled(enable);
        votingButtonsEnabled = enable;
        // Swipe voting is switched together with the buttons.
        swipeVoteListener.setEnabled(enable);
    }

    @Override
    public void inSeek() {
        enablePlayerButtons(false);
        enableVotingButtons(false);
        // Records the position before the jump, so postVote can report the furthest point played.
        highestPlayingPosition = Math.max(highestPlayingPosition, musicController.getCurrentPosition());
        musicController.pause();
        stopBlinkAnimation();
    }

    @Override
    public void seekTo(float normalizedPosition) {
        // Only the clock follows the drag, e.g. 0.5 of a 200,000 ms song shows 1:40.
        updateClockTxt((int) (songDuration * normalizedPosition));
    }

    @Override
    public void seekComplete(float normalizedPosition) {
        // A seek always ends in playback, and the song counts as unfinished again; hasCompleted is
        // kept.
        isPaused = false;
        pauseButton.setVisibility(View.VISIBLE);
        enablePlayerButtons(true);
        enableVotingButtons(true);
        completed = false;
        musicController.play();
        // The target lands 1 ms before the dropped point, e.g. 0.5 of 200,000 ms seeks to 99,999.
        // inSeek stopped the old timer, so a fresh one starts below.
        musicController.seekTo((int) (songDuration * normalizedPosition) - 1);
        startTimer();
    }

    @Subscribe
    public void onSongCompleted(Event.IdentifyPlayerEvent.Complete complete) {
        Timber.d("SongComplete Subscribe");
        // Freezes the player at the end, with the visualizer at 1 and the clock at full length.
        // The voting buttons keep their current state.
        pauseButton.setVisibility(View.INVISIBLE);
        visualizer.setCurrentPosition(1f);
        enablePlayerButtons(false);
        invalidateTimer();
        updateClockTxt(songDuration);
        completed = true;
        hasCompleted = true;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Subscribe
    public void onSongPrepared(Event.IdentifyPlayerEvent.Prepared prepared) {
        progressBar.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        clockText.setVisibility(View.VISIBLE);
        enablePlayerButtons(true);
        enableSeeking(true);
        // Set to true so that playPause flips it and starts playback, except for the first song of
        // a session, which stays paused.
        isPaused = true;
        songDuration = musicController.getDuration();
        Timber.d("Prepare Complete: enable pauseButton");
        if (!firstSongInSession) {
            playPause();
        }
        firstSongInSession = false;
        completed = false;
        hasCompleted = false;
    }

    @Subscribe
    public void onPlayerCrash(Event.IdentifyPlayerEvent.StateError stateError) {
        // Logs the crash, tells the user, clears the current song's vote data, then releases the
        // player and forces a new song from the backend.
        Crashlytics.getInstance().core.logException(new Exception("Player has crashed in voteScreen"));
        ((BaseActivity) getActivity()).showSnackBarMessage(getResources().getString(R.string.generic_music_player_error));
        enablePlayerButtons(false);
        enableVotingButtons(false);
        enableSeeking(false);
        resetValues();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        musicController.releasePlayer();
        getNextSong(true);
    }

    @Subscribe
    public void onServiceBound(Event.IdentifyServiceEvent.ServiceBound serviceBound) {
        // Skipped while the song details dialog is open; closing that dialog fetches the next song
        // instead.
        if (getChildFragmentManager().findFragmentByTag(SongInfoFragment.class.getSimpleName()) == null) {
            setCorrectViewState();
        }
    }
}
