/*
 * Has AppLauncher register MusicService, binds it through the application and subscribes the test
 * to the service's bus for Prepared and StateError events. newStream and play then run against
 * Robolectric's ShadowMediaPlayer, idling the main looper where preparation must finish. The tests
 * check that a prepared stream plays and reports its duration, that play during preparation does
 * not start it, and that a failing source posts StateError and leaves the state at NEW.
 */
package be.tormenix.identify.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import launcher.AppLauncher;
import be.tormenix.identify.media.IdentifyMusicController;
import be.tormenix.identify.otto.Event;

import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    /**
     * The failure test turns the same string into a DataSource, so the exception is attached to
     * exactly the source newStream sets.
     */
    private static final String STREAM = "http://127.0.0.1/stream/song.mp3";

    private final List<Object> events = new ArrayList<>();
    private MusicService service;

    @Before
    public void bindService() {
        AppLauncher.registerMusicService();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous connection hand the service out, since a captured
        // local must be effectively final.
        final MusicService[] bound = new MusicService[1];
        app.bindService(new Intent(app, MusicService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                bound[0] = ((MusicService.MusicBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // bound[0] is set only once the main looper runs and delivers onServiceConnected; without
        // this, service would be null.
        shadowOf(Looper.getMainLooper()).idle();
        service = bound[0];
        // Registering here gives each test its own subscription before any stream starts.
        service.bus.register(this);
    }

    @Subscribe
    public void onPrepared(Event.IdentifyPlayerEvent.Prepared event) {
        events.add(event);
    }

    @Subscribe
    public void onError(Event.IdentifyPlayerEvent.StateError event) {
        events.add(event);
    }

    @Test
    public void playsAPreparedStream() {
        service.newStream(STREAM);
        // Preparation finishes only when the looper runs, which is when Prepared is posted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof Event.IdentifyPlayerEvent.Prepared);
        service.play();
        assertEquals(IdentifyMusicController.PlayState.PLAYING, service.getPlayState());
        assertEquals(180000, service.getDuration());
    }

    @Test
    public void aStreamThatIsStillPreparingIsNotStarted() {
        service.newStream(STREAM);
        // play comes before the looper runs, so preparation is still pending and the state stays
        // PREPARING rather than PLAYING.
        service.play();
        assertEquals(IdentifyMusicController.PlayState.PREPARING, service.getPlayState());

        shadowOf(Looper.getMainLooper()).idle();
        // Once preparation ends the player is PAUSED: the earlier play call did not start it
        // afterwards either.
        assertEquals(IdentifyMusicController.PlayState.PAUSED, service.getPlayState());
    }

    @Test
    public void aFailingSourcePostsStateError() {
        DataSource source = DataSource.toDataSource(STREAM);
        // Makes ShadowMediaPlayer throw this IOException when the source is set, so preparation
        // never begins.
        ShadowMediaPlayer.addException(source, new java.io.IOException("unreachable"));

        service.newStream(STREAM);
        shadowOf(Looper.getMainLooper()).idle();

        // Only StateError arrives, with no Prepared before it.
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof Event.IdentifyPlayerEvent.StateError);
        assertEquals(IdentifyMusicController.PlayState.NEW, service.getPlayState());
    }
}
