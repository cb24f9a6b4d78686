/*
 * Robolectric tests of the settings screen against a fake backend, each starting from a signed-in
 * user who has opened settings from the drawer. Choices are made through the preferences' own
 * listeners, and results are checked on the server, in the log, in the app's local data and on
 * other screens. The tests cover saving on leaving, rotation, log out with and without a
 * music-service binding, offline display, and the links at the bottom. Helpers look up preferences
 * in the fragment held by the current `settings` activity, so that field must be reassigned
 * whenever the activity is recreated.
 */
package be.tormenix.identify.ui;

import static be.tormenix.identify.TestBackend.launch;
import static be.tormenix.identify.TestBackend.tapDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.preference.CheckBoxPreference;
import android.widget.ImageView;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;

import be.tormenix.identify.TestBackend;
import be.tormenix.identify.provider.IdentifyContract;
import be.tormenix.identify.service.MusicService;
import be.tormenix.identify.ui.activity.LoginActivity;
import be.tormenix.identify.ui.activity.SettingsActivity;
import be.tormenix.identify.ui.fragment.AttributionsDialogFragment;

import com.facebook.AccessToken;

import launcher.AppLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test gets a fresh `TestBackend` through the rule, so server state such as settings,
 * sessions and votes does not leak between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private String token;
    private Activity settings;

    @Before
    public void openSettings() throws Exception {
        // The token is kept so the tests can read the user's settings and session state straight
        // from the server, bypassing the app.
        token = TestBackend.returningUser(backend.server, "settings-user");
        // Drawer entry 6 opens the settings; the assertion below guards every test against a
        // changed drawer order.
        settings = tapDrawer(launch(), 6);
        assertTrue(settings instanceof SettingsActivity);
    }

    private Preference preference(String key) {
        // Looks in whatever activity `settings` holds now, so after a rotation the field must
        // point at the new activity or the old, destroyed fragment would be read.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(com.idm.identify.R.id.container);
        return fragment.findPreference(key);
    }

    /** What a tap on a row does. */
    private void tap(String key) throws Exception {
        Preference row = preference(key);
        // Calls the row's click listener directly, then settles so that any dialog, activity start
        // or network answer is in place before the test goes on.
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        AppLauncher.settle(settings);
    }

    /** What the list dialog and the check box do on a choice. */
    private static void choose(Preference row, Object value) {
        Preference.OnPreferenceChangeListener listener = row.getOnPreferenceChangeListener();
        // Mirrors the framework: the value is stored only when there is no listener or the
        // listener accepts it, so a rejected change leaves the row as it was. Any row that is not
        // a `ListPreference` is cast to `CheckBoxPreference`, so the value must be a `Boolean`
        // there, or a `ClassCastException` follows.
        if (listener == null || listener.onPreferenceChange(row, value)) {
            if (row instanceof ListPreference) {
                ((ListPreference) row).setValue((String) value);
            } else {
                ((CheckBoxPreference) row).setChecked((Boolean) value);
            }
        }
    }

    @Test
    public void changedSettingsAreSavedOnTheServerWhenLeaving() throws Exception {
        ListPreference country = (ListPreference) preference("country");
        // The starting state comes from the returning user's server profile: country BE, language
        // nl, and House as the first, already checked genre.
        assertEquals("BE", country.getValue());
        assertEquals("Belgium", country.getEntry().toString());
        assertEquals("nl", ((ListPreference) preference("language")).getValue());
        PreferenceCategory genres = (PreferenceCategory) preference("ctg_genres");
        assertEquals("House", genres.getPreference(0).getTitle().toString());
        assertTrue(((CheckBoxPreference) genres.getPreference(0)).isChecked());

        choose(country, "NL");
        // Checks the second genre while House stays checked, which is why the server later holds
        // two genres.
        choose(genres.getPreference(1), true);
        // Leaving the screen is what triggers the upload; nothing is sent at the moment of
        // choosing.
        settings.onBackPressed();
        AppLauncher.settle(settings);

        assertEquals("NL", TestBackend.get(backend.server, token, "/listener/profile/settings/general").get("home-country").getAsString());
        assertEquals(2, TestBackend.get(backend.server, token, "/listener/profile/settings/genres").getAsJsonArray("genres").size());
        // The log line shows the general settings went through the app's submit path, not only
        // that the server's value matches.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("submit-general-settings")));

        // The profile screen, opened again, shows the new country's flag.
        Activity main = tapDrawer(launch(), 0);
        // The flag is chosen from the stored country, so `flag_nl` proves the change reached the
        // profile screen's data as well as the server.
        ImageView flag = main.findViewById(com.idm.identify.R.id.profile_country_image_view_for_flag);
        assertEquals(com.idm.identify.R.drawable.flag_nl, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aChangeIsStillSavedAfterThePhoneIsTurned() throws Exception {
        choose(preference("country"), "NL");

        // `rotate` returns the recreated activity; reassigning `settings` makes `preference` and
        // the back press act on it. The pending country choice must survive the recreation to
        // reach the server.
        settings = AppLauncher.rotate();
        assertEquals("House", ((PreferenceCategory) preference("ctg_genres")).getPreference(0).getTitle().toString());
        settings.onBackPressed();
        AppLauncher.settle(settings);

        assertEquals("NL", TestBackend.get(backend.server, token, "/listener/profile/settings/general").get("home-country").getAsString());
    }

    @Test
    public void leavingWithoutAChangeSendsNothing() throws Exception {
        settings.onBackPressed();
        AppLauncher.settle(settings);

        // Matches the shorter "submit-general" so that no variant of the general-settings submit
        // counts as silence.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("submit-general")));
        assertEquals("BE", TestBackend.get(backend.server, token, "/listener/profile/settings/general").get("home-country").getAsString());
    }

    @Test
    public void logOutAsksFirstThenEndsTheSessionAndOpensLogin() throws Exception {
        tap("account");
        // The negative button must cancel: a ping with the same token still returns 200, so the
        // session is alive.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppLauncher.settle(settings);
        assertEquals(200, TestBackend.status(backend.server, token, "/listener/ping"));

        tap("account");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // `settle` returns the activity now in front, which after a confirmed log out must be the
        // login screen.
        Activity login = AppLauncher.settle(settings);

        assertTrue(login instanceof LoginActivity);
        // The old token now gets 401, the Facebook token is cleared and the local profiles table
        // is empty. The cursor is closed by try-with-resources.
        assertEquals(401, TestBackend.status(backend.server, token, "/listener/ping"));
        assertNull(AccessToken.getCurrentAccessToken());
        try (Cursor profile = settings.getContentResolver().query(IdentifyContract.Profiles.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, profile.getCount());
        }
    }

    @Test
    public void offlineTheStoredGenresShow() throws Exception {
        // With the server stopped, the genre titles can only come from data the app stored before,
        // here during the sign-in in `openSettings`.
        backend.server.stop();
        Application app = RuntimeEnvironment.getApplication();
        settings = AppLauncher.settle(AppLauncher.start(new Intent(app, SettingsActivity.class)));

        assertEquals("House", ((PreferenceCategory) preference("ctg_genres")).getPreference(0).getTitle().toString());
    }

    @Test
    public void logOutWorksBeforeTheMusicServiceConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Makes binding to `MusicService` fail, so the log out below runs while the app never has
        // a connection to the service.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
        settings = AppLauncher.settle(AppLauncher.start(new Intent(app, SettingsActivity.class)));

        tap("account");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue(AppLauncher.settle(settings) instanceof LoginActivity);
        assertEquals(401, TestBackend.status(backend.server, token, "/listener/ping"));
    }

    @Test
    public void theTermsOpenTheirLinkTheAttributionsTheirDialogAndTheVersionShows() throws Exception {
        tap("terms_conditions");
        // `OPENED_OUTSIDE` collects intents sent outside the app; the terms row must send a VIEW
        // intent as the first of them.
        assertEquals(Intent.ACTION_VIEW, AppLauncher.OPENED_OUTSIDE.get(0).getAction());
        tap("attributions");
        assertTrue(settings.getFragmentManager().findFragmentByTag("attributionsDialog") instanceof AttributionsDialogFragment);
        assertFalse(preference("version").getSummary().toString().isEmpty());
    }
}
