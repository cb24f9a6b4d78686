/*
 * Builds the drawer as a RecyclerView of seven fixed entries, a header followed by six sections,
 * and fills the header with the profile read from the content provider. The hosting activity must
 * implement NavigationDrawerCallbacks, since onAttach casts it, and must call setUp with its
 * DrawerLayout and toolbar before closeDrawer is used. A tap reaches onNavDrawerItemSelected,
 * which closes the drawer and forwards the position to the activity; refreshNavDrawer then
 * highlights a position and reloads the profile. The selected position survives recreation through
 * the saved instance state.
 */
package be.tormenix.identify.ui.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import be.tormenix.identify.model.NavDrawerItem;
import be.tormenix.identify.model.Profile;
import be.tormenix.identify.provider.IdentifyContract;
import be.tormenix.identify.ui.adapter.NavDrawerAdapter;

import com.idm.identify.R;

import java.util.Arrays;
import java.util.List;

/**
 * The navigation drawer: the profile header at position 0, then vote, top 100, my artists,
 * playlist, top voters and settings. A click is handed to the activity's callbacks.
 */
public class NavigationDrawerFragment extends Fragment implements NavDrawerAdapter.NavDrawerAdapterCallbacks {

    /**
     * Bundle key under which onSaveInstanceState stores the selected position and onCreate reads
     * it back.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * The position opened at start: 1, the vote screen.
     */
    public int mCurrentSelectedPosition = 1;

    private NavigationDrawerCallbacks mCallbacks;
    private NavDrawerAdapter mAdapter;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the activity does not implement
        // NavigationDrawerCallbacks.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // On recreation the saved position replaces the default of 1.
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Item 0 has no icon or title because it is the profile header; positions index this list,
        // so inserting an item shifts every later position.
        List<NavDrawerItem> items = Arrays.asList(
                new NavDrawerItem(0, null),
                new NavDrawerItem(R.drawable.ic_hit, getString(R.string.title_section2)),
                new NavDrawerItem(R.drawable.ic_up, getString(R.string.title_section3)),
                new NavDrawerItem(R.drawable.btn_follow, getString(R.string.title_section4)),
                new NavDrawerItem(R.drawable.btn_add, getString(R.string.title_section5)),
                new NavDrawerItem(R.drawable.avatar_default_small, getString(R.string.title_section6)),
                new NavDrawerItem(R.drawable.ic_achievement, getString(R.string.settings)));
        // The profile is null when the provider holds no profile row.
        mAdapter = new NavDrawerAdapter(items, getActivity(), loadProfile(), this);
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // The app name serves as both the open and the close description.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(drawerToggle);
        // Brings the toggle's icon in line with the drawer's current open state.
        drawerToggle.syncState();
    }

    /**
     * Highlights the position and shows the stored profile in the header.
     */
    public void refreshNavDrawer(int position) {
        mCurrentSelectedPosition = position;
        mAdapter.selectPosition(position);
        mAdapter.handleNewProfile(loadProfile());
    }

    public boolean isDrawerOpen() {
        // Gives false before setUp has run, because mDrawerLayout is still null.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void closeDrawer() {
        // Needs setUp to have run, since it uses the layout and container view stored there.
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    @Override
    public void onNavDrawerItemSelected(int position) {
        closeDrawer();
        mCallbacks.onNavigationDrawerItemSelected(position);
    }

    private Profile loadProfile() {
        // Only these four columns are read, so indexes 0 to 3 below follow this order.
        Cursor cursor = getActivity().getContentResolver().query(IdentifyContract.Profiles.CONTENT_URI,
                new String[]{"profile_first_name", "profile_last_name", "profile_home_country", "profile_large_pic_url"},
                null, null, null);
        try {
            // A missing cursor or an empty result gives a null profile; only the first row is
            // read.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return new Profile.ProfileBuilder().setFirstName(cursor.getString(0))
                    .setLastName(cursor.getString(1))
                    .setHomeCountry(cursor.getString(2))
                    .setPicUrl(cursor.getString(3))
                    .build();
        } finally {
            // Closing in finally releases the cursor on every return path, the early null return
            // included.
            if (cursor != null) cursor.close();
        }
    }
}
