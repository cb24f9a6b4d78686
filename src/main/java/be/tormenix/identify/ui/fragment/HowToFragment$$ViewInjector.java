/*
 * Binds the four views of the tutorial dialog layout to HowToFragment fields, and reset sets them
 * back to null. findRequiredView uses the quoted description in its error when an id is absent
 * from the source view, so each of these ids must exist in the inflated layout. No click listeners
 * are attached in this file.
 */
package be.tormenix.identify.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class HowToFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final HowToFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_howto_clock_txt, "field 'clockText'");
    target.clockText = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_howto_pause_btn, "field 'pauseBtn'");
    target.pauseBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.fragment_howto_btn_shit, "field 'shitBtn'");
    target.shitBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.fragment_howto_btn_hit, "field 'hitBtn'");
    target.hitBtn = (Button) view;
  }

  public static void reset(HowToFragment target) {
    target.clockText = null;
    target.pauseBtn = null;
    target.shitBtn = null;
    target.hitBtn = null;
  }
}
