/*
 * Plays one audio stream at a time through a single MediaPlayer and tracks its lifecycle in
 * playState, which the public calls check before touching the player. newStream resets or
 * recreates the player and starts asynchronous preparation. onPrepared then moves to PAUSED so
 * that a later play() starts sound, onCompletion returns to IDLE, and onError releases the player
 * back to NEW. A call made while the player is not ready posts a StateError on the Otto bus
 * instead. Bound clients reach the instance through MusicBinder.
 */
package be.tormenix.identify.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.media.IdentifyMusicController;
import be.tormenix.identify.otto.Event;

import com.squareup.otto.Bus;

import java.io.IOException;

import javax.inject.Inject;

import timber.log.Timber;

public class MusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, IdentifyMusicController {

    /**
     * Package-private so that MusicService$$InjectAdapter can assign it; it stays null until
     * Injector.inject runs in onCreate.
     */
    @Inject
    Bus bus;

    private MediaPlayer player;
    private PlayState playState;
    //binder
    private final IBinder musicBind = new MusicBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again later.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();//(Always call superclass) create the service
        // Injection must come before register, because bus is null until it is injected.
        Injector.inject(this);
        bus.register(this);
        // NEW means no MediaPlayer exists yet, so the first newStream creates one.
        playState = IdentifyMusicController.PlayState.NEW;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
        releasePlayer();
    }

    public void initMusicPlayer() {
        player = new MediaPlayer();
        player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        playState = PlayState.IDLE;
    }

    /**
     * Newstream should always be called sparsely
     */
    @Override
    public synchronized void newStream(String streamURL) {
        // A player caught mid-preparation is destroyed rather than reused; release sets the state
        // to NEW, so the next check builds a fresh player.
        if (playState == PlayState.PREPARING || playState == PlayState.SEEKING) {
            releasePlayer();
        }

        if (playState == PlayState.NEW) initMusicPlayer();
        else if (!isPlayerInactive()) {//Idle / Prepared
            player.stop();
            playState = PlayState.IDLE;
        }
        try {
            Timber.d("now setting new Stream");
            player.reset();
            player.setDataSource(streamURL);
            // prepareAsync returns at once; onPrepared later moves the state from PREPARING to
            // PAUSED.
            player.prepareAsync();
            playState = PlayState.PREPARING;
        } catch (IOException | IllegalStateException e) {
            Timber.e(e.getMessage());
            // On failure the player is released (state NEW) and listeners receive a StateError.
            releasePlayer();
            playerHasCrashed();
        }
    }

    private void playerHasCrashed() {
        Timber.d("Now sending errorEvent");
        bus.post(new Event.IdentifyPlayerEvent.StateError());
    }

    @Override
    public int getCurrentPosition() {
        if (isPlayerInactive()) {
            playerHasCrashed();
            // Returns 0 while no ready player exists, e.g. during PREPARING.
            return 0;
        } else return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (isPlayerInactive()) {
            playerHasCrashed();
            return 0;
        } else return player.getDuration();
    }

    @Override
    public PlayState getPlayState() {
        return playState;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Callbacks from any MediaPlayer other than the current one are ignored.
        if (mediaPlayer.equals(player)) {
            playState = PlayState.IDLE;
            bus.post(new Event.IdentifyPlayerEvent.Complete());
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (mediaPlayer.equals(player)) {
            Timber.d("in on error of the music service");
            releasePlayer();
            playerHasCrashed();
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer.equals(player)) {
            // A prepared but unstarted player counts as PAUSED, so play() will start it.
            playState = PlayState.PAUSED;
            bus.post(new Event.IdentifyPlayerEvent.Prepared());
        }
    }

    @Override
    public void pause() {
        if (isPlayerInactive())
            playerHasCrashed();
        else if (playState == PlayState.PLAYING) {
            player.pause();
            playState = PlayState.PAUSED;
        }
    }

    @Override
    public void play() {
        if (isPlayerInactive())
            playerHasCrashed();
        else if (playState == PlayState.PAUSED || playState == PlayState.IDLE) {
            player.start();
            playState = PlayState.PLAYING;
        }
    }

    private boolean isPlayerInactive() {
        // These are the states in which the player is absent or not ready for playback calls.
        return playState == PlayState.PREPARING || playState == PlayState.NEW || playState == PlayState.SEEKING;
    }

    /**
     * This may only be used when needing to destroy and recreate the player
     */
    @Override
    public synchronized void releasePlayer() {
        if (player != null) {
            // stop is only called while playing; reset and release then free the native player.
            if (player.isPlaying())
                player.stop();
            player.reset();
            player.release();
            playState = PlayState.NEW;
            // A null player together with the NEW state makes the next newStream build a fresh
            // player.
            player = null;
        }
    }

    @Override
    public void seekTo(int position) {
        if (isPlayerInactive())
            playerHasCrashed();
        else player.seekTo(position);
    }

    //binder
    public class MusicBinder extends Binder {
        /**
         * Local binding: returns the service itself so that clients call its methods directly.
         */
        public MusicService getService() {
            return MusicService.this;
        }
    }
}
