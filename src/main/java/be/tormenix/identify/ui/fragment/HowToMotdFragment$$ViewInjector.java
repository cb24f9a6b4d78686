/*
 * Binds the motd page's info text and next button to HowToMotdFragment. Clicks on two views,
 * howto_motd_next_tip and howto_motd_btn, both go to the same next method. howto_motd_btn gets
 * only a listener and no field, so reset clears just the two stored references.
 */
package be.tormenix.identify.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

public class HowToMotdFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final HowToMotdFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.howto_motd_single_tap_info, "field 'singleTapInfo'");
    target.singleTapInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.howto_motd_next_tip, "field 'nextButton' and method 'next'");
    target.nextButton = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.next();
      }
    });
    // This view is looked up only to attach a listener. Any click on it advances the tutorial
    // exactly as the next button does.
    view = finder.findRequiredView(source, R.id.howto_motd_btn, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.next();
      }
    });
  }

  /**
   * Listeners stay on both views after reset; only the field references are cleared.
   */
  public static void reset(HowToMotdFragment target) {
    target.singleTapInfo = null;
    target.nextButton = null;
  }
}
