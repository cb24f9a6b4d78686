/*
 * Checks that creating the sync account twice leaves exactly one account of its type, set syncable
 * with automatic sync for the app's authority, after a single sync request. It also checks that
 * the completed setup is recorded in the preferences.
 */
package be.tormenix.identify.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;

import be.tormenix.identify.account.IdentifyAuthenticatorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class SyncUtilTest {

    @Test
    public void createSyncAccountAddsTheSyncableAccountAndRequestsOneSync() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtil prefsUtil = new PrefsUtil(app);

        new SyncUtil(app, prefsUtil).createSyncAccount();
        // The second call must add no second account and request no second sync; the counts of 1
        // below prove it.
        new SyncUtil(app, prefsUtil).createSyncAccount();

        Account account = IdentifyAuthenticatorService.GetAccount();
        assertEquals(1, AccountManager.get(app).getAccountsByType(account.type).length);
        // "be.tormenix.identify" is the authority these sync settings are read under; 1 means
        // syncable.
        assertEquals(1, ContentResolver.getIsSyncable(account, "be.tormenix.identify"));
        assertTrue(ContentResolver.getSyncAutomatically(account, "be.tormenix.identify"));
        assertEquals(1, ShadowContentResolver.getStatus(account, "be.tormenix.identify").syncRequests);
        assertTrue(prefsUtil.hasAcountSetupCompleted());
    }
}
