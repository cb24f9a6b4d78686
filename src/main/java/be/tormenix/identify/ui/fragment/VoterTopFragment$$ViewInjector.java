/*
 * Binds views from the fragment's inflated layout to its fields and clears them again. inject
 * looks up each id in source through the Finder and casts the view to the field's type.
 * findRequiredView throws when an id is missing, and its message includes the quoted field name.
 * reset nulls the same seven fields, so the fragment no longer holds the views.
 */
package be.tormenix.identify.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class VoterTopFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VoterTopFragment target, Object source) {
    View view;
    // A view of another type under one of these ids fails at the cast that follows it.
    view = finder.findRequiredView(source, R.id.fragment_votertop_recycle, "field 'voterRecyclerView'");
    target.voterRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.fragment_votertop_progressbar_layout, "field 'progressLayout'");
    target.progressLayout = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.fragment_votertop_swipe_refresh, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.txt_profile_number, "field 'positionTxt'");
    target.positionTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_profile_name, "field 'nameTxt'");
    target.nameTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_profile_picture, "field 'profileImg'");
    target.profileImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_profile_flag, "field 'flagImg'");
    target.flagImg = (ImageView) view;
  }

  /**
   * This must list the same fields as inject, or a removed view stays referenced.
   */
  public static void reset(VoterTopFragment target) {
    target.voterRecyclerView = null;
    target.progressLayout = null;
    target.swipeLayout = null;
    target.positionTxt = null;
    target.nameTxt = null;
    target.profileImg = null;
    target.flagImg = null;
  }
}
