/*
 * Wires a ProfileStatsViewHolder to its ProfileView and to the ImageView that shows the blurred
 * picture, both found by id in the source view; reset drops both references.
 */
package be.tormenix.identify.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import be.tormenix.identify.ui.view.ProfileView;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class ProfileAdapter$ProfileStatsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProfileAdapter.ProfileStatsViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_view, "field 'mProfileView'");
    // The ProfileStatsViewHolder constructor uses mProfileView right after injection, so this
    // lookup has to succeed first.
    target.mProfileView = (ProfileView) view;
    view = finder.findRequiredView(source, R.id.profile_view_blur_img_container, "field 'blurredImage'");
    target.blurredImage = (ImageView) view;
  }

  public static void reset(ProfileAdapter.ProfileStatsViewHolder target) {
    target.mProfileView = null;
    target.blurredImage = null;
  }
}
