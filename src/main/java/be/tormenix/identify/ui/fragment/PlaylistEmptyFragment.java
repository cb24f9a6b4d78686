/*
 * Shows the empty-playlist screen and lets the user pull to refresh. onCreate injects dependencies
 * and reports a screen view. onCreateView inflates the layout, binds the views, wires the refresh
 * listener and sets the fonts. onRefresh fetches page 1 of the playlist with the stored user
 * token. If the result has entries, the fragment asks its host to select navigation item 4, and
 * both callback branches stop the spinner. The host activity is assumed to be MainActivity, since
 * getActivity() is cast to it.
 */
package be.tormenix.identify.ui.fragment;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.response.PlayListResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.activity.MainActivity;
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
 * <p/>
 * This fragment is shown if the playlist does not contain any entries.
 */
public class PlaylistEmptyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.rlt_playlist_empty)
    RelativeLayout emptyView;
    @InjectView(R.id.playlist_empty_title)
    TextView emptyTitleView;
    @InjectView(R.id.playlist_empty_explanation)
    TextView emptyExplanationView;
    @InjectView(R.id.fragment_playlist_empty_swipe_refresh)
    SwipeRefreshLayout emptyswipeLayout;

    @Inject
    Font font;
    @Inject
    @Named("backendService")
    IdentifyWebService mWebservice;
    @Inject
    Tracker tracker;
    @Inject
    PrefsUtil prefsUtil;


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PlaylistEmptyFragment.
     */
    public static PlaylistEmptyFragment newInstance() {
        PlaylistEmptyFragment fragment = new PlaylistEmptyFragment();
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the platform can recreate them, and the
     * inject adapter's get also calls it.
     */
    public PlaylistEmptyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before the next line, because tracker is null until then.
        Injector.inject(this);
        tracker.setScreenName("my-playlist-empty");
        tracker.send(new HitBuilders.AppViewBuilder().build());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_playlist_empty, container, false);
        // Binding must come before emptyswipeLayout is touched, because all view fields are null
        // until this call.
        ButterKnife.inject(this, v);
        emptyswipeLayout.setOnRefreshListener(this);
        emptyswipeLayout.setColorSchemeResources(R.color.dark_brown);

        ((MainActivity)getActivity()).switchToolbarColors(false);

        // setupViews needs both the bound text views and the injected font, so it runs only after
        // both injections.
        setupViews();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any spinner left running by a refresh that was in flight when the fragment
        // paused.
        emptyswipeLayout.setRefreshing(false);
        emptyswipeLayout.destroyDrawingCache();
        emptyswipeLayout.clearAnimation();
    }

    private void setupViews() {
        //Set the font
        emptyTitleView.setTypeface(font.EXOLIGHT);
        emptyExplanationView.setTypeface(font.EXOREGULAR);
    }

    /**
     * Page 1 is requested with the token from PrefsUtil, and the spinner keeps showing until the
     * callback ends it.
     */
    @Override
    public void onRefresh() {
        //fetch the playlist again from server
        mWebservice.getPlaylistSongs(1, prefsUtil.getUserToken(), new IdentifyCallback<PlayListResponse>(getActivity()) {
            @Override
            public void success(PlayListResponse playListResponse, Response response) {
                // The base callback's own success handling runs first. The later check needs a
                // non-null, non-empty list and isAdded(), so getActivity() is not null when it is
                // cast.
                super.success(playListResponse, response);
                //if there are new results, load the Playlist fragment, unless the user has left
                if(playListResponse.getPlaylist() != null && playListResponse.getPlaylist().size() > 0 && isAdded()){
                    Timber.d("We got new artists");
                    ((MainActivity)getActivity()).onNavigationDrawerItemSelected(4);
                }
                else{
                    Timber.d("We got no new artists");
                }

                // This runs in both branches, so the spinner stops whether or not new entries
                // arrived.
                emptyswipeLayout.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request only stops the spinner, and the empty screen stays as it is.
                emptyswipeLayout.setRefreshing(false);
            }
        });
    }

}
