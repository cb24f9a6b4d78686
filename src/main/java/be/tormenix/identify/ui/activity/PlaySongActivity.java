/*
 * Plays one entry of a ranked list through a started and bound music service and lets the user
 * step to the neighbouring entries. onCreate starts the service, injects fields and views, counts
 * the Top100 rows, and shows a PlaySongFragment. It also starts loader 9, which finds the uuids
 * one rank above and below. Player events arrive on the Otto bus only between onResume and
 * onPause: Prepared starts playback and a 100 ms progress loop, Complete moves on, and StateError
 * closes the screen. isPaused, songPosition and the neighbour uuids are shared by the buttons,
 * seek bar and loader callbacks.
 */
package be.tormenix.identify.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.BaseColumns;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.media.IdentifyActivityMusicController;
import be.tormenix.identify.media.IdentifyMusicController;
import be.tormenix.identify.otto.Event;
import be.tormenix.identify.provider.IdentifyContract;
import be.tormenix.identify.service.MusicService;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.fragment.PlaySongFragment;
import be.tormenix.identify.ui.util.Font;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.idm.identify.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class PlaySongActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, IdentifyActivityMusicController, PlaySongFragment.SongFragmentCallback {

	/**
	 * songposition is the rank that becomes songPosition, and onCreate falls back to 1 when it is
	 * absent.
	 */
	public static Intent getStartForResultIntent(Context context, String uuid, int position) {
		Intent intent = new Intent(context, PlaySongActivity.class);
		intent.putExtra("uuid", uuid);
		intent.putExtra("songposition", position);
		return intent;
	}

	/**
	 * onLoadFinished reads these columns by index, with 1 for song_position and 2 for song_uuid,
	 * so their order matters.
	 */
	private interface Top100NextAndPreviousQuery {
		String[] PROJECTION = {
			BaseColumns._ID,
			"song_position",
			"song_uuid"
		};
	}

	private String uuid;
	private int songPosition;
	/**
	 * Row count of Top100, read once in onCreate, which bounds nextSong and enables the next
	 * button.
	 */
	private int topCount;
	private String previousUuid;
	private String nextUuid;

	@InjectView(R.id.txt_play_passed)
	TextView passedTxt;
	@InjectView(R.id.txt_play_total)
	TextView totalTxt;
	@InjectView(R.id.skb_play_seekbar)
	SeekBar progressBar;
	@InjectView(R.id.btn_play_play)
	ImageButton playButton;
	@InjectView(R.id.btn_play_next)
	ImageButton nextButton;
	@InjectView(R.id.btn_play_previous)
	ImageButton previousButton;

	@Inject
	Bus bus;
	@Inject
	Font font;

	private IdentifyMusicController musicController;
	/**
	 * True while playback is paused through playPauseSong, and cleared by onSongPrepared; onResume
	 * uses it to tell its own pause from the user's.
	 */
	private boolean isPaused;
	private boolean musicBound;
	private Intent playIntent;
	/**
	 * Replaced on each updateProgressbar call, and stopProgressbar removes the runnable assigned
	 * last.
	 */
	private Runnable mTimeRunnable;
	private Handler mHandlerTime = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		setContentView(R.layout.activity_play_song);

		// Start the music service
		if (playIntent == null) {
			playIntent = new Intent(this, MusicService.class);
			// Starting the service before binding it in onStart keeps it running across the unbind
			// in each onStop.
			startService(playIntent);
		}
		// Fields must be injected before font, bus and the views are used below.
		Injector.inject(this);
		ButterKnife.inject(this);
		// Play and seek stay disabled until Prepared arrives; skip buttons stay disabled until the
		// fragment reports its song info.
		enableButtons(false);
		disableSkipButtons();

		// Tint the status bar
		adjustStatusBarColor(getResources().getColor(R.color.dark_brown));

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_transparant);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		uuid = getIntent().getStringExtra("uuid");
		songPosition = getIntent().getIntExtra("songposition", 1);

		passedTxt.setTypeface(font.EXOLIGHT);
		totalTxt.setTypeface(font.EXOLIGHT);

		// restartLoader rebuilds the query from the current songPosition; nextSong and
		// previousSong call it again after changing the rank.
		getSupportLoaderManager().restartLoader(9, null, this);

		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags act: a playing song is paused through playPauseSong, and the
				// passed label follows the thumb.
				if (fromUser) {
					if (musicController.getPlayState() == IdentifyMusicController.PlayState.PLAYING) {
						playPauseSong();
					}
					updateTime(passedTxt, progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Releasing toggles playback again, then seeks. Dragging while playing pauses
				// first (isPaused true), so release resumes play; if the user had paused before
				// dragging, release starts playing.
				playPauseSong();
				musicController.seekTo(seekBar.getProgress());
			}
		});

		Cursor cursor = getContentResolver().query(IdentifyContract.Top100.CONTENT_URI,
		                                           new String[]{"count(*) AS count"},
		                                           null,
		                                           null,
		                                           null);
		// count(*) always yields one row, so moveToFirst lands on the total.
		cursor.moveToFirst();
		topCount = cursor.getInt(0);
		cursor.close();

		getFragmentManager()
			.beginTransaction()
			.replace(R.id.containerBottom, PlaySongFragment.newInstance(uuid, songPosition))
			.commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		boolean result;
		switch (id) {
			case android.R.id.home:
				// Up navigation returns the same result as back.
				setTheResult();
				result = true;
				break;

			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}

	private void setTheResult() {
		// The caller gets the rank reached, with RESULT_OK, before the activity closes.
		Intent result = new Intent();
		result.putExtra("currentplayingposition", songPosition);
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	public void onBackPressed() {
		setTheResult();
	}

	// Connection to the music service
	private ServiceConnection musicConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to MusicService's binder to reach the controller, and
			// ServiceBound tells bus subscribers it is ready.
			MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
			musicController = binder.getService();
			musicBound = true;
			bus.post(new Event.IdentifyServiceEvent.ServiceBound());
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only the flag drops and musicController keeps its reference, so the
			// musicBound-guarded methods stop forwarding.
			musicBound = false;
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// Connect to service
		bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		bus.register(this);
		// Coming back after onPause paused a playing song, playback resumes automatically; a song
		// the user paused stays paused.
		if (musicBound) {
			IdentifyMusicController.PlayState state = musicController.getPlayState();
			if (state == IdentifyMusicController.PlayState.PAUSED && !isPaused) {
				// Restores the seek range and total label before resuming, then restarts the
				// progress loop.
				progressBar.setMax(musicController.getDuration());
				updateTime(totalTxt, musicController.getDuration());
				isPaused = false;
				playButton.setSelected(isPaused);
				musicController.play();
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				enableButtons(true);
				updateProgressbar();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check covers a pause before the service has connected.
		// isPaused keeps the user's choice, so onResume can tell this pause from the user's.
		if (musicController != null && musicController.getPlayState() == IdentifyMusicController.PlayState.PLAYING) {
			musicController.pause();
			stopProgressbar();
		}
		// While unregistered, player events posted on the bus do not reach this activity.
		bus.unregister(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unbinding here does not stop the service, which was started separately.
		unbindService(musicConnection);
	}

	private void enableButtons(boolean enable) {
		playButton.setEnabled(enable);
		progressBar.setEnabled(enable);
	}

	private void disableSkipButtons() {
		nextButton.setEnabled(false);
		previousButton.setEnabled(false);
	}

	private void enableSkipButtons() {
		// Next opens unless at the last rank, previous unless at rank 1; with topCount 100 and
		// rank 100 only previous is enabled.
		if (songPosition != topCount) {
			nextButton.setEnabled(true);
		}
		if (songPosition != 1) {
			previousButton.setEnabled(true);
		}
	}

	@OnClick(R.id.btn_play_play)
	public void playPauseSong() {
		// Toggle example: playing with isPaused false becomes true, so playback pauses, the
		// keep-screen-on flag clears and the loop stops; the button's selected state mirrors
		// isPaused.
		isPaused = !isPaused;
		if (isPaused) {
			musicController.pause();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			stopProgressbar();
		} else {
			musicController.play();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			updateProgressbar();
		}
		playButton.setSelected(isPaused);
	}

	@OnClick(R.id.btn_play_next)
	public void nextSong() {
		// The player is reset even at the last rank, just before noMoreSongsToPlay closes the
		// screen.
		resetPlayer();
		if (songPosition < topCount) {
			// The pre-increment passes the new rank, so rank 5 becomes 6 with the nextUuid loaded
			// for rank 5.
			PlaySongFragment newFragment = PlaySongFragment.newInstance(nextUuid, ++songPosition);
			getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.animator.slide_in_right, R.animator.slide_out_left)
				.replace(R.id.containerBottom, newFragment)
				.commit();
			// The neighbour uuids are fetched for the new rank; the skip buttons stay disabled
			// until the fragment reports again.
			uuid = nextUuid;
			getSupportLoaderManager().restartLoader(9, null, this);
		} else {
			noMoreSongsToPlay();
		}
	}

	private void resetPlayer() {
		musicController.releasePlayer();
		progressBar.setProgress(0);
		updateTime(totalTxt, 0);
		updateTime(passedTxt, 0);
		enableButtons(false);
		disableSkipButtons();
	}

	@OnClick(R.id.btn_play_previous)
	public void previousSong() {
		resetPlayer();
		if (songPosition > 1) {
			// Mirrors nextSong with a pre-decrement and opposite slide animations.
			PlaySongFragment newFragment = PlaySongFragment.newInstance(previousUuid, --songPosition);
			getFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right)
				.replace(R.id.containerBottom, newFragment)
				.commit();
			uuid = previousUuid;
			getSupportLoaderManager().restartLoader(9, null, this);
		} else {
			noMoreSongsToPlay();
		}
	}

	private void updateProgressbar() {

		// The loop reposts itself every 100 ms while the state is PLAYING or PAUSED; any other
		// state ends it.
		mTimeRunnable = new Runnable() {
			@Override
			public void run() {
				if (musicController.getPlayState() == IdentifyMusicController.PlayState.PLAYING ||
					musicController.getPlayState() == IdentifyMusicController.PlayState.PAUSED) {
					int p = musicController.getCurrentPosition();
					progressBar.setProgress(p);
					updateTime(passedTxt, p);
					mHandlerTime.postDelayed(this, 100);
				}
			}
		};
		mHandlerTime.postDelayed(mTimeRunnable, 100);
	}

	private void stopProgressbar() {
		mHandlerTime.removeCallbacks(mTimeRunnable);
	}

	private void updateTime(TextView clockText, int duration) {
		// For 125000 ms, toMinutes gives 2 and toSeconds gives 125, and 125 minus 120 leaves 5, so
		// the text is "2:05".
		clockText.setText(String.format("%d:%02d",
		                                TimeUnit.MILLISECONDS.toMinutes(duration),
		                                TimeUnit.MILLISECONDS.toSeconds(duration)
			                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
	}

	//******************IMPLEMENTED METHODS**********************

	@Override
	public void newStream(String url) {
		// These interface methods forward only while bound; the getters return 0 or null
		// otherwise.
		if (musicBound) {
			musicController.newStream(url);
		}
	}

	@Override
	public void pause() {
		if (musicBound) {
			musicController.pause();
		}
	}

	@Override
	public void play() {
		if (musicBound) {
			musicController.play();
		}
	}

	@Override
	public void releasePlayer() {
		if (musicBound) {
			musicController.releasePlayer();
		}
	}

	@Override
	public void seekTo(int position) {
		if (musicBound) {
			musicController.seekTo(position);
		}
	}

	@Override
	public int getCurrentPosition() {
		return musicBound ? musicController.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() {
		return musicBound ? musicController.getDuration() : 0;
	}

	@Override
	public IdentifyMusicController.PlayState getPlayState() {
		return musicBound ? musicController.getPlayState() : null;
	}

	@Override
	public boolean isServiceBound() {
		return musicBound;
	}

	public void noMoreSongsToPlay() {
		// A cancelled result carries no position; it is used at either end of the list, after a
		// player error, and when the fragment cannot find the song.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Subscribe
	public void onSongCompleted(Event.IdentifyPlayerEvent.Complete e) {
		stopProgressbar();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Completion advances to the next rank, and at the last rank nextSong closes the screen.
		nextSong();
	}

	@Subscribe
	public void onSongPrepared(Event.IdentifyPlayerEvent.Prepared e) {
		Timber.d("Prepare Complete: enable pauseButton");
		// The seek range equals the duration in ms, matching the units of getCurrentPosition and
		// seekTo.
		progressBar.setMax(musicController.getDuration());
		isPaused = false;
		playButton.setSelected(isPaused);
		musicController.play();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		updateProgressbar();
		updateTime(totalTxt, musicController.getDuration());
		enableButtons(true);
	}

	@Subscribe
	public void onPlayerCrash(Event.IdentifyPlayerEvent.StateError e) {
		resetPlayer();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Logs the rank that failed before closing.
		Crashlytics.getInstance().core.logException(new Exception("The top 100 detail playback crashed on song nr: " + songPosition));
		noMoreSongsToPlay();
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader cl = null;
		switch (id) {
			case 9:
				// For rank 5 the arguments are "6" and "4", so at most the two neighbours are
				// selected.
				String[] ARGS = {(songPosition + 1) + "", (songPosition - 1) + ""};
				cl = new CursorLoader(this,
				                      IdentifyContract.Top100.CONTENT_URI,
				                      Top100NextAndPreviousQuery.PROJECTION,
				                      "song_position=? OR song_position=?",
				                      ARGS,
				                      null);
				break;
		}
		return cl;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		switch (loader.getId()) {
			case 9:
				if (cursor != null) {
					// The loader owns the cursor and delivers it again after a restart, so it is
					// read from the start and left open.
					cursor.moveToPosition(-1);
					while (cursor.moveToNext()) {
						// Rows with a lower rank set previousUuid and the rest set nextUuid; a
						// missing neighbour leaves its field unchanged.
						if (cursor.getInt(1) < songPosition) {
							previousUuid = cursor.getString(2);
						} else {
							nextUuid = cursor.getString(2);
						}
					}
				} else {
					Timber.d("Previous/Next query was null");
				}
				break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	@Override
	public void onSongNotFound() {
		noMoreSongsToPlay();
	}

	@Override
	public void onSongInfoLoaded() {
		// Skip buttons become usable only after the fragment has loaded the song's info.
		enableSkipButtons();
	}
}
