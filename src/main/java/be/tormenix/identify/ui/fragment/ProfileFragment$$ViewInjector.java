/*
 * Binds the profile screen's list and swipe-to-refresh views into the fragment's fields, and
 * clears them again in reset.
 */
package be.tormenix.identify.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class ProfileFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.fragment.ProfileFragment target, Object source) {
    View view;
    // The description string names the field in the error raised when the view id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.fragment_profile_recyclerview, "field 'profileRecyclerView'");
    target.profileRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.fragment_profile_swipe_refresh, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) view;
  }

  /**
   * Dropping both references lets the views be released once the fragment's view is destroyed.
   */
  public static void reset(be.tormenix.identify.ui.fragment.ProfileFragment target) {
    target.profileRecyclerView = null;
    target.swipeLayout = null;
  }
}
