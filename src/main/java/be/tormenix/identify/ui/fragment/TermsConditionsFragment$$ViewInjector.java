/*
 * Binds `TermsConditionsFragment`'s two text views and two buttons to an inflated layout. Each
 * button is stored as a field and also forwards clicks, through a debouncing listener, to `agreed`
 * or `reject`; `reset` clears all four fields.
 */
package be.tormenix.identify.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

public class TermsConditionsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.fragment.TermsConditionsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_terms_conditions_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_terms_conditions_text, "field 'txtText'");
    target.txtText = (TextView) view;
    // A missing id makes `findRequiredView` fail, and the description string names both the field
    // and the click method in that error.
    view = finder.findRequiredView(source, R.id.btn_terms_conditions_agree, "field 'agreeButton' and method 'agreed'");
    target.agreeButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.agreed();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_terms_conditions_reject, "field 'rejectButton' and method 'reject'");
    target.rejectButton = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.reject();
        }
      });
  }

  /**
   * Only the four fields are cleared; the click listeners remain attached to the old views.
   */
  public static void reset(be.tormenix.identify.ui.fragment.TermsConditionsFragment target) {
    target.txtTitle = null;
    target.txtText = null;
    target.agreeButton = null;
    target.rejectButton = null;
  }
}
