/*
 * Looks up the pre-Lollipop shadow view in a `SettingsActivity` hierarchy and stores it on the
 * activity; `reset` drops that reference again.
 */
package be.tormenix.identify.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.idm.identify.R;

// Generated code from Butter Knife. Do not modify!
public class SettingsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.activity.SettingsActivity target, Object source) {
    View view;
    // `findRequiredView` fails with the quoted field description if the layout has no view with
    // this id, so the field is never left null after `inject`.
    view = finder.findRequiredView(source, R.id.shadow_prelollipop, "field 'shadowView'");
    target.shadowView = view;
  }

  public static void reset(be.tormenix.identify.ui.activity.SettingsActivity target) {
    target.shadowView = null;
  }
}
