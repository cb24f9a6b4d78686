/*
 * Shows an empty "my artists" screen that can be pulled to refresh. onCreate injects dependencies
 * and reports a screen view to analytics. onCreateView binds the views, registers the fragment as
 * the refresh listener, adjusts the host toolbar, sets the fonts and enables the options menu. A
 * refresh asks the backend for page 1 of follows with the stored user token; if any follows
 * arrive, the host switches to drawer item 3, otherwise the screen stays. The host activity is
 * cast to MainActivity.
 */
package be.tormenix.identify.ui.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.response.FollowsResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.ui.activity.SearchArtistActivity;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * This fragment shows up when no follows were found. It's an empty, swipe-able fragment
 */
public class MyArtistEmptyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Inject
    Font font;

    @Named("backendService")
    @Inject
    IdentifyWebService mWebservice;

    @Inject
    Tracker tracker;

    @Inject
    PrefsUtil prefsUtil;

    @InjectView(R.id.fragment_artists_empty_swipe_refresh)
    SwipeRefreshLayout emptyswipeLayout;

    @InjectView(R.id.rlt_artists_empty)
    RelativeLayout emptyView;
    @InjectView(R.id.artists_empty_title)
    TextView emptyTitleView;
    @InjectView(R.id.artists_empty_explanation)
    TextView emptyExplanationView;

    public static MyArtistEmptyFragment newInstance() {
        MyArtistEmptyFragment fragment = new MyArtistEmptyFragment();
        return fragment;
    }

    public MyArtistEmptyFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tracker is used on the next lines and is only set by this injection.
        Injector.inject(this);

        // Analytics: Set screen name and send data to analytics backend
        tracker.setScreenName("my-artists-empty");
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_no_artists, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean isHandled;
        // Only the search action is handled here; any other item id goes to the base class, whose
        // result is returned.
        if (item.getItemId() == R.id.action_go_to_search) {
            SearchArtistActivity.start(getActivity());
            isHandled = true;
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }

        return isHandled;
    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With false, the container only supplies layout params, and the fragment manager attaches
        // the view itself.
        View view = inflater.inflate(R.layout.fragment_my_artist_empty, container, false);

        ButterKnife.inject(this, view);

        emptyswipeLayout.setOnRefreshListener(this);
        emptyswipeLayout.setColorSchemeResources(R.color.dark_brown);

        ((MainActivity) getActivity()).switchToolbarColors(false);
        // setupViews needs the views bound just above and the font injected earlier in onCreate,
        // which runs before onCreateView.
        setupViews();
        // Without this, onCreateOptionsMenu is never called and the search action does not appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the spinner when leaving the screen even if a request is still pending; the
        // callback clears it again when the request ends.
        emptyswipeLayout.setRefreshing(false);
        emptyswipeLayout.destroyDrawingCache();
        emptyswipeLayout.clearAnimation();
    }

    private void setupViews() {
        emptyTitleView.setTypeface(font.EXOLIGHT);
        emptyExplanationView.setTypeface(font.EXOREGULAR);
    }

    @Override
    public void onRefresh() {
        // Reload follows
        mWebservice.getFollowers(1, prefsUtil.getUserToken(), new IdentifyCallback<FollowsResponse>(getActivity()) {
            @Override
            public void success(FollowsResponse followsResponse, Response response) {
                super.success(followsResponse, response);
                // A null or empty result keeps this screen; one or more follows switches the host
                // to drawer item 3, unless the user has left this screen meanwhile.
                if (followsResponse.getResult() != null && followsResponse.getResult().size() > 0 && isAdded()) {
                    Timber.d("We got new artists");
                    // The cast happens only after isAdded() passed, so getActivity() is not null
                    // here.
                    MainActivity host = (MainActivity) MyArtistEmptyFragment.this.getActivity();
                    host.onNavigationDrawerItemSelected(3);
                } else {
                    Timber.d("We got no new artists");
                }
                // Runs for both outcomes, so the spinner stops whether or not the screen switches.
                emptyswipeLayout.setRefreshing(false); // Loading done
            }

            @Override
            public void failure(RetrofitError error) {
                // This override does not call super.failure, so a failed reload only stops the
                // spinner and leaves the screen as it was.
                emptyswipeLayout.setRefreshing(false); // Loading done
            }
        });
    }
}
