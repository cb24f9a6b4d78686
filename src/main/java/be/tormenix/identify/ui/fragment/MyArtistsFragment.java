/*
 * Shows the user's followed artists as a paged list with pull-to-refresh and infinite scrolling.
 * onCreate injects dependencies and sends a screen hit, and onCreateView binds the views and
 * installs a scroll listener. Every onResume calls onRefresh, which installs a fresh adapter and
 * requests the first page of 25. Both first and later pages pass through updateArtistAdapter,
 * which stores the next-page key read by getNextArtists and marks each artist as followed. An
 * empty list or a failed first page replaces this screen with MyArtistEmptyFragment, and follow
 * toggles from list rows reach followArtist.
 */
package be.tormenix.identify.ui.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.model.Artist;
import be.tormenix.identify.response.FollowsResponse;
import be.tormenix.identify.response.GeneralResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.ui.activity.SearchArtistActivity;
import be.tormenix.identify.ui.adapter.ArtistAdapter;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.view.DividerItemDecoration;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Acts as the swipe layout's refresh listener and as the adapter's callback, so follow toggles in
 * a row come back through followArtist.
 */
public class MyArtistsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ArtistAdapter.ArtistAdapterCallback {

    /**
     * Filled by Injector.inject in onCreate, so it is null before that call; the qualifier selects
     * the binding named backendService.
     */
    @Inject
    @Named("backendService")
    IdentifyWebService mWebservice;

    @Inject
    PrefsUtil prefsUtil;

    @Inject
    Tracker tracker;

    /**
     * Filled by ButterKnife.inject in onCreateView and usable only after it.
     */
    @InjectView(R.id.fragment_artists_recycle)
    RecyclerView artistRecyclerView;

    @InjectView(R.id.fragment_artists_progressbar_layout)
    RelativeLayout progressLayout;

    @InjectView(R.id.fragment_artists_swipe_refresh)
    SwipeRefreshLayout swipeLayout;

    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
    /**
     * Refreshed on every scroll event and read only inside the scroll listener.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;

    private ArtistAdapter adapter;
    /**
     * Cursor for the next page, taken from the latest response; while null, getNextArtists sends
     * no request.
     */
    private String nextKey;

    public static MyArtistsFragment newInstance() {
        return new MyArtistsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the tracker is used on the next line, since the field is null until
        // injected.
        Injector.inject(this);
        tracker.setScreenName("my-artists");
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_artists, container, false);
        // Binding has to happen before swipeLayout and setupViews touch the view fields.
        ButterKnife.inject(this, view);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.dark_brown);
        ((MainActivity) getActivity()).switchToolbarColors(true);
        setupViews();
        // Without this, onCreateOptionsMenu is never called and the search action does not appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_fragment_my_artists, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        if (item.getItemId() == R.id.action_go_to_search) {
            SearchArtistActivity.start(getActivity());
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt from the first page on every resume, for example after returning
        // from SearchArtistActivity.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh spinner so it is not left showing when the screen comes back.
        swipeLayout.setRefreshing(false);
        swipeLayout.destroyDrawingCache();
        swipeLayout.clearAnimation();
    }

    private void setupViews() {

        //Add the recycle view item decorator, a custom divider between the list items.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        artistRecyclerView.setLayoutManager(linearLayoutManager);
        artistRecyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider)));

        // Add a scroll listener for infinite scrolling.
        artistRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = artistRecyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // The flag clears only once the item count rises above the last recorded total.
                // Example: at start loading is true and previousTotal is 0; after the first 25
                // items arrive, 25 > 0, so loading becomes false and previousTotal becomes 25.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Loads when the unseen items below the view are within the threshold. Example: 25
                // items, 10 visible, first visible at 10 gives 25 - 10 = 15 and 10 + 5 = 15, so 15
                // <= 15 triggers the request.
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    getNextArtists();

                    Timber.d("Loading the next 25");

                    // Blocks further requests from later scroll events until the item count grows
                    // past previousTotal.
                    loading = true;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        progressLayout.setVisibility(View.VISIBLE);

        // A new adapter drops every artist shown before the refresh, so pages are never duplicated
        // across refreshes.
        adapter = new ArtistAdapter(this, false, getActivity());
        artistRecyclerView.setAdapter(adapter);
        // The observer checks for an empty list whenever the adapter reports a change; the null
        // check skips this once the fragment has no activity, since checkAdapterIsEmpty needs it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (getActivity() != null) {
                    checkAdapterIsEmpty();
                }
            }
        });

        // Reset so the first page's item count is again greater than previousTotal.
        previousTotal = 0;
        // Requests the first page of 25, the same size getNextArtists asks for.
        mWebservice.getFollowers(25, prefsUtil.getUserToken(), new IdentifyCallback<FollowsResponse>(getActivity()) {
            @Override
            public void success(FollowsResponse followsResponse, Response response) {
                super.success(followsResponse, response);

                updateArtistAdapter(followsResponse);

                progressLayout.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);

                // Any failure of the first page swaps in the empty-state fragment, unless the user
                // has left this screen. commitAllowingStateLoss lets this run even if the callback
                // arrives after state was saved.
                if (isAdded()) getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, MyArtistEmptyFragment.newInstance())
                        .addToBackStack(null)
                        .commitAllowingStateLoss();

                swipeLayout.setRefreshing(false);
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    private void getNextArtists() {
        // Nothing is requested before the first response, or after a response with no next key.
        if (nextKey != null) {

            mWebservice.getNextFollowers(25, nextKey, prefsUtil.getUserToken(), new IdentifyCallback<FollowsResponse>(getActivity()) {
                @Override
                public void success(FollowsResponse followsResponse, Response response) {
                    // Pages are appended to the same adapter that onRefresh installed.
                    updateArtistAdapter(followsResponse);
                }
            });
        }
    }

    private void updateArtistAdapter(FollowsResponse followsResponse) {
        // Overwritten even with null, so a last page ends further paging.
        nextKey = followsResponse.getNextKey();

        // A null result skips the marking loop and adds an empty list, so addArtists always runs.
        if (followsResponse.getResult() != null) {
            for (Artist artist : followsResponse.getResult()) {
                artist.setAlreadyFollowed(true);
            }
        }
        if (followsResponse.getResult() == null) {
            adapter.addArtists(new ArrayList<Artist>(0));
        } else {
            adapter.addArtists(followsResponse.getResult());
        }
    }

    private void checkAdapterIsEmpty() {
        // When empty, the list is hidden and the empty-state fragment replaces this one on the
        // back stack.
        if (adapter.getItemCount() == 0) {
            swipeLayout.setVisibility(View.GONE);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, MyArtistEmptyFragment.newInstance())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            swipeLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void followArtist(final String uuid, String source, boolean following) {

        if (following) {
            mWebservice.follow(uuid, source, prefsUtil.getUserToken(), new IdentifyCallback<GeneralResponse>(getActivity()) {
                @Override
                public void success(GeneralResponse generalResponse, Response response) {
                    super.success(generalResponse, response);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("my-artists")
                            .setAction("follow")
                            .setLabel(uuid)
                            .build());
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("my-artists")
                            .setAction("follow-failure")
                            .setLabel(uuid)
                            .setValue(error.getResponse() == null ? 0 : error.getResponse().getStatus())
                            .build());
                }
            });
        } else {
            mWebservice.unfollow(uuid, prefsUtil.getUserToken(), new IdentifyCallback<GeneralResponse>(getActivity()) {
                @Override
                public void success(GeneralResponse generalResponse, Response response) {
                    super.success(generalResponse, response);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("my-artists")
                            .setAction("unfollow")
                            .setLabel(uuid)
                            .build());
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("my-artists")
                            .setAction("unfollow-failure")
                            .setLabel(uuid)
                            .setValue(error.getResponse() == null ? 0 : error.getResponse().getStatus())
                            .build());
                }
            });
        }

    }
}
