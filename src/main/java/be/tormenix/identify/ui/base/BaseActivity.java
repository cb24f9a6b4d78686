/*
 * Base activity that keeps the screen in portrait, injects its shared services in onCreate and,
 * while resumed, listens on the Otto bus for connectivity errors. A re-login error clears the
 * stored token and opens the login screen; any other error is shown as a snackbar. onResume
 * registers a new listener object and onPause unregisters it, so events arrive only between those
 * calls. It also has helpers for the status bar colour and for a custom action bar title view.
 */
package be.tormenix.identify.ui.base;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.retrofit.ConnectivityErrorEvent;
import be.tormenix.identify.ui.activity.LoginActivity;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.NetworkSnackbarManager;
import be.tormenix.identify.util.PrefsUtil;
import be.tormenix.identify.util.RecentTasksStyler;

import com.idm.identify.R;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

public class BaseActivity extends AppCompatActivity
{
    /**
     * These fields are package-visible so the injection adapter in this package can assign them;
     * they stay null until Injector.inject runs in onCreate.
     */
    @Inject Bus eventBus;
    @Inject NetworkSnackbarManager snackbarManager;
    @Inject PrefsUtil prefsUtil;
    @Inject Font font;

    /**
     * Keeps the listener registered in onResume so onPause can unregister that same instance; each
     * resume creates a new object.
     */
    protected Object eventBusListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RecentTasksStyler.styleRecentTasksEntry(this);

        // Injection happens after super.onCreate, so subclasses must call super.onCreate before
        // they touch the injected fields.
        Injector.inject(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Dismisses the current snackbar first, then the network check below may show a new one.
        snackbarManager.dismissCurrentSnackbar();
        if (!hasNetwork())
        {
            showSnackbarMessage(getString(R.string.connectivity_error), Snackbar.SnackbarDuration.LENGTH_LONG, SnackbarType.SINGLE_LINE);
        }

        // Otto finds @Subscribe methods on the registered object's class, so this anonymous object
        // forwards events to onReceiveConnectivityErrorEvent, which subclasses can override.
        eventBusListener = new Object()
        {
            @Subscribe
            public void onConnectivityError(ConnectivityErrorEvent connectivityErrorEvent)
            {
                onReceiveConnectivityErrorEvent(connectivityErrorEvent);
            }
        };
        eventBus.register(eventBusListener);
    }

    @Override
    protected void onPause()
    {
        // Unregisters before super.onPause, mirroring the registration done after super.onResume.
        eventBus.unregister(eventBusListener);
        super.onPause();
    }

    public boolean hasNetwork()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns false both when there is no active network, where getActiveNetworkInfo gives
        // null, and when one exists but is not connected.
        return netInfo != null && netInfo.isConnected();
    }

    @TargetApi(21)
    public void adjustStatusBarColor(int color)
    {

        // On versions below Lollipop the method does nothing; @TargetApi only quiets lint, and
        // this runtime check is what guards the calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // finally change the color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent status flag must be cleared, and the system-bar-backgrounds flag
            // set, before setStatusBarColor takes effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);

        }

    }

    public void restoreActionBar(CharSequence title, boolean isLight)
    {
        // Replaces the built-in title with an inflated custom view; this needs a non-null support
        // action bar from the theme.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View v = LayoutInflater.from(this).inflate(R.layout.actionbar_custom_titleview, null);
        TextView titleView = (TextView) v.findViewById(R.id.title);
        titleView.setText(title);
        titleView.setTypeface(font.EXOMEDIUM);

        // isLight selects dark brown text, meant for a light bar, and otherwise white text.
        if (isLight)
        {
            titleView.setTextColor(getResources().getColor(R.color.dark_brown));

        }
        else
        {
            titleView.setTextColor(getResources().getColor(R.color.white_full));
        }

        getSupportActionBar().setCustomView(v);
    }

    public void restoreActionBarForArtist(CharSequence title, boolean isVerified)
    {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View v = LayoutInflater.from(this).inflate(R.layout.actionbar_custom_titleview, null);
        TextView titleView = (TextView) v.findViewById(R.id.title);
        titleView.setText(title);
        titleView.setTypeface(font.EXOMEDIUM);

        titleView.setTextColor(getResources().getColor(R.color.white_full));

        // Places the verified icon at the right side of the title; 0 means no drawable, so an
        // unverified title shows plain text.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isVerified ? R.drawable.ic_verified_white : 0, 0);


        getSupportActionBar().setCustomView(v);
    }

    protected void onReceiveConnectivityErrorEvent(ConnectivityErrorEvent connectivityErrorEvent)
    {
        // On re-login the stored token becomes an empty string before the login screen opens;
        // otherwise the event's message is shown as a long multi-line snackbar.
        if (connectivityErrorEvent.isReLoginNeeded())
        {
            prefsUtil.saveUserToken("");
            LoginActivity.start(this);
        }
        else
        {
            Timber.d("here comes the snackbar");
            showSnackbarMessage(connectivityErrorEvent.getMessage(), Snackbar.SnackbarDuration.LENGTH_LONG, SnackbarType.MULTI_LINE);
        }
    }

    private void showSnackbarMessage(String errorMessage, Snackbar.SnackbarDuration duration, SnackbarType snackbarType)
    {
        Timber.d("here comes the snackbar");
        // Builds a snackbar bound to this activity and hands it to the shared manager, the same
        // one onResume asks to dismiss the current snackbar.
        snackbarManager.show(Snackbar.with(this) // context
                .text(errorMessage) // text to display
                .duration(duration)
                .type(snackbarType));
    }

    /**
     * Public short-duration, multi-line variant for callers outside this class.
     */
    public void showSnackBarMessage(String errorMessage)
    {
        showSnackbarMessage(errorMessage, Snackbar.SnackbarDuration.LENGTH_SHORT, SnackbarType.MULTI_LINE);
    }


}
