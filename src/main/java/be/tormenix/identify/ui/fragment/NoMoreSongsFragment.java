/*
 * Shown when there are no more songs to vote on, offering a discover button, a message-of-the-day
 * menu item and pull-to-refresh. onCreateView injects dependencies, binds views, applies fonts and
 * sets the toolbar and status bar colors. onRefresh asks the backend for the next song and, on an
 * OK status, makes MainActivity switch to drawer item 1. A message-of-the-day flag in PrefsUtil
 * links onPrepareOptionsMenu, which shows the active icon, and onOptionsItemSelected, which clears
 * it.
 */
package be.tormenix.identify.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.response.NextSongResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.ui.activity.SettingsActivity;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.idm.identify.R;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class NoMoreSongsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.vote_empty_title)
    TextView titleView;

    @InjectView(R.id.vote_empty_explanation)
    TextView explanationView;

    @InjectView(R.id.fragment_vote_empty_discover_button)
    Button discoverButton;

    @Inject
    Font font;

    @Inject
    PrefsUtil prefsUtil;

    @InjectView(R.id.fragment_vote_empty_swipe)
    SwipeRefreshLayout swipeLayout;


    @Inject
    @Named("backendService")
    IdentifyWebService mWebservice;
    private MenuItem motdItem;

    public static NoMoreSongsFragment newInstance() {
        return new NoMoreSongsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vote_empty, container, false);
        // Injection and view binding must both come before setupViews, which reads font and the
        // bound views.
        Injector.inject(this);
        ButterKnife.inject(this, view);

        setHasOptionsMenu(true);
        setupViews();
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.dark_brown);
        ((BaseActivity)getActivity()).adjustStatusBarColor(getResources().getColor(R.color.dark_brown));
        ((MainActivity) getActivity()).switchToolbarColors(false);
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        swipeLayout.setRefreshing(false);
        swipeLayout.destroyDrawingCache();
        swipeLayout.clearAnimation();
    }

    private void setupViews() {
        titleView.setTypeface(font.EXOLIGHT);
        explanationView.setTypeface(font.EXOREGULAR);
        discoverButton.setTypeface(font.EXOMEDIUM);
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.vote_fragment_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Kept so onOptionsItemSelected can change the icon later; the active icon is set only
        // when the flag is true.
        motdItem = menu.findItem(R.id.action_msg_of_the_day);
        if (prefsUtil.getHasNewMessageOfTheDay()) {
            motdItem.setIcon(R.drawable.btn_message);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        if (item.getItemId() == R.id.action_msg_of_the_day) {
            Timber.d("Get message of they day");
            // The flag is cleared and the icon dimmed before the message dialog opens in the child
            // fragment manager.
            prefsUtil.setHasNewMessageOfTheDay(false);
            motdItem.setIcon(R.drawable.btn_message_disabled);
            DialogFragment dialog = MessageDialogFragment.newInstance(prefsUtil.getMessegeOfTheDay());
            dialog.show(getChildFragmentManager(), MessageDialogFragment.class.getSimpleName());
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }


    @OnClick(R.id.fragment_vote_empty_discover_button)
    public void discoverNewGenres() {
        SettingsActivity.start(getActivity());
    }

    @Override
    public void onRefresh() {
        mWebservice.getNextSong(prefsUtil.getUserToken(), false, new IdentifyCallback<NextSongResponse>(getActivity()) {
            @Override
            public void success(NextSongResponse nextSongResponse, Response response) {
                super.success(nextSongResponse, response);
                swipeLayout.setRefreshing(false);
                // A non-null response with status OK switches screens; isAdded guards against a
                // callback arriving after the fragment has left its activity.
                if (nextSongResponse != null && "OK".equals(nextSongResponse.getStatus())) {
                    if (isAdded()) {
                        ((MainActivity) getActivity()).onNavigationDrawerItemSelected(1);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the spinner stops, and the screen stays as it is.
                swipeLayout.setRefreshing(false);
            }
        });
    }
}
