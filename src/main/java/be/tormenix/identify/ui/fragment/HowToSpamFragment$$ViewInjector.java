/*
 * Binds the spam tutorial layout to a HowToSpamFragment: inject looks up each required view in the
 * source, keeps the info text and the get-started button, and routes taps on two views to next.
 * reset clears the two stored references.
 */
package be.tormenix.identify.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

public class HowToSpamFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.fragment.HowToSpamFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.howto_spam_single_tap_info, "field 'singleTapInfo'");
    target.singleTapInfo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.howto_spam_get_started, "field 'nextButton' and method 'next'");
    target.nextButton = (android.widget.Button) view;
    // The debounced listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls next only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
    // This view only gets a listener and is not stored, so reset leaves it alone.
    view = finder.findRequiredView(source, R.id.howto_spam_btn, "method 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
  }

  public static void reset(be.tormenix.identify.ui.fragment.HowToSpamFragment target) {
    target.singleTapInfo = null;
    target.nextButton = null;
  }
}
