package be.tormenix.identify.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import be.tormenix.identify.TestBackend;
import be.tormenix.identify.account.IdentifyAuthenticatorService;
import be.tormenix.identify.provider.IdentifyContract;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
        runRequestedSync();
        TestBackend.idleUntil(() -> count(IdentifyContract.Countries.CONTENT_URI) > 0
                && count(IdentifyContract.Languages.CONTENT_URI) > 0);
        assertEquals(1, count(IdentifyContract.Profiles.CONTENT_URI));
        assertTrue(count(IdentifyContract.Achievements.CONTENT_URI) > 0);
        int countries = count(IdentifyContract.Countries.CONTENT_URI);
        int languages = count(IdentifyContract.Languages.CONTENT_URI);

        shadowOf(resolver).getNotifiedUris().clear();
        runRequestedSync();
        TestBackend.idleFor(500);

        assertEquals(countries, count(IdentifyContract.Countries.CONTENT_URI));
        assertEquals(languages, count(IdentifyContract.Languages.CONTENT_URI));
        for (ShadowContentResolver.NotifiedUri notified : shadowOf(resolver).getNotifiedUris()) {
            String uri = notified.uri.toString();
            assertFalse(uri, uri.contains("countries") || uri.contains("languages"));
        }
    }

    /** Android's part of a requested sync: bind the sync service and start the adapter. */
    private void runRequestedSync() throws Exception {
        IdentifySyncService service = Robolectric.buildService(IdentifySyncService.class).create().get();
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent()));
        final CountDownLatch finished = new CountDownLatch(1);
        // The sync manager calls in as the system; the adapter ignores other callers.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.countDown();
            }
        }, IdentifyContract.CONTENT_AUTHORITY, IdentifyAuthenticatorService.GetAccount(), new Bundle());
        ShadowBinder.reset();
        assertTrue(finished.await(10, TimeUnit.SECONDS));
    }

    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
