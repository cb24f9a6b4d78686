/*
 * Wires the fragment's four view fields to views found by id in a source, and clears them again.
 * inject looks up each id through the finder, casts the result and assigns it. reset sets all four
 * fields back to null.
 */
package be.tormenix.identify.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class PlaylistEmptyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.fragment.PlaylistEmptyFragment target, Object source) {
    View view;
    // The quoted field name is passed only for the finder's error message, which it raises when a
    // required id is missing from the source.
    view = finder.findRequiredView(source, R.id.fragment_playlist_empty_swipe_refresh, "field 'emptyswipeLayout'");
    target.emptyswipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rlt_playlist_empty, "field 'emptyView'");
    target.emptyView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.playlist_empty_title, "field 'emptyTitleView'");
    target.emptyTitleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.playlist_empty_explanation, "field 'emptyExplanationView'");
    target.emptyExplanationView = (TextView) view;
  }

  public static void reset(be.tormenix.identify.ui.fragment.PlaylistEmptyFragment target) {
    target.emptyswipeLayout = null;
    target.emptyView = null;
    target.emptyTitleView = null;
    target.emptyExplanationView = null;
  }
}
