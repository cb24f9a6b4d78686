package be.tormenix.identify.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

// Generated code from Butter Knife. Do not modify!
public class ArtistAdapter$ArtistViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.adapter.ArtistAdapter.ArtistViewHolder target, Object source) {
    View view;
    // The profile image and the name both route to artistClicked.
    view = finder.findRequiredView(source, R.id.list_item_artist_circle_profile_imageview, "field 'artistImg' and method 'artistClicked'");
    target.artistImg = (ImageView) view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so a double tap does
    // not toggle the follow state twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.artistClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_artist_name, "field 'nameTxt' and method 'artistClicked'");
    target.nameTxt = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.artistClicked();
        }
      });
    // The follower text has no click handler; only the image, the name and the follow button
    // respond to clicks.
    view = finder.findRequiredView(source, R.id.txt_artist_followers, "field 'followersTxt'");
    target.followersTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_artist_following, "field 'followingImg' and method 'followClicked'");
    target.followingImg = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.followClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.img_artist_flag, "field 'flagImg'");
    target.flagImg = (ImageView) view;
  }

  /**
   * Clears the view references; listeners set on the views are left in place.
   */
  public static void reset(be.tormenix.identify.ui.adapter.ArtistAdapter.ArtistViewHolder target) {
    target.artistImg = null;
    target.nameTxt = null;
    target.followersTxt = null;
    target.followingImg = null;
    target.flagImg = null;
  }
}
