/*
 * Binds the three view fields of MyArtistsFragment from an inflated layout and clears them again.
 * inject looks up each id with findRequiredView, which fails with the quoted field description if
 * the view is absent, then casts it to the field's type. reset nulls the same three fields so the
 * fragment no longer holds the views.
 */
package be.tormenix.identify.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class MyArtistsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.fragment.MyArtistsFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_artists_recycle, "field 'artistRecyclerView'");
        target.artistRecyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.fragment_artists_progressbar_layout, "field 'progressLayout'");
        target.progressLayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.fragment_artists_swipe_refresh, "field 'swipeLayout'");
        target.swipeLayout = (SwipeRefreshLayout) view;
    }

    public static void reset(be.tormenix.identify.ui.fragment.MyArtistsFragment target) {
        target.artistRecyclerView = null;
        target.progressLayout = null;
        target.swipeLayout = null;
    }
}
