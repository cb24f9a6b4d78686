/*
 * Binds the icon and title views of a navigation drawer item row to NavDrawerViewHolder, and reset
 * clears them again. Only item rows call this, so in header holders both fields stay null.
 */
package be.tormenix.identify.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class NavDrawerAdapter$NavDrawerViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.adapter.NavDrawerAdapter.NavDrawerViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_navdrawer_icon, "field 'iconImg'");
    target.iconImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_navdrawer_title, "field 'titleTxt'");
    target.titleTxt = (TextView) view;
  }

  public static void reset(be.tormenix.identify.ui.adapter.NavDrawerAdapter.NavDrawerViewHolder target) {
    target.iconImg = null;
    target.titleTxt = null;
  }
}
