/*
 * Plays a server-side playlist one song at a time through a bound MusicService. onCreate starts
 * the service and shows a PlaylistSongFragment for the current uuid; onStart fetches the playlist
 * if none is held and binds; the ServiceConnection stores the controller and sets musicBound.
 * Player progress reaches this class as Otto events: Prepared starts playback and the progress
 * timer, and Complete moves to the next song unless a fragment dialog has blocked autoplay. Next
 * and previous release the player and swap in a new fragment for the neighbouring uuid. The
 * activity closes with RESULT_OK and the current position, or with RESULT_CANCELED when nothing is
 * left to play.
 */
package be.tormenix.identify.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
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
import be.tormenix.identify.response.PlayListResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.service.MusicService;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.fragment.PlaylistSongFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PlaylistUtil;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.idm.identify.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.client.Response;

import timber.log.Timber;

public class PlaylistSongActivity extends BaseActivity
        implements IdentifyActivityMusicController, PlaylistSongFragment.SongFragmentCallback {

    @Inject Font font;
    @Inject PlaylistUtil playlistUtil;

    @Inject @Named( "backendService" ) IdentifyWebService mWebservice;
    @Inject PrefsUtil prefsUtil;
    @Inject Bus bus;

    @InjectView( R.id.txt_play_passed )
    TextView passedTxt;

    @InjectView( R.id.txt_play_total )
    TextView totalTxt;

    @InjectView( R.id.skb_play_seekbar )
    SeekBar progressBar;

    @InjectView( R.id.btn_play_play )
    ImageButton playButton;

    @InjectView( R.id.btn_play_next )
    ImageButton nextButton;

    @InjectView( R.id.btn_play_previous )
    ImageButton previousButton;


    /**
     * Set once in onCreate and reused by onStart for every bindService call.
     */
    private Intent playIntent;
    /**
     * True only between onServiceConnected and onServiceDisconnected; the interface methods below
     * check it before they touch musicController.
     */
    private boolean musicBound;
    /**
     * True while the user has paused. It drives the play button's selected state, and
     * playPauseSong flips it on each call.
     */
    private boolean isPaused;
    /**
     * Records a song that finished while a dialog was open, so onDialogDismissed can move on to
     * the next one.
     */
    private boolean completed;
    /**
     * Set by onDialogOpened and cleared by onDialogDismissed; while it is true, onSongCompleted
     * does not advance.
     */
    private boolean fragmentBlocksAutoPlay;
    /**
     * Null until the first connection. onServiceDisconnected leaves the old reference in place, so
     * the checks go through musicBound rather than through null.
     */
    private IdentifyMusicController musicController;

    private ServiceConnection musicConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected( ComponentName name, IBinder service ) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            //get service
            musicController = binder.getService();
            musicBound = true;
            // Tells subscribers such as the song fragment that the controller can now be used.
            bus.post( new Event.IdentifyServiceEvent.ServiceBound() );
        }

        @Override
        public void onServiceDisconnected( ComponentName name ) {
            musicBound = false;
        }
    };

    /**
     * Built during field initialisation on the main thread, so the progress runnable updates views
     * on the UI thread.
     */
    private Handler updateHandler = new Handler();
    private Runnable timerRunnable;

    /**
     * Plain launch intent; callers start it for a result and read the "currentplayingposition"
     * extra set in setTheResult.
     */
    public static Intent getStartForResultIntent( final Context context ) {
        Intent intent = new Intent( context, PlaylistSongActivity.class );
        return intent;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
        setContentView( R.layout.activity_play_song );

        // playIntent is always null in a new activity, so every onCreate starts the service, which
        // keeps it alive beyond the binding.
        if ( playIntent == null ) {
            playIntent = new Intent( this, MusicService.class );
            startService( playIntent );
        }
        // Injection must precede the font use below, and view injection must precede
        // enableButtons, which dereferences the button fields.
        Injector.inject( this );
        ButterKnife.inject( this );

        enableButtons( false );
        disableSkipButtons();

        adjustStatusBarColor( getResources().getColor( R.color.dark_brown ) );

        Toolbar toolbar = (Toolbar) findViewById( R.id.toolbar_transparant );
        setSupportActionBar( toolbar );

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowTitleEnabled( false );

        passedTxt.setTypeface( font.EXOLIGHT );
        totalTxt.setTypeface( font.EXOLIGHT );
        // A drag while playing pauses once through playPauseSong, and later progress events then
        // find PAUSED and only update the clock. On release, playPauseSong toggles isPaused back
        // and plays, then seeks to the chosen millisecond position.
        progressBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {
                if ( fromUser ) {
                    if ( musicController.getPlayState() == IdentifyMusicController.PlayState.PLAYING ) {
                        playPauseSong();
                    }
                    updateTime( passedTxt, progress );
                }
            }

            @Override
            public void onStartTrackingTouch( SeekBar seekBar ) {
            }

            @Override
            public void onStopTrackingTouch( SeekBar seekBar ) {
                playPauseSong();
                musicController.seekTo( seekBar.getProgress() );
            }
        } );

        // The fragment loads the song for the current uuid and reports back through
        // SongFragmentCallback.
        getFragmentManager()
                .beginTransaction()
                .replace( R.id.containerBottom, PlaylistSongFragment.newInstance( playlistUtil.getCurrentUuid() ) )
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        int id = item.getItemId();
        boolean handled = false;
        switch ( id ) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown.
                onBackPressed(); // Implemented by activity
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected( item );

        }
        return handled;

    }

    private void setTheResult() {
        Intent result = new Intent();
        result.putExtra( "currentplayingposition", playlistUtil.getCurrentPositionForResult() );
        setResult( RESULT_OK, result );
        finish();
    }

    @Override
    public void onBackPressed() {
        // Once playlistUtil reports a removed song, the activity returns RESULT_CANCELED with no
        // position, not RESULT_OK.
        if ( playlistUtil.hasRemoved() ) {
            noMoreSongsToPlay();
        } else {
            setTheResult();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Asks the server only when no playlist is held, so returning from the background does not
        // fetch again.
        if ( !playlistUtil.hasPlaylist() ) {
            getSongs();
        }

        // Bound on every start and unbound in onStop, which keeps each bind paired with one
        // unbind.
        bindService( playIntent, musicConnection, Context.BIND_AUTO_CREATE );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so player events sent while the activity
        // is in the background are not delivered here.
        bus.register( this );

        // Resumes a song that onPause paused, not one the user paused; on the first start
        // musicBound is still false, and onSongPrepared starts playback instead.
        if ( musicBound ) {
            IdentifyMusicController.PlayState current = musicController.getPlayState();
            if ( current == IdentifyMusicController.PlayState.PAUSED && !isPaused ) {
                progressBar.setMax( musicController.getDuration() );
                updateTime( totalTxt, musicController.getDuration() );
                isPaused = false;
                playButton.setSelected( isPaused );
                musicController.play();
                getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
                enableButtons( true );
                updateProgressbar();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null check because onPause can run before the service connects. isPaused keeps the
        // user's choice, so onResume can tell this pause from the user's.
        if ( musicController != null && musicController.getPlayState() == IdentifyMusicController.PlayState.PLAYING ) {
            musicController.pause();
            stopProgressbar();
        }
        bus.unregister( this );
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The service was started with startService, so unbinding leaves it running.
        unbindService( musicConnection );
    }

    private void enableButtons( boolean enable ) {
        playButton.setEnabled( enable );
        progressBar.setEnabled( enable );
    }

    @OnClick( R.id.btn_play_play )
    public void playPauseSong() {
        // isPaused is the single source of play state for the button; every path that starts or
        // stops playback must keep it matched, but for onPause, whose pause onResume undoes.
        isPaused = !isPaused;

        if ( isPaused ) {
            musicController.pause();
            getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
            stopProgressbar();
        } else {
            musicController.play();
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
            updateProgressbar();
        }
        playButton.setSelected( isPaused );
    }

    @OnClick( R.id.btn_play_next )
    public void nextSong() {
        resetPlayer();
        if ( playlistUtil.hasNext() ) {
            // The fetch is asynchronous; the fragment below is created at once with getNextUuid,
            // so the added page is not awaited.
            if ( playlistUtil.needsNewCall() ) {
                getNextSongs();
            }
            PlaylistSongFragment newFragment = PlaylistSongFragment.newInstance( playlistUtil.getNextUuid() );

            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations( R.animator.slide_in_right, R.animator.slide_out_left )
                    .replace( R.id.containerBottom, newFragment )
                    .commit();
        } else {
            noMoreSongsToPlay();
        }
    }

    private void resetPlayer() {
        // Calls the controller directly, not through the musicBound-guarded releasePlayer, so this
        // assumes the service has connected.
        musicController.releasePlayer();
        progressBar.setProgress( 0 );
        updateTime( totalTxt, 0 );
        updateTime( passedTxt, 0 );
        enableButtons( false );
        disableSkipButtons();
    }

    @OnClick( R.id.btn_play_previous )
    public void previousSong() {
        resetPlayer();
        if ( playlistUtil.hasPrevious() ) {
            PlaylistSongFragment newFragment = PlaylistSongFragment.newInstance( playlistUtil.getPreviousUuid() );

            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations( R.animator.slide_in_left, R.animator.slide_out_right )
                    .replace( R.id.containerBottom, newFragment )
                    .commit();
        } else {
            noMoreSongsToPlay();
        }
    }

    private void updateProgressbar() {
        // Each call builds a new runnable. It reschedules itself every 100 ms while the state is
        // PLAYING or PAUSED and stops on any other state; stopProgressbar removes only the
        // runnable held at that moment.
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if ( musicController.getPlayState() == IdentifyMusicController.PlayState.PLAYING || musicController.getPlayState() == IdentifyMusicController.PlayState.PAUSED ) {
                    int position = musicController.getCurrentPosition();
                    progressBar.setProgress( position );
                    updateTime( passedTxt, position );
                    updateHandler.postDelayed( this, 100 );
                }
            }
        };
        updateHandler.postDelayed( timerRunnable, 100 );
    }

    private void stopProgressbar() {
        updateHandler.removeCallbacks( timerRunnable );
    }

    /**
     * The int is milliseconds and is shown as minutes:seconds. For example, 125000 gives 2 minutes
     * and 125 minus 120 equals 5 seconds, shown as "2:05".
     */
    private void updateTime( TextView clockText, int duration ) {
        clockText.setText( String.format( "%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes( duration ),
                TimeUnit.MILLISECONDS.toSeconds( duration ) -
                        TimeUnit.MINUTES.toSeconds( TimeUnit.MILLISECONDS.toMinutes( duration ) )
        ) );
    }

    private void getSongs() {
        // Asks for a page of 25 songs. IdentifyCallback's own success runs first, then the result
        // is merged into playlistUtil.
        mWebservice.getPlaylistSongs( 25, prefsUtil.getUserToken(), new IdentifyCallback<PlayListResponse>( this ) {
            @Override
            public void success( PlayListResponse object, Response response ) {
                super.success( object, response );
                updatePlaylist( object );
            }
        } );
    }

    private void getNextSongs() {
        // A null next key means the server has no further page, so no request is made.
        if ( playlistUtil.getNextKey() != null ) {
            mWebservice.getNextPlaylistSongs( 25, playlistUtil.getNextKey(), prefsUtil.getUserToken(), new IdentifyCallback<PlayListResponse>( this ) {
                @Override
                public void success( PlayListResponse object, Response response ) {
                    updatePlaylist( object );
                }
            } );
        }
    }

    private void updatePlaylist( PlayListResponse response ) {
        // The key is stored even when the response has no playlist, so a later needsNewCall check
        // sees the server's latest paging state.
        playlistUtil.setNextKey( response.getNextKey() );
        if ( response.getPlaylist() != null ) {
            playlistUtil.addToPlayList( response.getPlaylist() );
            playlistUtil.setNextKey( response.getNextKey() );
        }
    }

    /**
     * These IdentifyActivityMusicController methods forward to the service only while bound;
     * unbound, the setters do nothing and the getters return 0, or null for getPlayState.
     */
    @Override
    public void newStream( String url ) {
        if ( musicBound ) {
            musicController.newStream( url );
        }
    }

    @Override
    public void pause() {
        if ( musicBound ) {
            musicController.pause();
        }
    }

    @Override
    public void play() {
        if ( musicBound ) {
            musicController.play();
        }
    }

    @Override
    public void releasePlayer() {
        if ( musicBound ) {
            musicController.releasePlayer();
        }
    }

    @Override
    public void seekTo( int position ) {
        if ( musicBound ) {
            musicController.seekTo( position );
        }
    }

    @Override
    public int getCurrentPosition() {
        return musicBound
                ? musicController.getCurrentPosition()
                : 0;
    }

    @Override
    public int getDuration() {
        return musicBound
                ? musicController.getDuration()
                : 0;
    }

    @Override
    public IdentifyMusicController.PlayState getPlayState() {
        return musicBound
                ? musicController.getPlayState()
                : null;
    }

    @Override
    public boolean isServiceBound() {
        return musicBound;
    }

    /**
     * Callers act on RESULT_CANCELED here; setTheResult is the RESULT_OK path.
     */
    public void noMoreSongsToPlay() {
        setResult( RESULT_CANCELED );
        finish();
    }

    @Subscribe
    public void onSongCompleted( Event.IdentifyPlayerEvent.Complete complete ) {
        stopProgressbar();
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        // With a dialog open, the advance is postponed and onDialogDismissed picks it up through
        // completed.
        if ( !fragmentBlocksAutoPlay ) {
            nextSong();
        } else {
            completed = true;
        }
    }

    @Subscribe
    public void onSongPrepared( Event.IdentifyPlayerEvent.Prepared prepared ) {
        Timber.d( "Prepare Complete: enable pauseButton" );
        // The duration in milliseconds becomes the seek bar maximum, so progress values and seekTo
        // positions share one unit.
        progressBar.setMax( musicController.getDuration() );
        isPaused = false;
        playButton.setSelected( isPaused );
        musicController.play();
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        updateProgressbar();
        updateTime( totalTxt, musicController.getDuration() );
        enableButtons( true );
    }

    @Subscribe
    public void onPlayerCrash( Event.IdentifyPlayerEvent.StateError stateError ) {
        // Releases and resets the views first, then logs the failing uuid to Crashlytics as a
        // non-fatal exception and closes the screen.
        resetPlayer();
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        Crashlytics.getInstance().core.logException(
                new Exception( "The playlist detail playback crashed on song: " + playlistUtil.getCurrentUuid() )
        );
        noMoreSongsToPlay();
    }

    @Override
    public void onSongNotFound() {
        noMoreSongsToPlay();
    }

    @Override
    public void onSongInfoLoaded() {
        enableSkipButtons();
    }

    @Override
    public void onDialogDismissed() {
        fragmentBlocksAutoPlay = false;
        // Catches up on a completion that arrived while the dialog blocked autoplay, then clears
        // the flag so it fires only once.
        if ( completed ) {
            nextSong();
            completed = false;
        }
    }

    @Override
    public void onDialogOpened() {
        fragmentBlocksAutoPlay = true;
    }

    private void enableSkipButtons() {
        // Only enables; the buttons were disabled earlier by resetPlayer or onCreate, so a
        // direction with no song stays disabled.
        if ( playlistUtil.hasNext() ) {
            nextButton.setEnabled( true );
        }
        if ( playlistUtil.hasPrevious() ) {
            previousButton.setEnabled( true );
        }
    }

    private void disableSkipButtons() {
        nextButton.setEnabled( false );
        previousButton.setEnabled( false );
    }
}
