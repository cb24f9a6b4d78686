/*
 * Binds and clears the two view fields of MainActivity: inject looks up the pre-Lollipop shadow
 * view and the drawer layout by id in source through the finder, which requires both to exist, and
 * reset sets both fields back to null.
 */
package be.tormenix.identify.ui.activity;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.activity.MainActivity target, Object source) {
    target.shadowView = finder.findRequiredView(source, R.id.shadow_prelollipop, "field 'shadowView'");
    target.drawerLayout = (DrawerLayout) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
  }

  public static void reset(be.tormenix.identify.ui.activity.MainActivity target) {
    target.shadowView = null;
    target.drawerLayout = null;
  }
}
