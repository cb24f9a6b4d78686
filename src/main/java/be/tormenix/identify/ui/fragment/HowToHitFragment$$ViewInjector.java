/*
 * Binds the hit page's five views to HowToHitFragment. It wires hitBtn to hitClick and nextBtn to
 * nextTip. Both listeners are DebouncingOnClickListener, which ignores a click delivered before
 * the main thread has finished handling the previous one among ButterKnife-bound views. A very
 * fast repeat tap therefore counts once. reset sets the fields to null but leaves the listeners on
 * the view objects.
 */
package be.tormenix.identify.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

public class HowToHitFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final HowToHitFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.howto_hit_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.howto_hit_single_tap_info, "field 'singleTapInfo'");
    target.singleTapInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.howto_hit_double_tap_info, "field 'doubleTapInfo'");
    target.doubleTapInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.howto_hit_hit, "field 'hitBtn' and method 'hitClick'");
    target.hitBtn = (Button) view;
    // Each click on hitBtn calls hitClick. The first click selects the button and the second
    // advances the tutorial.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.hitClick();
      }
    });
    // nextBtn skips the two-press step and advances the tutorial at once through nextTip.
    view = finder.findRequiredView(source, R.id.howto_hit_next_tip, "field 'nextBtn' and method 'nextTip'");
    target.nextBtn = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.nextTip();
      }
    });
  }

  /**
   * Only the field references are cleared; the views keep their listeners.
   */
  public static void reset(HowToHitFragment target) {
    target.title = null;
    target.singleTapInfo = null;
    target.doubleTapInfo = null;
    target.hitBtn = null;
    target.nextBtn = null;
  }
}
