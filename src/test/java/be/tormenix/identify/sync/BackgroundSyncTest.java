/*
 * Starts the server through the TestBackend rule and signs a user in before each test, runs the
 * app's sync twice through AppLauncher and reads the content provider. The first run must fill
 * profile, achievements, countries and languages; the second must leave the country and language
 * counts as they were and notify no URI containing countries or languages.
 */
package be.tormenix.identify.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import be.tormenix.identify.TestBackend;
import be.tormenix.identify.provider.IdentifyContract;

import launcher.AppLauncher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;


@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private ContentResolver resolver;

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn(backend.server, "sync-user");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void syncStoresProfileAchievementsCountriesAndLanguages_andA304KeepsThem() throws Exception {
        AppLauncher.sync();
        // Polls while idling the main looper, up to TestBackend's ten-second deadline, until both
        // tables have rows.
        TestBackend.idleUntil(() -> count(IdentifyContract.Countries.CONTENT_URI) > 0
                && count(IdentifyContract.Languages.CONTENT_URI) > 0);
        // The signed-in user's profile is stored as exactly one row.
        assertEquals(1, count(IdentifyContract.Profiles.CONTENT_URI));
        assertTrue(count(IdentifyContract.Achievements.CONTENT_URI) > 0);
        int countries = count(IdentifyContract.Countries.CONTENT_URI);
        int languages = count(IdentifyContract.Languages.CONTENT_URI);

        // Clearing the record leaves only the notifications that the second sync makes.
        shadowOf(resolver).getNotifiedUris().clear();
        AppLauncher.sync();
        // An unchanged answer leaves nothing to wait for, so the looper just runs for half a
        // second.
        TestBackend.idleFor(500);

        assertEquals(countries, count(IdentifyContract.Countries.CONTENT_URI));
        assertEquals(languages, count(IdentifyContract.Languages.CONTENT_URI));
        for (ShadowContentResolver.NotifiedUri notified : shadowOf(resolver).getNotifiedUris()) {
            String uri = notified.uri.toString();
            // The URI is the failure message, so a failing run names the table that was notified.
            assertFalse(uri, uri.contains("countries") || uri.contains("languages"));
        }
    }

    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
