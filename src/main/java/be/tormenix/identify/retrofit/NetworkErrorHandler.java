/*
 * Turns Retrofit failures into user-facing ConnectivityErrorEvents posted on an Otto bus, then
 * hands each failure back to Retrofit unchanged. handleError picks a string resource and two flags
 * from the error kind and HTTP status, postConnectivityError resolves the text through the
 * Context, and the event reaches the bus from the main thread through a Handler. Network failures
 * and HTTP errors other than 304 produce an event; other kinds, and HTTP errors without a
 * response, produce none.
 */
package be.tormenix.identify.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.idm.identify.R;
import com.squareup.otto.Bus;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Retrofit error handler that notifies user of connectivity errors. Connectivity errors can occur
 * because there is no internet etc.
 *
 */
public class NetworkErrorHandler implements ErrorHandler {

    /**
     * Bound to the main looper when the object is created, so events reach the bus on the main
     * thread from whichever background thread Retrofit reports errors on.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private final Bus eventBus;
    private final Context context;

    public NetworkErrorHandler(Bus eventBus, Context context) {
        this.eventBus = eventBus;
        this.context = context;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {

        int errorMessageResId = R.string.api_call_failed;
        boolean deviceOffline = false;
        boolean reLoginNeeded = false;

        if (RetrofitError.Kind.NETWORK == cause.getKind()) {
            errorMessageResId = R.string.connectivity_error;
            deviceOffline = true;
            postConnectivityError(errorMessageResId, cause, deviceOffline, reLoginNeeded);

        } else if (RetrofitError.Kind.HTTP == cause.getKind() && cause.getResponse() != null) {
            // A 304 answers a conditional request such as getVoterTop's If-None-Match, so it is
            // not shown as an error. Statuses not listed below, for example 404, keep
            // api_call_failed with both flags false.
            if (cause.getResponse().getStatus() != 304) {
                switch (cause.getResponse().getStatus()) {
                    case 400:
                        errorMessageResId = R.string.api_400_error;
                        break;
                    case 401:
                        errorMessageResId = R.string.api_401_error;
                        reLoginNeeded = true;
                        break;
                    case 500:
                        errorMessageResId = R.string.api_500_error;
                        break;
                    case 501:
                        errorMessageResId = R.string.api_501_error;
                        break;
                    case 503:
                        errorMessageResId = R.string.api_503_error;
                        break;
                }
                postConnectivityError(errorMessageResId, cause, deviceOffline, reLoginNeeded);
            }

        }
        // The same error is returned, so Retrofit still delivers it to the callback's failure,
        // which IdentifyCallback leaves empty by default.
        return cause;
    }

    private void postConnectivityError(int errorMessageResId, RetrofitError cause, boolean deviceOffline, boolean reLoginNeeded) {
        final String errorMessage = context.getResources().getString(errorMessageResId);
        postConnectivityErrorEventOnMainThread(new ConnectivityErrorEvent(errorMessage, cause, deviceOffline, reLoginNeeded));
    }

    private void postConnectivityErrorEventOnMainThread(final ConnectivityErrorEvent event) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                eventBus.post(event);
            }
        });
    }
}
