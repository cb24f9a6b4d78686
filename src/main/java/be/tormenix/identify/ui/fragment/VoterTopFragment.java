/*
 * Shows the top-voters chart and the user's own profile row, with pull-to-refresh. onRefresh
 * requests the chart with the stored ETag, stores any new ETag and then fetches the profile. Each
 * successful response is written to the local database on a background task, after which a
 * CursorLoader is restarted: id 9 loads the chart and id 10 loads the profile. onLoadFinished then
 * rebuilds the list and the profile views from those cursors. A loader is restarted only while its
 * cursor field is null, the pause flag is clear and the fragment is added, so callbacks that
 * arrive after onPause start no loads.
 */
package be.tormenix.identify.ui.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.model.Profile;
import be.tormenix.identify.model.Voter;
import be.tormenix.identify.provider.IdentifyContract;
import be.tormenix.identify.response.ProfileResponse;
import be.tormenix.identify.response.VoterTopResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.activity.MainActivity;
import be.tormenix.identify.ui.adapter.VoterAdapter;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.CircleTransformation;
import be.tormenix.identify.ui.util.FlagUtil;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.ui.view.DividerItemDecoration;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

import timber.log.Timber;

public class VoterTopFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener {

	@Inject
	@Named("backendService")
	IdentifyWebService mWebservice;
	@InjectView(R.id.fragment_votertop_recycle)
	RecyclerView voterRecyclerView;
	@InjectView(R.id.fragment_votertop_progressbar_layout)
	ProgressBar progressLayout;
	@InjectView(R.id.fragment_votertop_swipe_refresh)
	SwipeRefreshLayout swipeLayout;
	@Inject
	Tracker tracker;
	@Inject
	PrefsUtil prefsUtil;
	@Inject
	DBUtil dbUtil;
	@Inject
	Font font;
	@InjectView(R.id.txt_profile_number)
	TextView positionTxt;
	@InjectView(R.id.txt_profile_name)
	TextView nameTxt;
	@InjectView(R.id.img_profile_picture)
	ImageView profileImg;
	@InjectView(R.id.img_profile_flag)
	ImageView flagImg;
	/**
	 * Holds the last chart cursor. While it is non-null, refreshes do not restart loader 9.
	 * onLoaderReset closes and clears it.
	 */
	private Cursor dataVoterTop;
	private Cursor dataProfile;
	private VoterAdapter voterAdapter;
	/**
	 * Set in onPause and cleared in onResume. Network and background callbacks check it before
	 * restarting loaders.
	 */
	private boolean shouldTasksBeCancelled;


	public static VoterTopFragment newInstance() {
		return new VoterTopFragment();
	}

	/**
	 * onLoadFinished reads these columns by index, so reordering them breaks the mapping. For
	 * example, index 1 is the position and index 6 is the country ISO.
	 */
	private interface VoterTopQuery {
		String[] PROJECTION = { "_id",
				"voter_position",
				"voter_position_change",
				"voter_first_name",
				"voter_last_name",
				"voter_picture",
				"voter_country_iso" };
	}

	/**
	 * Read by index in onLoadFinished: 1 and 2 are the names, 3 the country, 4 the picture URL and
	 * 5 the chart position.
	 */
	private interface ProfileQuery {
		String[] PROJECTION = { "_id",
				"profile_first_name",
				"profile_last_name",
				"profile_home_country",
				"profile_large_pic_url",
				"profile_chart_position" };
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the tracker is used, because the injected fields are null until then.
		Injector.inject(this);
		tracker.setScreenName("top-voters");
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_votertop, container,
				false);
		ButterKnife.inject(this, view);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.dark_brown);
		((MainActivity) getActivity()).switchToolbarColors(true);
		// Needs the views bound by ButterKnife.inject above.
		setupViews();
		// Runs on every view creation, so each time the screen opens it fetches fresh data.
		onRefresh();
		return view;
	}

	private void setupViews() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getActivity());
		voterRecyclerView.setLayoutManager(linearLayoutManager);
		voterRecyclerView
				.addItemDecoration(new DividerItemDecoration(getResources()
						.getDrawable(R.drawable.list_divider)));
		// The adapter outlives a recreated view, so it is attached to the new RecyclerView here.
		// Before the first chart load it is created in onLoadFinished instead.
		if (voterAdapter != null) {
			voterRecyclerView.setAdapter(voterAdapter);
		}
		nameTxt.setTypeface(font.EXOREGULAR);
		positionTxt.setTypeface(font.EXOEXTRALIGHT);
	}

	@Override
	public void onResume() {
        super.onResume();
        tracker.setScreenName("top100");
		shouldTasksBeCancelled = false;
	}

    @Override
    public void onPause() {
        super.onPause();
        // Stops pending callbacks from starting loaders and stops the refresh spinner while the
        // fragment is paused.
        shouldTasksBeCancelled = true;
        swipeLayout.setRefreshing(false);
        swipeLayout.destroyDrawingCache();
        swipeLayout.clearAnimation();
    }


    @Override
	public void onRefresh() {
		// Sends the stored ETag with the request. The response is handled in the callback below.
		mWebservice.getVoterTop(prefsUtil.getEtagVoterTop(),
				new IdentifyCallback<VoterTopResponse>(getActivity()) {
					@Override
					public void success(final VoterTopResponse object,
										Response response) {
						// Header names ignore case, and the status line has none.
						for (Header header : response.getHeaders()) {
							// Any ETag header in the response replaces the stored one, so the next
							// refresh sends it.
							if ("ETag".equalsIgnoreCase(header.getName())) {
								prefsUtil.setNewEtagVoterTop(header.getValue());
							}
						}
						// The profile is fetched on both the success path and the failure path.
						getProfileInfo();
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								// A null or empty chart writes nothing to the database, but the
								// loader may still restart afterwards.
								if (object != null
										&& object.getChartListeners() != null
										&& !object.getChartListeners()
												.isEmpty()) {
									dbUtil.saveVoterTopToDB(
											object.getChartListeners(), true);
								}
								return null;
							}

							@Override
							protected void onPostExecute(Void aVoid) {
								// Runs on the main thread after the database write, so the loader
								// reads the rows just saved.
								if (dataVoterTop == null && !shouldTasksBeCancelled && isAdded()) {
                                    getLoaderManager().restartLoader(9, null,
											VoterTopFragment.this);
								}
							}
						}.execute();
					}

					@Override
					public void failure(RetrofitError error) {
						super.failure(error);
						// After a failure, both loaders restart from whatever rows the database
						// already holds, so earlier data can still be shown.
						getProfileInfo();
                		// The spinner is stopped here because a load that finds no rows leaves it
                		// running.
                		swipeLayout.setRefreshing(false);
						if (dataVoterTop == null && !shouldTasksBeCancelled && isAdded()) {
                            getLoaderManager()
									.restartLoader(9, null, VoterTopFragment.this);
                            getLoaderManager()
									.restartLoader(10, null, VoterTopFragment.this);
						}
					}
				});
	}

	private void newProfileLoaded(Profile profile) {
        // Skips the UI update when the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Positions 9 and below are padded to two digits. For example, 7 becomes "07" and 12
            // stays "12".
            positionTxt
                    .setText(profile.getChartPosition() > 9 ? profile
                            .getChartPosition() + ""
                            : String.format("%02d", profile.getChartPosition()));
            nameTxt.setText(profile.getFullName());
            Picasso.with(getActivity()).load(profile.getPicUrl())
                    .transform(new CircleTransformation()).into(profileImg);
            int flag = FlagUtil.getFlagForString(getActivity(),
                    profile.getHomeCountry());
            // A flag value of 0 hides the flag view. Any other value is loaded as the image.
            if (flag == 0) {
                flagImg.setVisibility(View.GONE);
            } else {
                flagImg.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load(flag).into(flagImg);
            }
        }
	}

	private void getProfileInfo() {
		mWebservice.getProfile(prefsUtil.getUserToken(),
				new IdentifyCallback<ProfileResponse>(getActivity()) {
					@Override
					public void success(final ProfileResponse object,
										Response response) {
						super.success(object, response);
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								// Writes the profile and its achievements on a background thread.
								// The profile loader restarts afterwards.
								dbUtil.saveProfileAndAchievementsToDB(
										object.getProfile(),
										object.getAchievements(), true);
								return null;
							}

							@Override
							protected void onPostExecute(Void aVoid) {
								if (dataProfile == null && !shouldTasksBeCancelled && isAdded()) {
                                    getLoaderManager().restartLoader(10, null,
											VoterTopFragment.this);
								}
							}
						}.execute();
					}

					@Override
					public void failure(RetrofitError error) {
						super.failure(error);
						// On failure, the profile loader still restarts so cached profile rows can
						// be shown.
						if (dataProfile == null && !shouldTasksBeCancelled && isAdded()) {
                            getLoaderManager().restartLoader(10, null,
									VoterTopFragment.this);
						}
					}
				});
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		// Ids 9 and 10 match the restartLoader calls. Any other id returns null.
		switch (i) {
		case 9:
			return new CursorLoader(getActivity(),
					IdentifyContract.VoterTop.CONTENT_URI,
					VoterTopQuery.PROJECTION, null, null, null);

		case 10:
			return new CursorLoader(getActivity(),
					IdentifyContract.Profiles.CONTENT_URI,
					ProfileQuery.PROJECTION, null, null, null);
		}
		return null;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		switch (loader.getId()) {
		case 9:
			if (cursor != null && cursor.getCount() > 0) {
				List<Voter> voterTemp = new ArrayList<>(100);
				// Setting this URI means a change notified at ".../votertop" makes the loader
				// deliver a new cursor.
				cursor.setNotificationUri(getActivity()
						.getContentResolver(), IdentifyContract.BASE_CONTENT_URI
						.buildUpon().appendPath("votertop").build());
				if (cursor.moveToFirst()) {
					// Builds one Voter per row using the column indexes of
					// VoterTopQuery.PROJECTION.
					do {
						Voter voter = new Voter.Builder()
								.setPosition(cursor.getInt(1))
								.setCountryIso(cursor.getString(6))
								.setFirstName(cursor.getString(3))
								.setLastName(cursor.getString(4))
								.setPicture(
										cursor.getString(5))
								.setChartPositionChange(cursor.getString(2)).build();
						voterTemp.add(voter);
					} while (cursor.moveToNext());
				}
				swipeLayout.setRefreshing(false);
				// Keeping the cursor stops later refreshes from restarting loader 9.
				dataVoterTop = cursor;
                progressLayout.setVisibility(View.GONE);
				// The first load creates the adapter. Later loads replace its list instead.
				if (voterAdapter == null) {
					voterAdapter = new VoterAdapter(voterTemp,
							getActivity());
					voterRecyclerView.setAdapter(voterAdapter);
				} else {
					voterAdapter.handleNewList(voterTemp);
				}
			} else {
				// An empty or null cursor leaves the spinner and the progress bar unchanged.
				Timber.d("the returned cursor was empty or null");
			}
			break;
		case 10:
			// Only a cursor with exactly one row is used. Zero rows or several rows are logged and
			// ignored.
			if (cursor != null && !cursor.isClosed() && cursor.getCount() == 1) {
				cursor.setNotificationUri(getActivity()
						.getContentResolver(), IdentifyContract.BASE_CONTENT_URI
						.buildUpon().appendPath("profile").build());
				dataProfile = cursor;
				swipeLayout.setRefreshing(false);
				// The cursor must be moved onto its row before the column reads below.
				cursor.moveToFirst();
				Profile profile = new Profile.ProfileBuilder()
						.setFirstName(cursor.getString(1))
						.setLastName(cursor.getString(2))
						.setHomeCountry(cursor.getString(3))
						.setPicUrl(cursor.getString(4))
						.setChartPosition(cursor.getInt(5)).build();
				newProfileLoaded(profile);
				break;
			} else {
				Timber.e("profile was null");
			}
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Case 9 has no break, so resetting the chart loader also closes and clears the profile
		// cursor.
		switch (loader.getId()) {
		case 9:
			if (dataVoterTop != null) {
				// Closing the cursor and clearing the field lets later callbacks restart this
				// loader again.
				dataVoterTop.close();
				dataVoterTop = null;
			}

		case 10:
			if (dataProfile != null) {
				dataProfile.close();
				dataProfile = null;
			}
			break;
		}
	}

}
