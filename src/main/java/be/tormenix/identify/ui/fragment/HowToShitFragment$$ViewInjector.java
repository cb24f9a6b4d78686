/*
 * Binds the shit page's four views to HowToShitFragment. It wires shitBtn to shitClick and nextBtn
 * to next. Both use DebouncingOnClickListener, which ignores a click delivered before the main
 * thread has handled the previous ButterKnife-bound click, so a very fast repeat tap is counted
 * once. reset clears only the field references and leaves the listeners on the views.
 */
package be.tormenix.identify.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

public class HowToShitFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final HowToShitFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.howto_shit_single_tap_info, "field 'singleTapInfo'");
    target.singleTapInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.howto_shit_double_tap_info, "field 'doubleTapInfo'");
    target.doubleTapInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.howto_shit_shit, "field 'shitBtn' and method 'shitClick'");
    target.shitBtn = (Button) view;
    // Every click on shitBtn goes to shitClick. The first click selects the button and the second
    // advances the tutorial.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.shitClick();
      }
    });
    // nextBtn skips the two-press step and advances at once through next.
    view = finder.findRequiredView(source, R.id.howto_shit_next_tip, "field 'nextBtn' and method 'next'");
    target.nextBtn = (Button) view;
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
   * Sets the four fields to null; the listeners remain attached to the view objects.
   */
  public static void reset(HowToShitFragment target) {
    target.singleTapInfo = null;
    target.doubleTapInfo = null;
    target.shitBtn = null;
    target.nextBtn = null;
  }
}
