/*
 * Binds NoMoreSongsFragment's two text views, discover button and swipe layout from an inflated
 * layout, and clears them again. inject finds each id with findRequiredView, which fails with the
 * quoted description if the view is absent, and casts it to the field's type. The button lookup
 * also wires its click to discoverNewGenres. reset nulls all four fields.
 */
package be.tormenix.identify.ui.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idm.identify.R;

public class NoMoreSongsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final be.tormenix.identify.ui.fragment.NoMoreSongsFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vote_empty_title, "field 'titleView'");
        target.titleView = (TextView) view;
        view = finder.findRequiredView(source, R.id.vote_empty_explanation, "field 'explanationView'");
        target.explanationView = (TextView) view;
        view = finder.findRequiredView(source, R.id.fragment_vote_empty_discover_button, "field 'discoverButton' and method 'discoverNewGenres'");
        target.discoverButton = (Button) view;
        // The debouncing listener ignores clicks that arrive in quick succession, so one burst of
        // taps opens settings once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.discoverNewGenres();
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_vote_empty_swipe, "field 'swipeLayout'");
        target.swipeLayout = (SwipeRefreshLayout) view;
    }

    public static void reset(be.tormenix.identify.ui.fragment.NoMoreSongsFragment target) {
        target.titleView = null;
        target.explanationView = null;
        target.discoverButton = null;
        target.swipeLayout = null;
    }
}
