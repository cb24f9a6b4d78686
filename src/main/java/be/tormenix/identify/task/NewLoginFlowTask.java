/*
 * Renews the user's session in the background using the current Facebook access token. A renewal
 * success may store a new token, send an analytics event and record a new message of the day. A
 * failure clears the stored token and opens the login screen. Without a Facebook token, the task
 * goes straight to login. The caller's GraceHandledCallback is called from the renewal callback
 * when a renewal was started, and from onPostExecute otherwise.
 */
package be.tormenix.identify.task;

import android.content.Context;
import android.os.AsyncTask;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.response.LoginResponse;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.activity.LoginActivity;
import be.tormenix.identify.util.PrefsUtil;

import com.facebook.AccessToken;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class NewLoginFlowTask extends AsyncTask {

    /**
     * Filled in by Injector.inject in the constructor, so they are set before the task can run.
     */
    @Inject @Named("backendService") IdentifyWebService mWebservice;
    @Inject PrefsUtil prefsUtil;
    @Inject Tracker tracker;
    private GraceHandledCallback mCallback;
    private Context mContext;


    public interface GraceHandledCallback {
        void handledGrace();
    }

    public NewLoginFlowTask(Context context, GraceHandledCallback callback) {
        mContext = context;
        mCallback = callback;
        Injector.inject(this);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        if (AccessToken.getCurrentAccessToken() != null) {
            // renewSession takes a callback, so doInBackground returns before the result arrives;
            // the callback, not onPostExecute, tells the caller that grace was handled.
            mWebservice.renewSession(AccessToken.getCurrentAccessToken().getToken(), prefsUtil.getUserToken(), new Callback<LoginResponse>() {
                @Override
                public void success(LoginResponse loginResponse, Response response) {
                    //if only we have a new token we'll change the stored token
                    if (!loginResponse.getToken().equals(prefsUtil.getUserToken())) {
                        prefsUtil.saveUserToken(loginResponse.getToken());
                        prefsUtil.saveUserToken(loginResponse.getToken());
                        // Clearing the screen name keeps the renew event from being tied to
                        // whichever screen was last tracked.
                        tracker.setScreenName(null);
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("app")
                                .setAction("renew")
                                .build());
                        // The message and its date are stored only when the response date counts
                        // as new, which sets the flag for the UI to show it.
                        if (prefsUtil.hasNewMessageOfTheDay(loginResponse.getDate())) {
                            prefsUtil.setMessageOfTheDay(loginResponse.getMessage());
                            prefsUtil.setMessageOfTheDayDate(loginResponse.getDate());
                            prefsUtil.setHasNewMessageOfTheDay(true);
                        }
                    }
                    mCallback.handledGrace();
                }

                @Override
                public void failure(RetrofitError error) {
                    Timber.e("The new access token was not accepted");
                    // An empty token marks the user as signed out before the login screen opens.
                    prefsUtil.saveUserToken("");
                    LoginActivity.start(mContext);
                    mCallback.handledGrace();
                }
            });
            // False stops onPostExecute from calling handledGrace a second time.
            return false;
        } else {
            Timber.d("FB Session could not be restored, going back to login");
            // Clears the stored token, as the failed-renewal path does, so the app treats the user
            // as logged out.
            prefsUtil.saveUserToken("");
            LoginActivity.start(mContext);
        }
        // Returning true makes onPostExecute deliver handledGrace for this path.
        return true;
    }

    @Override
    protected void onPostExecute(Object flowEnded) {
        // Without a renewal to wait for, the flow ends when doInBackground returns.
        if ((Boolean) flowEnded) mCallback.handledGrace();
    }
}
