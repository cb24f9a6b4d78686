package be.tormenix.identify.retrofit;

import android.content.Context;

import be.tormenix.identify.task.NewLoginFlowTask;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Callback for Retrofit API calls to IDENTIFY. All callbacks should extend from this abstract implementation, to make
 * sure that grace is handled for all those calls. It will cause a new login flow in the background if the server returns
 * a response with a 'in-grace' header set to true.
 *
 */
public abstract class IdentifyCallback<T> implements NewLoginFlowTask.GraceHandledCallback, Callback<T> {

    /**
     * Shared by every callback instance, so at most one new login flow starts at a time across all
     * API calls.
     */
    private static boolean handlingGrace = false;
    private static final Object syncObject = new Object();

    Context context;

    public IdentifyCallback(Context ctx) {
        this.context = ctx;
    }

    /**
     * When the API call succeeds check if the request was still 'in grace'. If so, start a new login flow.
     */
    @Override
    public void success(T t, Response response) {
        // Header matching relies on Header equality, so the name and value must be exactly
        // "in-grace" and "true"; a response without that header never starts a flow.
        if (response != null && response.getHeaders().contains(new Header("in-grace", "true"))) {
            handleGrace();
        }
    }

    /**
     * Does nothing by default.
     *
     * @param error the error of the failed call
     */
    @Override
    public void failure(RetrofitError error) {

    }

    /**
     * Starts the job that attempts to do the new login flow in the background. A static boolean,
     * checked in the synchronized block, ensures only one new login flow is running.
     */
    private void handleGrace() {

        // Decided inside the lock but acted on outside it, so the task is not started while
        // holding syncObject.
        boolean shouldIperformNewLoginFlow = false;

        synchronized (syncObject) {
            if (!handlingGrace) {
                shouldIperformNewLoginFlow = true;
                handlingGrace = true;
            }
        }
        if (shouldIperformNewLoginFlow) {
            Timber.d("tryin my best at renewing token");

            if (context != null && context.getApplicationContext() != null) {
                // The application context is passed so the background task does not hold on to a
                // shorter-lived context; this callback is told when the flow ends.
                NewLoginFlowTask job = new NewLoginFlowTask(context.getApplicationContext(), this);
                job.execute();
            } else {
                Timber.e("Context is null, cannot renew token");
                handledGrace();
            }
        }
    }

    /**
     *  Always allow new background executions after 1 new login flow
     */
    @Override
    public void handledGrace() {
        // Cleared outside the synchronized block, unlike the set in handleGrace.
        handlingGrace = false;
    }
}
