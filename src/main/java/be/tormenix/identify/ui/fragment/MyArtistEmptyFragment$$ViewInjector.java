/*
 * Binds the empty-state views of MyArtistEmptyFragment. inject finds the swipe layout, its
 * container and two text views by id in source, casting each into its field. reset nulls the same
 * four fields so the fragment stops holding them. Each lookup is required, so an id missing from
 * the layout makes inject fail.
 */
package be.tormenix.identify.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idm.identify.R;

public class MyArtistEmptyFragment$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final MyArtistEmptyFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_artists_empty_swipe_refresh, "field 'emptyswipeLayout'");
        target.emptyswipeLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.rlt_artists_empty, "field 'emptyView'");
        target.emptyView = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.artists_empty_title, "field 'emptyTitleView'");
        target.emptyTitleView = (TextView) view;
        view = finder.findRequiredView(source, R.id.artists_empty_explanation, "field 'emptyExplanationView'");
        target.emptyExplanationView = (TextView) view;
    }

    public static void reset(MyArtistEmptyFragment target) {
        target.emptyswipeLayout = null;
        target.emptyView = null;
        target.emptyTitleView = null;
        target.emptyExplanationView = null;
    }
}
