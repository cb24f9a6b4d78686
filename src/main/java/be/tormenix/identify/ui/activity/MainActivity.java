/*
 * Hosts the main screen: a toolbar and navigation drawer whose selections swap one of six
 * fragments into the container or open settings, plus a bound music service that the activity
 * passes on to its fragments through guarded delegate methods. onCreate starts the service, sets
 * up the toolbar and drawer, then shows either the last drawer screen or a tutorial dialog;
 * onStart binds the service and onStop unbinds it. lastNavDrawerPosition is shared state that
 * drawer selection, back handling and the tutorial's close callback all read and update, and
 * entering or leaving the player screens releases playback. The musicBound flag, set by the
 * service connection, gates every use of musicController.
 */
package be.tormenix.identify.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import be.tormenix.identify.media.IdentifyActivityMusicController;
import be.tormenix.identify.media.IdentifyMusicController;
import be.tormenix.identify.otto.Event;
import be.tormenix.identify.service.MusicService;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.fragment.HowToFragment;
import be.tormenix.identify.ui.fragment.MyArtistsFragment;
import be.tormenix.identify.ui.fragment.NavigationDrawerFragment;
import be.tormenix.identify.ui.fragment.PlaylistFragment;
import be.tormenix.identify.ui.fragment.ProfileFragment;
import be.tormenix.identify.ui.fragment.Top100Fragment;
import be.tormenix.identify.ui.fragment.VoteFragment;
import be.tormenix.identify.ui.fragment.VoterTopFragment;
import be.tormenix.identify.util.PlaylistUtil;
import be.tormenix.identify.util.PrefsUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.idm.identify.R;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import timber.log.Timber;

public class MainActivity extends BaseActivity
        implements IdentifyActivityMusicController, HowToFragment.HowToDialogCallback,
        NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Package-visible, like the other bound fields, so the view injector in this package can
     * assign it during ButterKnife.inject in onCreate.
     */
    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Package-visible so the inject adapter can assign it directly; it must be set before a
     * service binding completes, because the connection callback posts on it.
     */
    @Inject
    Bus bus;
    /**
     * Used only below Lollipop, where it draws the toolbar shadow; from Lollipop on, toolbar
     * elevation does that job and onCreate hides this view.
     */
    @InjectView(R.id.shadow_prelollipop)
    View shadowView;
    /**
     * Set in onCreate; switchToolbarColors, setShadow and setProfileToolbar dereference it, so
     * they must not run before onCreate.
     */
    private Toolbar toolbar;
    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    @Inject
    PrefsUtil prefsUtil;
    @Inject
    PlaylistUtil playlistUtil;

    /**
     * Used to store the last screen title. For use in {@link #restoreActionBar(CharSequence, boolean)}.
     */
    private CharSequence mTitle;
    /**
     * Kept so that onCreateOptionsMenu can reapply the same toolbar style whenever the menu is
     * rebuilt.
     */
    private boolean isLight;
    /**
     * Index of the screen in the container, from 0 to 5; settings (6) is never stored, so it keeps
     * pointing at the screen under the settings activity.
     */
    private int lastNavDrawerPosition;
    /**
     * Created once in onCreate and reused by onStart to bind to the same service.
     */
    private Intent playIntent;
    /**
     * Valid only while musicBound is true; the delegate methods below check that flag before every
     * call.
     */
    private IdentifyMusicController musicController;
    private boolean musicBound;
    /**
     * Receives bindService callbacks; it runs on the main thread, so the fields it writes are read
     * without extra synchronization.
     */
    private ServiceConnection musicConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Timber.d("service has connected");
            // The cast throws ClassCastException if the service hands back any other binder type.
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            //get service
            musicController = binder.getService();
            musicBound = true;
            // Posted after musicBound is set, so any subscriber that reacts to it already sees
            // isServiceBound() as true.
            bus.post(new Event.IdentifyServiceEvent.ServiceBound());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; the old controller reference stays, but the guarded
            // methods stop using it.
            musicBound = false;
        }
    };

    /**
     * Convenience launcher; it adds no extras or flags, so the caller's task and launch mode
     * decide where the activity opens.
     */
    public static void start(Context context) {
        Intent trackIntent = new Intent(context, MainActivity.class);
        context.startActivity(trackIntent);
    }

    /**
     * Any intent delivered to the running instance switches to the vote screen, whatever the
     * intent carries.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //Show the vote fragment
        onNavigationDrawerItemSelected(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);

        // Initial title matches position 1, the vote screen.
        mTitle = getString(R.string.title_section2);

        // A new instance always has a null playIntent, so every onCreate calls startService; a
        // started service keeps running when onStop unbinds.
        if (playIntent == null) {
            playIntent = new Intent(this, MusicService.class);
            startService(playIntent);
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Repeated in onResume so the colour comes back after another screen changes it.
        adjustStatusBarColor(getResources().getColor(R.color.dark_brown));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Remove extra toolbar shadow
            shadowView.setVisibility(View.GONE);
        }

        // The drawer fragment is declared in activity_main, so it can be found only after
        // setContentView.
        mNavigationDrawerFragment =
                (NavigationDrawerFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.navigation_drawer);

        mNavigationDrawerFragment
                .setUp(R.id.navigation_drawer_scrimInsetsFrameLayout, drawerLayout, toolbar);
        // Read after setUp so it reflects the drawer's current selection before the first screen
        // is chosen.
        lastNavDrawerPosition = mNavigationDrawerFragment.mCurrentSelectedPosition;

        // On first use the action bar is hidden and HowToFragment is added with this activity as
        // its callback; closeDialog later restores the bar and opens the stored screen.
        if (prefsUtil.hasViewedTutorial()) {
            onNavigationDrawerItemSelected(lastNavDrawerPosition);
        }
        else {
            getSupportActionBar().hide();
            getSupportFragmentManager().beginTransaction()
                    .add(HowToFragment.newInstance(this),
                            HowToFragment.class.getSimpleName()).commit();

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unbindService in onStop; BIND_AUTO_CREATE lets the binding create the
        // service if it is not already running.
        bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-highlights the stored screen in the drawer, for example after returning from
        // settings.
        mNavigationDrawerFragment.refreshNavDrawer(lastNavDrawerPosition);
        adjustStatusBarColor(getResources().getColor(R.color.dark_brown));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Must match the bindService in onStart; unbinding a connection that is not bound throws
        // IllegalArgumentException.
        unbindService(musicConnection);
    }

    /**
     * Handles drawer picks, onNewIntent and closeDialog. Each screen case reuses a fragment
     * already registered under its class-name tag, or creates one, then replaces the container and
     * records the position.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        Fragment frag = null;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // Entering or leaving position 2 releases the player, through the wrapper below, which
        // does nothing while the service is unbound. For example, going from 1 to 2 or from 2 to
        // 0 releases the player, but going from 2 to 2 does not. Settings (6) opens over the
        // screen, which stays.
        if (position != 6 && (lastNavDrawerPosition == 2 && position != 2 || lastNavDrawerPosition != 2 &&
                position == 2)) {
            releasePlayer();
        }

        // Same rule for the playlist screen (4), which also clears the playlist. Going from 2 to 4
        // runs both blocks, so releasePlayer is called twice.
        if (position != 6 && (lastNavDrawerPosition == 4 && position != 4 || lastNavDrawerPosition != 4 &&
                position == 4)) {
            releasePlayer();
            playlistUtil.clearPlaylist();
        }

        // A position outside 0 to 6 falls to default: the screen and stored position stay, though
        // the release checks above have already run for it.
        switch (position) {
            case 0:
                frag = getSupportFragmentManager().findFragmentByTag(ProfileFragment.class
                        .getSimpleName());
                if (frag == null) {
                    frag = ProfileFragment.newInstance();
                }
                fragmentTransaction
                        .replace(R.id.container, frag, ProfileFragment.class.getSimpleName());
                // Unnamed entry; only the vote screen's entry carries a name, which onBackPressed
                // searches for.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                lastNavDrawerPosition = position;

                break;
            case 1:
                frag = getSupportFragmentManager()
                        .findFragmentByTag(VoteFragment.class.getSimpleName());
                if (frag == null) {
                    frag = VoteFragment.newInstance();
                }
                fragmentTransaction
                        .replace(R.id.container, frag, VoteFragment.class.getSimpleName());

                // This name lets onBackPressed pop back to the vote screen from any later screen.
                fragmentTransaction.addToBackStack("VoteFragmentBackStack");
                fragmentTransaction.commit();
                lastNavDrawerPosition = position;

                break;
            case 2:
                frag = getSupportFragmentManager()
                        .findFragmentByTag(Top100Fragment.class.getSimpleName());
                if (frag == null) {
                    frag = Top100Fragment.newInstance();
                }
                fragmentTransaction
                        .replace(R.id.container, frag, Top100Fragment.class.getSimpleName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                lastNavDrawerPosition = position;

                break;
            case 3:
                frag = getSupportFragmentManager()
                        .findFragmentByTag(MyArtistsFragment.class.getSimpleName());
                if (frag == null) {
                    frag = MyArtistsFragment.newInstance();
                }
                fragmentTransaction
                        .replace(R.id.container, frag, MyArtistsFragment.class.getSimpleName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                lastNavDrawerPosition = position;

                break;
            case 4:
                frag = getSupportFragmentManager()
                        .findFragmentByTag(PlaylistFragment.class.getSimpleName());
                if (frag == null) {
                    frag = PlaylistFragment.newInstance();
                }
                fragmentTransaction
                        .replace(R.id.container, frag, PlaylistFragment.class.getSimpleName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                lastNavDrawerPosition = position;

                break;
            case 5:
                frag = getSupportFragmentManager()
                        .findFragmentByTag(VoterTopFragment.class.getSimpleName());
                if (frag == null) {
                    frag = VoterTopFragment.newInstance();
                }
                fragmentTransaction
                        .replace(R.id.container, frag, VoterTopFragment.class.getSimpleName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                lastNavDrawerPosition = position;

                break;
            // lastNavDrawerPosition is left unchanged, so the container keeps showing the previous
            // screen under the settings activity.
            case 6:
                // Start the settings by starting the settings activity
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

        //update the title
        onSectionAttached(position);
    }

    /**
     * Sets only the stored title; the toolbar shows it later through restoreActionBar in
     * switchToolbarColors or onCreateOptionsMenu. Position 0 gets an empty title, while 6 and
     * unknown positions keep the previous one.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            case 0:
                mTitle = "";
                break;
            case 1:
                mTitle = getString(R.string.title_section2);
                break;
            case 2:
                mTitle = getString(R.string.title_section3);
                break;
            case 3:
                mTitle = getString(R.string.title_section4);
                break;
            case 4:
                mTitle = getString(R.string.title_section5);
                break;
            case 5:
                mTitle = getString(R.string.title_section6);
                break;
            default:
                break;
        }
    }

    /**
     * Light mode gives a white background, an untinted icon and a shadow; dark mode gives a
     * transparent background, a white-tinted icon and no shadow. Both branches need a navigation
     * icon on the toolbar and reapply the stored title.
     */
    public void switchToolbarColors(boolean isLight) {
        this.isLight = isLight;

        if (isLight) {
            toolbar.getNavigationIcon().clearColorFilter();
            toolbar.setBackgroundColor(getResources().getColor(R.color.white_full));
            toolbar.invalidate();
            setShadow(true);
            restoreActionBar(mTitle, isLight);
            toolbar.getNavigationIcon().invalidateSelf();
        }
        else {
            toolbar.getNavigationIcon()
                    .setColorFilter(getResources().getColor(R.color.white_full),
                            PorterDuff.Mode.SRC_ATOP);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            toolbar.invalidate();
            setShadow(false);
            restoreActionBar(mTitle, isLight);
            toolbar.getNavigationIcon().invalidateSelf();
        }
    }

    /**
     * Below Lollipop the separate shadow view is toggled between VISIBLE and INVISIBLE, which
     * keeps its layout space; from Lollipop on, toolbar elevation is set or zeroed.
     */
    public void setShadow(boolean needsShadow) {
        if (needsShadow) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                shadowView.setVisibility(View.VISIBLE);
            }
            else {
                toolbar.setElevation(getResources()
                        .getDimension(R.dimen.toolbar_elevation));
            }
        }
        else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                shadowView.setVisibility(View.INVISIBLE);
            }
            else {
                toolbar.setElevation(0);
            }
        }
    }

    /**
     * Like dark mode, but the icon tint is cleared, and neither isLight nor the title changes.
     */
    public void setProfileToolbar() {
        toolbar.getNavigationIcon().clearColorFilter();
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.invalidate();
        setShadow(false);
        toolbar.getNavigationIcon().invalidateSelf();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is closed, returning true shows the menu without inflating any items;
        // while it is open, the superclass decides.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            restoreActionBar(mTitle, isLight);
            return true;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        }
        else {
            // Playback is released when leaving a player screen, but unlike a drawer switch the
            // playlist is not cleared.
            if (lastNavDrawerPosition == 2 || lastNavDrawerPosition == 4) {
                releasePlayer();
            }
            // With flags 0 this pops every entry above the vote entry and returns true only if
            // something was popped. From the top-100 screen opened after voting it returns to
            // voting; on the vote screen itself nothing pops and the app goes home.
            if (getSupportFragmentManager().popBackStackImmediate("VoteFragmentBackStack", 0)) {
                mTitle = getString(R.string.title_section2);
                lastNavDrawerPosition = 1;
                mNavigationDrawerFragment.refreshNavDrawer(lastNavDrawerPosition);
            }
            else {
                // Opens the home screen instead of finishing, so this activity and its fragments
                // stay in the task.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
            }
        }
    }

    /**
     * Like each delegate below, this does nothing while the service is unbound.
     */
    @Override
    public void newStream(String url) {
        if (musicBound) {
            musicController.newStream(url);
        }
    }

    @Override
    public void pause() {
        if (musicBound) {
            musicController.pause();
        }
    }

    @Override
    public void play() {
        if (musicBound) {
            musicController.play();
        }
    }

    @Override
    public void releasePlayer() {
        if (musicBound) {
            musicController.releasePlayer();
        }
    }

    @Override
    public void seekTo(int position) {
        if (musicBound) {
            musicController.seekTo(position);
        }
    }

    /**
     * Returns 0 while unbound, the same value as a track at its start.
     */
    @Override
    public int getCurrentPosition() {
        if (musicBound) {
            return musicController.getCurrentPosition();
        }
        else {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        if (musicBound) {
            return musicController.getDuration();
        }
        else {
            return 0;
        }
    }

    /**
     * Returns null while unbound, so callers must check for null or call isServiceBound first.
     */
    @Override
    public IdentifyMusicController.PlayState getPlayState() {
        if (musicBound) {
            return musicController.getPlayState();
        }
        else {
            return null;
        }
    }

    @Override
    public boolean isServiceBound() {
        return musicBound;
    }

    /**
     * Called by the tutorial dialog; it shows the action bar hidden in onCreate and opens the
     * stored screen, which is the drawer's initial selection on first run.
     */
    @Override
    public void closeDialog() {
        getSupportActionBar().show();
        onNavigationDrawerItemSelected(lastNavDrawerPosition);
    }
}
