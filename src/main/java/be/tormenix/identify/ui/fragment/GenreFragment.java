/*
 * Shows genres for the user to pick and submits the choice. loadGenres fetches the full genre
 * list, then the user's saved genres, marks matching entries as selected on a background thread
 * and gives the list to the adapter. getVoting saves the adapter's list locally and to the
 * backend, and on success opens the main screen and finishes the current activity. Injection runs
 * in onCreate and view binding in onCreateView, so services exist before any view is built. While
 * requests run, disableButton and enableButton swap the button for the progress bar, and
 * pull-to-refresh clears the list and reloads.
 */
package be.tormenix.identify.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.model.Genre;
import be.tormenix.identify.response.GenresResReq;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.ui.adapter.GenreAdapter;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GenreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * The qualifier must match the named key requested in the injection adapter.
     */
    @Inject @Named("backendService") IdentifyWebService webservice;
    @Inject PrefsUtil prefsUtil;
    @Inject DBUtil dbUtil;
    @Inject Tracker tracker;
    @Inject Font font;

    @InjectView(R.id.txt_genre_title)    TextView txtTitle;
    @InjectView(R.id.txt_genre_select)   TextView txtSelect;
    @InjectView(R.id.lst_genre)       RecyclerView lstGenres;
    @InjectView(R.id.btn_genre_voting)   Button genreButton;
    @InjectView(R.id.progressbar_genre_select)   ProgressBar progressBar;
    @InjectView(R.id.fragment_genre_empty_txt) TextView txtempty;
    @InjectView(R.id.fragment_genres_swipe_refresh)   SwipeRefreshLayout swipeLayout;

    /**
     * Created once in onCreate, so it outlives view recreation; each onCreateView attaches it to
     * the new RecyclerView.
     */
    private GenreAdapter mGenreAdapter;

    public static GenreFragment newInstance()
    {
        return new GenreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Injector.inject(this);
        // The screen name is set before the view hit is sent, so that hit is recorded under it.
        tracker.setScreenName("genresfragment");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        //Setting up our adapter
        mGenreAdapter = new GenreAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_genre, container, false);

        ButterKnife.inject(this,view);

        lstGenres.setLayoutManager(new LinearLayoutManager(getActivity()));
        lstGenres.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lstGenres.setAdapter(mGenreAdapter);

        txtTitle.setTypeface(font.EXOREGULAR);
        txtSelect.setTypeface(font.EXOREGULAR);
        txtempty.setTypeface(font.EXOREGULAR);
        genreButton.setTypeface(font.EXOMEDIUM);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.dark_brown);

        // Each view creation fetches the genres from the network again.
        loadGenres();

        return view;
    }

    @OnClick(R.id.btn_genre_voting)
    public void getVoting()
    {
        // Locks the button first; every branch below that stays on this screen unlocks it again
        // through enableButton.
        disableButton();
        if(mGenreAdapter.getSelectedAmount() > 0){
            // Saves the adapter's whole current list before the request is sent.
            dbUtil.saveGenresToDB(mGenreAdapter.getCurrentGenreList(), false);
            // req is built from the adapter's list before the adapter gets an empty list, and only
            // req's list is filtered for saving.
            final GenresResReq req = new GenresResReq(mGenreAdapter.getCurrentGenreList());
            mGenreAdapter.handleNewList(new ArrayList<Genre>(0));
            req.filterListForSaving();
            webservice.putGenres(prefsUtil.getUserToken(), req, new IdentifyCallback<GenresResReq>(getActivity()){
                @Override
                public void success(GenresResReq object, Response response)
                {
                    super.success(object, response);
                    // Records that genres were chosen before starting the main screen and
                    // finishing this activity.
                    prefsUtil.markUserHasSelectedGenres(true);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("register")
                            .setAction("submit-genres")
                            .setLabel(req.toString())
                            .build());
                    MainActivity.start(getActivity());
                    getActivity().finish();
                }

                @Override
                public void failure(RetrofitError error)
                {
                    super.failure(error);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("register")
                            .setAction("submit-genres-failure")
                            .setLabel(req.toString())
                            .setValue(error.getResponse() == null ? 0L : error.getResponse().getStatus())
                            .build());
                    enableButton();
                }
            });
        }else{
            // With nothing selected no request is made; the user gets a toast and the button
            // unlocks.
            showToastMessage(getString(R.string.user_has_to_select_genres));
            enableButton();
        }
    }

    private void disableButton()
    {
        genreButton.setEnabled(false);
        genreButton.setSelected(true);
        // The label is emptied while the progress bar is visible.
        genreButton.setText("");
        progressBar.setVisibility(View.VISIBLE);
    }

    private void enableButton()
    {
        // Visibility is restored as well, because a failed load hides the button.
        genreButton.setVisibility(View.VISIBLE);
        genreButton.setEnabled(true);
        genreButton.setSelected(false);
        progressBar.setVisibility(View.GONE);
        genreButton.setText(getString(R.string.get_voting));
    }

    private void genreLoadComplete(List<Genre> genres){
        mGenreAdapter.handleNewList(genres);
        enableButton();
    }

    private void loadGenres(){
        disableButton();
        // Collects the full list across the two nested callbacks; the saved-genre pass later marks
        // entries in this same list.
        final List<Genre> genres = new ArrayList<>();

        webservice.getGenres(new IdentifyCallback<GenresResReq>(getActivity())
        {
            @Override
            public void success(GenresResReq object, Response response)
            {
                super.success(object, response);
                genres.addAll(object.getGenres());
                // The saved genres are fetched only after the full list has loaded, so matching
                // always runs against a filled list.
                webservice.getSettingsGenres(prefsUtil.getUserToken(), new IdentifyCallback<GenresResReq>(getActivity())
                {
                    @Override
                    public void success(final GenresResReq myGenres, Response response)
                    {
                        super.success(myGenres, response);
                        txtempty.setVisibility(View.GONE);
                        // Matching runs off the main thread and depends on how Genre defines
                        // equality for contains: with three genres loaded and a saved list holding
                        // one equal to the second, only that second entry is marked selected.
                        new AsyncTask<Void,Void,Void>(){
                            @Override
                            protected Void doInBackground(Void... params)
                            {
                                for(Genre genre : genres){
                                    if(myGenres.getGenres().contains(genre)){
                                        genre.setSelected(true);
                                    }
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid)
                            {
                                // If the fragment has been detached, the results are dropped and
                                // no view is touched.
                                if(isAdded()){ // if our fragment is still alive.
                                    swipeLayout.setRefreshing(false);
                                    genreLoadComplete(genres);
                                }
                            }
                        }.execute();
                    }

                    @Override
                    public void failure(RetrofitError error)
                    {
                        super.failure(error);
                        // If the saved-genre request fails, the refresh spinner stops, the empty
                        // text shows and the button is hidden, so nothing can be submitted until a
                        // refresh succeeds.
                        swipeLayout.setRefreshing(false);
                        txtempty.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        genreButton.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void failure(RetrofitError error)
            {
                super.failure(error);
                // A failure of the first request leaves the screen in the same empty state as a
                // failure of the second.
                swipeLayout.setRefreshing(false);
                txtempty.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                genreButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Empties the list before reloading; loadGenres keeps the button locked until the new data
        // arrives.
        mGenreAdapter.handleNewList(new ArrayList<Genre>(0));
        loadGenres();
    }
}
