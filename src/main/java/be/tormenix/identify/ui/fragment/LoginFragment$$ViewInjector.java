/*
 * Binds the login layout's Facebook button, progress bar and background image onto a LoginFragment
 * and sends taps on the button to fbLogin through a debounced listener. reset clears all three
 * references.
 */
package be.tormenix.identify.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

public class LoginFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.fragment.LoginFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_facebook_login, "field 'fbLoginBtn' and method 'fbLogin'");
    target.fbLoginBtn = (android.widget.Button) view;
    // The debounced listener drops repeated taps until it re-enables itself, so a quick double tap
    // calls fbLogin only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.fbLogin();
        }
      });
    // These two views get no listener, and findRequiredView fails if either id is missing from the
    // source.
    view = finder.findRequiredView(source, R.id.progressbar_facebook_login, "field 'progressFb'");
    target.progressFb = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.fragment_login_background, "field 'background'");
    target.background = (android.widget.ImageView) view;
  }

  public static void reset(be.tormenix.identify.ui.fragment.LoginFragment target) {
    target.fbLoginBtn = null;
    target.progressFb = null;
    target.background = null;
  }
}
