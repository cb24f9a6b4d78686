/*
 * Registers the test itself on an Otto bus as the subscriber for ConnectivityErrorEvent, feeds
 * NetworkErrorHandler four RetrofitErrors and checks which events arrive and in what order. A 304
 * posts nothing, a 401 asks for a new login, and a 503 and a network failure each carry their own
 * message without asking for login.
 */
package be.tormenix.identify.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.idm.identify.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorHandlerTest {

    /**
     * Filled by onError in the order events are delivered.
     */
    private final List<ConnectivityErrorEvent> events = new ArrayList<>();

    @Subscribe
    public void onError(ConnectivityErrorEvent event) {
        events.add(event);
    }

    @Test
    public void only401AsksForLoginAnd304PostsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Bus bus = new Bus();
        bus.register(this);
        NetworkErrorHandler handler = new NetworkErrorHandler(bus, app);

        handler.handleError(httpError(304));
        handler.handleError(httpError(401));
        handler.handleError(httpError(503));
        handler.handleError(RetrofitError.networkError("http://127.0.0.1/listener/ping", new IOException("refused")));
        // Runs any work queued on the main looper, so events posted through it arrive before the
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Four errors give three events: the 304 adds none, so index 0 is the 401, index 1 the 503
        // and index 2 the network failure.
        assertEquals(3, events.size());
        assertTrue(events.get(0).isReLoginNeeded());
        assertEquals(app.getString(R.string.api_401_error), events.get(0).getMessage());
        assertFalse(events.get(1).isReLoginNeeded());
        assertEquals(app.getString(R.string.api_503_error), events.get(1).getMessage());
        assertFalse(events.get(2).isReLoginNeeded());
        assertEquals(app.getString(R.string.connectivity_error), events.get(2).getMessage());
    }

    private static RetrofitError httpError(int status) {
        String url = "http://127.0.0.1/listener/ping";
        // Only the status differs between calls; the reason is empty and there are no headers or
        // body.
        return RetrofitError.httpError(url, new Response(url, status, "", Collections.emptyList(), null), null, null);
    }
}
