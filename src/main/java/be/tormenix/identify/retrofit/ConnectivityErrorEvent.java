package be.tormenix.identify.retrofit;

import retrofit.RetrofitError;

/**
 * An event representing a connectivity error, either caused by the fact there
 * is no connectivity or an error in the Api used.
 *
 */
public class ConnectivityErrorEvent {

    /**
     * Text resolved from a string resource by the error handler, ready to show to the user.
     */
    private final String message;

    private final RetrofitError error;

    private final boolean deviceOffline;

    /**
     * True only for an HTTP 401 response; the error and offline flag have no getter here.
     */
    private final boolean reLoginNeeded;

    public ConnectivityErrorEvent(String message, RetrofitError error, boolean deviceOffline, boolean reLoginNeeded) {
        this.message = message;
        this.error = error;
        this.deviceOffline = deviceOffline;
        this.reLoginNeeded = reLoginNeeded;
    }

    public String getMessage() {
        return message;
    }

    public boolean isReLoginNeeded() {
        return reLoginNeeded;
    }
}
