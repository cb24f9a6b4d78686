/*
 * Drives the login screen. Each resume asks the backend for its API version, may prompt for an
 * update, then tries to reuse a saved user token before falling back to a Facebook access token or
 * to the manual login button. If the backend accepts the saved token, or the check fails at
 * network level, control goes to the host through LoginCallback.login; any other rejection clears
 * the token. A Facebook token is exchanged with the backend for a user token, which is saved along
 * with any newer message of the day before a sync account is created. The button, spinner and
 * background fade switch between an idle state and a busy state around each attempt.
 */
package be.tormenix.identify.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.response.GeneralResponse;
import be.tormenix.identify.response.LoginResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.ui.util.MaterialAlertDialog;
import be.tormenix.identify.util.PrefsUtil;
import be.tormenix.identify.util.SyncUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginFragment extends BaseFragment {
    /**
     * This is the host activity, cast in onAttach, and every successful path ends in its login
     * call.
     */
    private LoginCallback mActivityCallBack;

    /**
     * Created in onCreate and fed from onActivityResult, so the SDK can deliver its login result
     * to the callback registered in setUpFbLogin.
     */
    CallbackManager callbackManager;
    @Inject
    PrefsUtil prefsUtil;
    @Inject
    Font font;
    /**
     * The qualifier makes the graph supply the backendService instance of the web service.
     */
    @Inject
    @Named("backendService")
    IdentifyWebService mWebservice;

    @Inject
    Tracker tracker;

    @Inject
    SyncUtil syncUtil;

    @InjectView(R.id.btn_facebook_login)
    Button fbLoginBtn;
    @InjectView(R.id.progressbar_facebook_login)
    ProgressBar progressFb;
    @InjectView(R.id.fragment_login_background)
    ImageView background;

    public LoginFragment() {
        // Required empty public constructor
    }

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    /**
     * Implemented by the host activity; login is called once a backend session exists or is
     * assumed to exist.
     */
    public interface LoginCallback {
        public void login();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is checked at attach time, and a host that doesn't implement LoginCallback
            // gets a message naming it.
            mActivityCallBack = (LoginCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement LoginCallbackInterface");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are filled here, before the tracker call just below and before onCreateView reads
        // font.
        Injector.inject(this);
        tracker.setScreenName("login");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        setUpFbLogin();
    }

    private void setUpFbLogin() {
        callbackManager = CallbackManager.Factory.create();
        // A successful SDK login only re-enters the busy flow, which then finds the current token
        // and calls makeMeRequest; cancel and error both restore the idle button.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        startFbLoginByDisablingButtons();
                    }

                    @Override
                    public void onCancel() {
                        setFbloginButtonToWorkingState();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        setFbloginButtonToWorkingState();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.inject(this, fragment);
        // This runs after ButterKnife so that fbLoginBtn is bound; font was already set in
        // onCreate.
        fbLoginBtn.setTypeface(font.EXOMEDIUM);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result is required for the login manager's outcome to reach the
        // registered FacebookCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check chain starts here, so it runs again each time the fragment resumes.
        getApiVersionFromServer();
    }


    private void getApiVersionFromServer() {
        mWebservice.getApiVersion(new IdentifyCallback<GeneralResponse>(getActivity()) {
            @Override
            public void success(GeneralResponse generalResponse, Response response) {
                super.success(generalResponse, response);
                // The server message is read as an integer version: a value the app does not
                // support opens the update dialog, and the token check runs either way.
                if (!prefsUtil.isCurrentAPIVersionSupportedByApp(Integer.parseInt(generalResponse.getMessage()))) {
                    askToUpdate();
                }
                checkLastUserToken();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed version request does not block login and goes straight to the token
                // check.
                super.failure(error);
                checkLastUserToken();
            }
        });
    }

    private void checkLastUserToken() {

        // An empty stored token means there is no earlier backend session, so only the Facebook
        // path is left.
        String token = prefsUtil.getUserToken();
        if (token.isEmpty()) {
            checkIfFbTokenIsPresent();
        } else {
            mWebservice.ping(prefsUtil.getUserToken(), new IdentifyCallback<GeneralResponse>(getActivity()) {
                @Override
                public void success(GeneralResponse object, Response response) {
                    super.success(object, response);
                    mActivityCallBack.login();
                }

                @Override
                public void failure(RetrofitError error) {
                    // A network-kind failure keeps the saved token and still logs in, which lets
                    // an offline start keep its session; any other failure wipes the token and
                    // retries through Facebook.
                    if (RetrofitError.Kind.NETWORK == error.getKind()) {
                        mActivityCallBack.login();
                    } else {
                        prefsUtil.saveUserToken("");
                        checkIfFbTokenIsPresent();
                    }
                }
            });
        }
    }

    private void checkIfFbTokenIsPresent() {
        // This guard is needed because the method runs from asynchronous callbacks that may arrive
        // after the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {

            // Without network, or without a current Facebook token, the user is left with the
            // enabled login button.
            if (((BaseActivity) getActivity()).hasNetwork()) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    makeMeRequest();
                } else {
                    setFbloginButtonToWorkingState();
                }
            } else {
                setFbloginButtonToWorkingState();
            }
        }
    }

    private void askToUpdate() {
        // cancelable(false) stops back presses and outside taps from dismissing the dialog.
        MaterialAlertDialog.createAlertDialog(getActivity(), R.string.ask_to_update_title, R.string.ask_to_update_message, R.string.update, new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                final String link = "https://play.google.com/store/apps/details?id=com.idm.identify";
                // The update button opens the fixed store address with ACTION_VIEW.
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(browse);
            }
        }).cancelable(false).show();
    }

    @OnClick(R.id.btn_facebook_login)
    public void fbLogin() {
        // A tap runs the same busy flow as a successful SDK login.
        startFbLoginByDisablingButtons();
    }

    private void makeMeRequest() {
        // Exchanges the current Facebook token for a backend user token; both callers check that
        // getCurrentAccessToken is non-null before calling.
        mWebservice.loginFacebook(AccessToken.getCurrentAccessToken().getToken(),
                new IdentifyCallback<LoginResponse>(getActivity()) {
                    @Override
                    public void success(LoginResponse loginResponse, Response response) {
                        super.success(loginResponse, response);
                        // The token saved here is the one checkLastUserToken pings on the next
                        // resume.
                        prefsUtil.saveUserToken(loginResponse.getToken());
                        // The message of the day is replaced only when PrefsUtil counts the
                        // response's date as new, and in that case the new-message flag is also
                        // set.
                        if (prefsUtil.hasNewMessageOfTheDay(loginResponse.getDate())){
                            prefsUtil.setMessageOfTheDay(loginResponse.getMessage());
                            prefsUtil.setMessageOfTheDayDate(loginResponse.getDate());
                            prefsUtil.setHasNewMessageOfTheDay(true);
                        }
                        // The sync account is created before control passes to the host.
                        syncUtil.createSyncAccount();
                        mActivityCallBack.login();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        super.failure(retrofitError);
                        setFbloginButtonToWorkingState();
                    }
                });
    }

    /**
     * Idle state: restores the label, re-enables the button, hides the spinner and fades the
     * background back in. Clearing the listener stops an earlier busy-state listener from starting
     * a login when this fade ends.
     */
    private void setFbloginButtonToWorkingState() {
        fbLoginBtn.setText(R.string.facebook_login);
        fbLoginBtn.setEnabled(true);
        progressFb.setVisibility(View.GONE);
        background.animate().alpha(1f).setListener(null);
    }

    private void startFbLoginByDisablingButtons() {
        // Network is checked before any view changes; without it a snackbar is shown and the idle
        // state restored instead.
        if (((BaseActivity) getActivity()).hasNetwork()) {
            fbLoginBtn.setEnabled(false);
            fbLoginBtn.setText("");
            progressFb.setVisibility(View.VISIBLE);
            // The login only starts once the fade-out ends, so the background is hidden while the
            // SDK or the backend call runs.
            background.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // With no current token the SDK login is launched with the listed read
                    // permissions; an existing token goes straight to the backend.
                    if (AccessToken.getCurrentAccessToken() == null) {
                        // Starts the login request
                        LoginManager.getInstance().logInWithReadPermissions(LoginFragment.this,
                                Arrays.asList("email", "user_birthday", "user_hometown", "public_profile"));
                    } else {
                        // We have the access token, so log in at the backend with it
                        makeMeRequest();
                    }
                }
            });
        } else {
            ((BaseActivity) getActivity()).showSnackBarMessage(getResources().getString(R.string.api_call_failed));
            // Resetting here leaves the button usable again after the no-network message.
            setFbloginButtonToWorkingState();
        }
    }

}
