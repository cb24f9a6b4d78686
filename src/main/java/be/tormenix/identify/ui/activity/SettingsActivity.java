/*
 * Settings screen that hosts `SettingsFragment` and keeps `MusicService` started and bound while
 * visible. Leaving by Back or Up never exits directly. First, changed profile settings go to the
 * web service. Next, changed genres go there, each persisted to the local DB after a successful
 * call. Only then does `navigateUpFromSameTask` close the screen. Each step moves on after either
 * success or failure, so navigation still happens when a request fails. `logOut` calls the logout
 * endpoint and then, whatever the result, clears the token, the player, analytics state, the
 * Facebook session and the stored profile before opening the login screen.
 */
package be.tormenix.identify.ui.activity;

import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import androidx.core.app.NavUtils;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import be.tormenix.identify.media.IdentifyMusicController;
import be.tormenix.identify.model.Genre;
import be.tormenix.identify.response.GenresResReq;
import be.tormenix.identify.response.ProfileSettingsResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.service.MusicService;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.fragment.SettingsFragment;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

@SuppressWarnings("deprecation")
public class SettingsActivity extends BaseActivity{

    /**
     * The `Named` value must match the key requested in the injection adapter's `attach`, or the
     * linker cannot resolve this field.
     */
    @Inject @Named("backendService") IdentifyWebService mWebservice;
    @Inject Tracker tracker;
    @Inject PrefsUtil prefsUtil;
    @Inject DBUtil dbUtil;

    /**
     * Needed only below API 21; `setupActionBar` hides it on newer versions.
     */
    @InjectView(R.id.shadow_prelollipop) View shadowView;

    /** Holds the edited settings; every time the user exits the settings,
     the info is checked and persisted depending on this object. */
    private SettingsFragment settingsFragment;

    /**
     * Null until `onServiceConnected` runs, so any use must check for null.
     */
    private IdentifyMusicController musicController;

    /**
     * The same intent is used to start the service in `onCreate` and to bind to it in `onStart`,
     * so it must be set before `onStart`.
     */
    private Intent playIntent;


    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.inject(this);
        setupActionBar();

        // Start the MusicService
        if (playIntent == null) {
            playIntent = new Intent(this, MusicService.class);
            // A started service keeps running after this activity unbinds in `onStop`, so playback
            // is not tied to this screen's binding.
            startService(playIntent);
        }

        adjustStatusBarColor(getResources().getColor(R.color.dark_brown));

        //persist the fragment: after a configuration change the restored one keeps the edits.
        settingsFragment = (SettingsFragment) getFragmentManager().findFragmentById(R.id.container);
        if(settingsFragment == null){
            settingsFragment = SettingsFragment.newInstance();

            // Only runs when no fragment was restored, so a configuration change does not stack a
            // second fragment on top of the first.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

            // The commit is asynchronous, but `settingsFragment` already holds the new instance,
            // so later save calls use it directly.
            fragmentTransaction
                    .replace(R.id.container, settingsFragment).commit();
        }

    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_settings);
        setSupportActionBar(toolbar);
        restoreActionBar(getString(R.string.settings), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On API 21 and up the toolbar's own elevation draws the shadow, so the drawn shadow view
        // would duplicate it.
        if(Build.VERSION.SDK_INT >= 21){
            shadowView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings_actvity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result;
        switch (item.getItemId()) {
            // Up does not navigate here; the save chain calls `navigateUpFromSameTask` when it
            // finishes, and returning true stops the default handling.
            case android.R.id.home:
                saveSettingsToBackend();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * ServiceConnection is used in order to bind to the service so that we can control the service
     * using the IdentifyMusicController.
     */
    private ServiceConnection musicConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            Timber.d("service has connected");
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;

            // Keeps the controller returned by the service's binder so `goBackToLogin` can release
            // the player.
            musicController = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            //left empty
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // `BIND_AUTO_CREATE` creates the service if it is not running; this bind is paired with
        // `unbindService` in `onStop`.
        bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindService(musicConnection);
    }

    /**
     * Save the new settings in the fragment to the backend service.
     */
    private void saveSettingsToBackend() {

            // When the profile is unchanged, no request is sent and the chain goes straight to the
            // genre step.
            if(settingsFragment.hasProfileInfoChanged()){
                mWebservice.storeProfileSettings(settingsFragment.getCurrentProfileSettings(), prefsUtil.getUserToken(), new IdentifyCallback<ProfileSettingsResponse>(SettingsActivity.this) {
                    @Override
                    public void success(final ProfileSettingsResponse profileSettingsResponse, final Response response) {
                        super.success(profileSettingsResponse, response);
                        // The local DB is written only after the backend accepted the settings, so
                        // a failed request leaves the stored profile as it was.
                        settingsFragment.persistNewProfileSettingsToDB();
                        //Track success in GA.
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("settings")
                                .setAction("submit-general-settings")
                                .setLabel(profileSettingsResponse.toString())
                                .build());
                        saveGenresToBackend();
                    }

                    @Override
                    public void failure(final RetrofitError error) {
                        super.failure(error);
                        //Track error in GA.
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("settings")
                                .setAction("submit-general-settings-failure")
                                .setLabel(settingsFragment.getCurrentProfileSettings().toString())
                                .setValue(error.getResponse() == null ? 0L : error.getResponse().getStatus())
                                .build());
                        // Failure still continues to the genre step, so one failed request does
                        // not block the other or the navigation.
                        saveGenresToBackend();
                    }
                });


            }else{
                saveGenresToBackend();
            }
    }

    private void saveGenresToBackend(){
        // Sends genres only if they changed; otherwise navigation happens immediately.
        if(settingsFragment.hasGenreListChanged()){

            final List<Genre> genres = settingsFragment.getCurrentGenreList();
            mWebservice.putGenres(prefsUtil.getUserToken(), new GenresResReq(genres), new IdentifyCallback<GenresResReq>(SettingsActivity.this) {
                @Override
                public void success(final GenresResReq genresResp, final Response response) {
                    super.success(genresResp, response);
                    settingsFragment.persistGenresToDB();

                    //Track in GA
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("settings")
                            .setAction("submit-general-genres")
                            .setLabel(genresResp.toString())
                            .build());

                    // The last step of the save chain after a successful save; it closes settings
                    // and returns to the parent task.
                    NavUtils.navigateUpFromSameTask(SettingsActivity.this);

                }

                @Override
                public void failure(final RetrofitError error) {
                    super.failure(error);
                    //track error in GA.
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("settings")
                            .setAction("submit-general-genres-failure")
                            .setLabel(settingsFragment.getCurrentGenreList().toString())
                            .setValue(error.getResponse() == null ? 0L : error.getResponse().getStatus())
                            .build());

                    // Navigates up even after a failure, so the user is never stuck on the screen
                    // because of a backend error.
                    NavUtils.navigateUpFromSameTask(SettingsActivity.this);
                }
            });

        }else{
            NavUtils.navigateUpFromSameTask(SettingsActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super: the activity is closed by the Up navigation at the end of the save
        // chain, after the saves have been attempted.
        saveSettingsToBackend();
    }

    public void logOut() {

        // Uses a plain `Callback` rather than `IdentifyCallback`, so both outcomes go straight to
        // the local logout.
        mWebservice.logout(prefsUtil.getUserToken(), new Callback<String>() {
            @Override
            public void success(final String s, final Response response) {
                goBackToLogin();
            }

            @Override
            public void failure(final RetrofitError error) {
                //still need to log out...
                goBackToLogin();
            }
        });

    }

    private void goBackToLogin() {
        prefsUtil.saveUserToken(null);
        // musicController is set only in onServiceConnected; if the binding has not connected yet,
        // this field is still null, and there is no player of this screen to release.
        if (musicController != null) musicController.releasePlayer();
        // Clears the screen name before sending the logout event, so that event and later hits
        // carry no screen from this session.
        tracker.setScreenName(null);
        tracker.send(new HitBuilders.EventBuilder().setCategory("app").setAction("logout").build());

        // Also ends the Facebook session, so the next login does not silently reuse it.
        LoginManager.getInstance().logOut();
        prefsUtil.saveUserToken("");
        //deleteUserSettingsAndStuff
        dbUtil.deleteProfileFromDB();
        LoginActivity.start(SettingsActivity.this);
    }

}
