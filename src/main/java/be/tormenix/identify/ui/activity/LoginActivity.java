package be.tormenix.identify.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.fragment.GenreFragment;
import be.tormenix.identify.ui.fragment.LoginFragment;
import be.tormenix.identify.ui.fragment.TermsConditionsFragment;
import be.tormenix.identify.util.PrefsUtil;

import com.idm.identify.R;

import javax.inject.Inject;

/**
 * The launcher: signs the user in with LoginFragment, then leads through the terms and the genre
 * choice the first time, and on to MainActivity.
 */
public class LoginActivity extends BaseActivity implements LoginFragment.LoginCallback {

    @Inject PrefsUtil prefsUtil;

    /**
     * Works from any context, the application's included: the login screen starts a new task and
     * clears the screens that were open.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // already in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.containerBottom, LoginFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Goes to the first step the user has not done yet. It may be called more than once; a step
     * that is already showing is left as it is.
     */
    @Override
    public void login() {
        // A callback arriving after finish must not change fragments or start MainActivity again.
        if (isFinishing()) {
            return;
        }
        if (!prefsUtil.hasAcceptedTerms()) {
            show(TermsConditionsFragment.class, TermsConditionsFragment.newInstance());
        } else if (!prefsUtil.hasSelectedGenres()) {
            show(GenreFragment.class, GenreFragment.newInstance());
        } else {
            MainActivity.start(this);
            finish();
        }
    }

    private void show(Class<? extends Fragment> type, Fragment fragment) {
        // Skips the replace when a fragment of that class already fills the container, so a
        // repeated call does not restart the step.
        if (!type.isInstance(getSupportFragmentManager().findFragmentById(R.id.containerBottom))) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.containerBottom, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
