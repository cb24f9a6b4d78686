/*
 * Finds the name and listen-count TextViews in a ProfileNameViewHolder's item view and stores them
 * in its fields; reset sets both back to null so the holder stops referencing the views.
 */
package be.tormenix.identify.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class ProfileAdapter$ProfileNameViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProfileAdapter.ProfileNameViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the field name in its message.
    view = finder.findRequiredView(source, R.id.fragment_profile_name, "field 'nametxt'");
    target.nametxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_profile_listened_count, "field 'listenedCounttxt'");
    target.listenedCounttxt = (TextView) view;
  }

  public static void reset(ProfileAdapter.ProfileNameViewHolder target) {
    target.nametxt = null;
    target.listenedCounttxt = null;
  }
}
