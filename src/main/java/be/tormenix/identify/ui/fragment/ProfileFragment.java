/*
 * Shows the signed-in user's profile and achievements in a list, with the toolbar fading in as the
 * header scrolls away. Each time the view is created, onRefresh fetches the profile with the
 * stored token, writes it to the database on a background task, then restarts the profile loader.
 * That loader reads one profile row, builds a new adapter, and chains the achievements loader. The
 * achievements result fills the list and attaches the adapter, so nothing shows until both queries
 * have returned. The two cursors held in fields are closed when their loaders reset. The previous
 * scroll percentage is kept so that crossing the header threshold is detected in either direction.
 */
package be.tormenix.identify.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.model.Achievement;
import be.tormenix.identify.model.Profile;
import be.tormenix.identify.provider.IdentifyContract;
import be.tormenix.identify.response.ProfileResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.ui.activity.SettingsActivity;
import be.tormenix.identify.ui.adapter.ProfileAdapter;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class ProfileFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>,
        SwipeRefreshLayout.OnRefreshListener, ProfileAdapter.OnParallaxScroll {

  /**
   * Null until Injector.inject runs in onCreate, so no lifecycle step before that may touch these
   * fields.
   */
  @Inject
  Tracker    tracker;
  @Inject
  @Named("backendService")
  IdentifyWebService webService;
  @Inject
  DBUtil dbUtil;
  @Inject
  Font      font;
  @Inject
  PrefsUtil prefsUtil;

  @InjectView(R.id.fragment_profile_recyclerview)
  RecyclerView       profileRecyclerView;
  @InjectView(R.id.fragment_profile_swipe_refresh)
  SwipeRefreshLayout swipeLayout;

  /**
   * Updated on each profile load and used as the toolbar title once the header scrolls past the
   * offset.
   */
  private String mFullName;

  private ProfileAdapter mProfileAdapter;

  /**
   * The cast fails if the fragment is attached to any activity other than MainActivity.
   */
  private MainActivity mToolbarRef;
  /**
   * Starts at 0, so the first scroll event is compared as if coming from the top.
   */
  private float mPreviousPercentage;

  /**
   * Held only so onLoaderReset can close them; a null dataProfile also tells the failure path that
   * nothing has been shown yet.
   */
  private Cursor dataProfile;
  private Cursor dataAchievements;

  public static ProfileFragment newInstance() {
    return new ProfileFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before the tracker calls below, which would otherwise hit a null field.
    Injector.inject(this);

    tracker.setScreenName("profile");
    tracker.send(new HitBuilders.AppViewBuilder().build());

    setHasOptionsMenu(true);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    mToolbarRef = (MainActivity) activity;

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_profile, container, false);

    ButterKnife.inject(this, view);
    // Runs after ButterKnife.inject because the failure callback uses swipeLayout, and starts a
    // network fetch each time the view is recreated.
    onRefresh();

    profileRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    swipeLayout.setOnRefreshListener(this);
    swipeLayout.setColorSchemeResources(R.color.dark_brown);

    ((MainActivity) getActivity()).setProfileToolbar();

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    if (mProfileAdapter != null) mProfileAdapter.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops a spinner that would otherwise still be running if the request has not returned by the
    // time the fragment pauses.
    swipeLayout.setRefreshing(false);
    swipeLayout.destroyDrawingCache();
    swipeLayout.clearAnimation();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.profile_fragment_menu, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean consumed = false;
    if (item.getItemId() == R.id.action_settings) {
      Intent intent = new Intent(getActivity(), SettingsActivity.class);
      startActivity(intent);
      consumed = true;
    }
    return consumed;
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Any id other than the two query ids returns null.
    CursorLoader loader = null;
    switch (id) {
      case ProfileQuery.QUERY_ID:
        loader = new CursorLoader(getActivity(),
                                  IdentifyContract.Profiles.CONTENT_URI,
                                  ProfileQuery.PROJECTION,
                                  null,
                                  null,
                                  null);
        break;

      case AchievementsQuery.QUERY_ID:
        loader = new CursorLoader(getActivity(),
                                  IdentifyContract.Achievements.CONTENT_URI,
                                  AchievementsQuery.PROJECTION,
                                  null,
                                  null,
                                  null);
        break;
    }
    return loader;
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    switch (loader.getId()) {
      case ProfileQuery.QUERY_ID:
        // Needs exactly one row; zero or several rows are logged and the screen is left as it was.
        if (data == null || data.isClosed() || data.getCount() != 1) {
          Timber.e("profile was null");
          return;
        }
        // With the notification URI set, the loader reloads when that profile URI reports a
        // change.
        data.setNotificationUri(getActivity().getContentResolver(), IdentifyContract.BASE_CONTENT_URI
            .buildUpon().appendPath("profile").build());

        dataProfile = data;

        swipeLayout.setRefreshing(false);

        // The cursor starts before the first row, so the reads below would fail without this move.
        data.moveToFirst();
        Profile profile = new Profile.ProfileBuilder().setFirstName(data.getString(ProfileQuery.PROFILE_FIRST_NAME))
                                  .setLastName(data.getString(ProfileQuery.PROFILE_LAST_NAME))
                                  .setHomeCountry(data.getString(ProfileQuery.PROFILE_HOME_COUNTRY))
                                  .setTotalVotes(data.getInt(ProfileQuery.PROFILE_TOTAL_VOTES))
                                  .setPicUrl(data.getString(ProfileQuery.PROFILE_PIC_URL))
                                  .setTotalUpVotes(data.getInt(ProfileQuery.PROFILE_UP_VOTES))
                                  .setTotalDownVotes(data.getInt(ProfileQuery.PROFILE_DOWN_VOTES))
                                  .setTotalSkipVotes(data.getInt(ProfileQuery.PROFILE_SKIP_VOTES))
                                  .setTotalReportVotes(data.getInt(ProfileQuery.PROFILE_REPORT_VOTES))
                                  .setChartPosition(data.getInt(ProfileQuery.PROFILE_CHART_POSITION))
                                  .build();

        mFullName = profile.getFullName();

        // A new adapter replaces the previous one on every profile load, so the achievements must
        // be loaded again for it.
        mProfileAdapter = new ProfileAdapter(getActivity(), profileRecyclerView);
        mProfileAdapter.handleNewProfile(profile);
        mProfileAdapter.setNameScroll(this);

        // restartLoader forces a fresh achievements query even if that loader already holds data.
        getLoaderManager().restartLoader(AchievementsQuery.QUERY_ID, null, this);
        break;
      case AchievementsQuery.QUERY_ID:
        // Only null is rejected; an empty cursor gives an empty achievements list.
        if (data == null) {
          Timber.e("Cursor was null for genres!");
          return;
        }

        data.setNotificationUri(getActivity().getContentResolver(), IdentifyContract.BASE_CONTENT_URI
            .buildUpon().appendPath("achievements").build());

        dataAchievements = data;
        List<Achievement> temp = new ArrayList<>(data.getCount());
        // A cursor redelivered after being read is past the end, so it is read from the start.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
          temp.add(new Achievement.AchievementBuilder().setTitle(data.getString(AchievementsQuery.ACHIEVEMENT_TITLE))
                                                       .setDescription(data.getString(AchievementsQuery.ACHIEVEMENT_DESCRIPTION))
                                                       .build());
        }
        // Attaching the adapter here means the list appears with both the profile and its
        // achievements.
        profileRecyclerView.setAdapter(mProfileAdapter);
        mProfileAdapter.handleNewList(temp);
        break;
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    switch (loader.getId()) {
      // Clearing dataProfile lets a later network failure trigger a reload from the cache again.
      case ProfileQuery.QUERY_ID:
        if (dataProfile != null) dataProfile.close();
        dataProfile = null;
        break;
      case AchievementsQuery.QUERY_ID:
        if (dataAchievements != null) dataAchievements.close();
        dataAchievements = null;
        break;
    }
  }

  @Override
  public void onParallaxScroll(float percentage, float offset) {
    if (percentage < offset) {
      // For example, with offset 0.5 and percentage 0.25 the ratio is 0.5, so alpha is (int) 127.5
      // = 127 and the toolbar is half-opaque white.
      float percentageToOffset = percentage / offset;
      int alpha                = (int) (percentageToOffset * 255);
      mToolbarRef.getToolbar().setBackgroundColor(Color.argb(alpha, 255, 255, 255));
    }

    // Fires once on the upward crossing of the offset: solid white toolbar, full name as the
    // title, and a shadow.
    if (mPreviousPercentage < offset && percentage >= offset) {
      mToolbarRef.getToolbar().setBackgroundColor(getResources().getColor(R.color.white_full));
      mToolbarRef.restoreActionBar(mFullName, true);
      mToolbarRef.setShadow(true);
    } else if (mPreviousPercentage > offset && percentage <= offset) {
      mToolbarRef.restoreActionBar("", true);
      mToolbarRef.setShadow(false);
    }

    mPreviousPercentage = percentage;
  }

  @Override
  public void onRefresh() {
    // The request sends the token stored in preferences; the responses run through
    // IdentifyCallback before the overrides below.
    webService.getProfile(prefsUtil.getUserToken(), new IdentifyCallback<ProfileResponse>(getActivity()) {
      @Override
      public void success(final ProfileResponse profile, Response response) {
        super.success(profile, response);

        new AsyncTask<Void, Void, Void>() {
          @Override
          protected Void doInBackground(Void... params) {
            // The database write runs off the main thread, and the loader is restarted only after
            // it completes, so it reads the new rows.
            dbUtil.saveProfileAndAchievementsToDB(profile.getProfile(), profile.getAchievements(), true);
            return null;
          }

          @Override
          protected void onPostExecute(Void aVoid) {
            // The task can finish after the fragment has been detached, so the loader manager is
            // used only while it is still added.
            if (isAdded()) getLoaderManager().restartLoader(ProfileQuery.QUERY_ID, null, ProfileFragment.this);
          }
        }.execute();
      }

      @Override
      public void failure(RetrofitError error) {
        super.failure(error);
        swipeLayout.setRefreshing(false);
        // On a network failure, cached rows are loaded only if nothing has been shown yet, and only
        // while the fragment is attached.
        if (dataProfile == null && isAdded()) getLoaderManager().restartLoader(ProfileQuery.QUERY_ID, null, ProfileFragment.this);
      }
    });
  }

  /**
   * Column indices refer to positions in PROJECTION, where 0 is _id; reordering the array requires
   * renumbering the constants below.
   */
  private interface ProfileQuery {
    /**
     * The two query ids differ, so the loader callbacks can switch on the loader id.
     */
    int QUERY_ID = 2;

    String[] PROJECTION = {
            "_id",
            "profile_first_name",
            "profile_last_name",
            "profile_home_country",
            "profile_total_listens",
            "profile_total_votes_up",
            "profile_total_votes_down",
            "profile_total_votes_skip",
            "profile_total_reported_votes",
            "profile_large_pic_url",
            "profile_chart_position"
    };

    int PROFILE_FIRST_NAME    = 1;
    int PROFILE_LAST_NAME     = 2;
    int PROFILE_HOME_COUNTRY  = 3;
    int PROFILE_TOTAL_VOTES   = 4;
    int PROFILE_UP_VOTES      = 5;
    int PROFILE_DOWN_VOTES    = 6;
    int PROFILE_SKIP_VOTES    = 7;
    int PROFILE_REPORT_VOTES  = 8;
    int PROFILE_PIC_URL       = 9;
    int PROFILE_CHART_POSITION = 10;
  }

  /**
   * ACHIEVEMENT_TITLE and ACHIEVEMENT_DESCRIPTION are positions 1 and 2 of this PROJECTION, with
   * _id at 0.
   */
  private interface AchievementsQuery {
    int QUERY_ID = 3;

    String[] PROJECTION = {
            "_id",
            "achievement_title",
            "achievement_description"
    };

    int ACHIEVEMENT_TITLE       = 1;
    int ACHIEVEMENT_DESCRIPTION = 2;

  }
}
