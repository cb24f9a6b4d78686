/*
 * Searches artists by name and pages in further results as the list reaches its end. search starts
 * a fresh result list and request for a new name; the scroll listener calls loadNextPage, which
 * asks for the page named by the last answer. searchedName, nextPage and loading are shared
 * between these and SearchCallback: each answer is checked against the current name, stores the
 * next page token and clears loading. Follow and unfollow requests from the rows go out through
 * followArtist.
 */
package be.tormenix.identify.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import be.tormenix.identify.response.GeneralResponse;
import be.tormenix.identify.response.SearchArtistResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.adapter.ArtistAdapter;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.util.KeyboardUtil;
import be.tormenix.identify.ui.view.DividerItemDecoration;
import be.tormenix.identify.util.PrefsUtil;

import com.idm.identify.R;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Finds artists by name. The results page in as the list scrolls to its end, and each artist can
 * be followed or unfollowed from its row.
 */
public class SearchArtistActivity extends BaseActivity implements ArtistAdapter.ArtistAdapterCallback {

    @Inject @Named("backendService") IdentifyWebService mWebservice;
    @Inject PrefsUtil prefsUtil;
    @Inject KeyboardUtil keyboardUtil;

    private ArtistAdapter adapter;
    /**
     * Name of the current search; each SearchCallback compares its own name against it to drop
     * answers to older searches.
     */
    private String searchedName;
    /**
     * Page token from the last answer; null means no search yet or no further page.
     */
    private String nextPage;
    /**
     * Set while a search or page request is pending, so scrolling does not ask for the same page
     * twice.
     */
    private boolean loading;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchArtistActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_artist);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_search));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final EditText searchField = (EditText) findViewById(R.id.edt_search_artist);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, so a field holding only spaces counts as empty.
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lst_search_artist);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider)));
        adapter = new ArtistAdapter(this, false, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // True once the last row is visible, e.g. row 19 of 20; it fires on every scroll,
                // and loadNextPage's checks keep it to one request.
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void search(String name) {
        // An empty field searches nothing.
        if (name.isEmpty()) {
            return;
        }
        keyboardUtil.hideKeyboard(this);
        searchedName = name;
        // Resetting the paging state and swapping in a new adapter clears the old results, and
        // loading set to true blocks page requests until this search answers.
        nextPage = null;
        loading = true;
        adapter = new ArtistAdapter(this, false, this);
        ((RecyclerView) findViewById(R.id.lst_search_artist)).setAdapter(adapter);
        mWebservice.getArtiststForSearch(name, prefsUtil.getUserToken(), new SearchCallback(name));
    }

    private void loadNextPage() {
        // Requests only when nothing is pending and the last answer gave a next page.
        if (!loading && nextPage != null) {
            loading = true;
            mWebservice.getNextArtiststForSearch(searchedName, nextPage, prefsUtil.getUserToken(), new SearchCallback(searchedName));
        }
    }

    @Override
    public void followArtist(String artistId, String source, boolean followingArtist) {
        // The callback overrides nothing, so success and failure are left to IdentifyCallback's
        // own handling and the row is not updated here.
        IdentifyCallback<GeneralResponse> callback = new IdentifyCallback<GeneralResponse>(this) {
        };
        if (followingArtist) {
            mWebservice.follow(artistId, source, prefsUtil.getUserToken(), callback);
        } else {
            mWebservice.unfollow(artistId, prefsUtil.getUserToken(), callback);
        }
    }

    private class SearchCallback extends IdentifyCallback<SearchArtistResponse> {
        private final String name;

        SearchCallback(String name) {
            super(SearchArtistActivity.this);
            this.name = name;
        }

        @Override
        public void success(SearchArtistResponse searchArtistResponse, Response response) {
            super.success(searchArtistResponse, response);
            // An answer to an older search is dropped.
            if (name.equals(searchedName)) {
                // A null next index from the server ends paging for this search.
                nextPage = searchArtistResponse.getNextIndex();
                if (searchArtistResponse.getList() != null) {
                    adapter.addArtists(searchArtistResponse.getList());
                }
                loading = false;
            }
        }

        @Override
        public void failure(RetrofitError error) {
            super.failure(error);
            // Only loading is cleared; nextPage is unchanged, so a later scroll to the end can ask
            // for the same page again.
            loading = false;
        }
    }
}
