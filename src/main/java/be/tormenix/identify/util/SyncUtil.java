/*
 * Creates the app's sync account once and requests syncs of the content authority for it.
 * createSyncAccount does nothing after prefs record setup as done; when it adds the account, it
 * makes it syncable, triggers a full refresh and only then marks setup done. triggerFullRefresh
 * asks for an immediate expedited sync and registers a periodic one, throttled by a static
 * timestamp.
 */
package be.tormenix.identify.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import be.tormenix.identify.account.IdentifyAuthenticatorService;
import be.tormenix.identify.provider.IdentifyContract;

import timber.log.Timber;

public class SyncUtil {

    /**
     * Static, so the throttle spans every SyncUtil instance; 0 lets the first call through.
     */
    private static long lastRefresh = 0;

    private Context context;
    private PrefsUtil prefsUtil;

    public SyncUtil(Context ctx, PrefsUtil pref) {
        context = ctx;
        prefsUtil = pref;
    }

    public void createSyncAccount() {
        if (!prefsUtil.hasAcountSetupCompleted()) {
            boolean newAccount = false;

            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            Account account = IdentifyAuthenticatorService.GetAccount();

            // Returns false if the account exists or cannot be added, so setup stays unmarked and
            // is retried next call.
            if (accountManager.addAccountExplicitly(account, null, null)) {
                ContentResolver.setIsSyncable(account, IdentifyContract.CONTENT_AUTHORITY, 1);
                // The periodic sync added by triggerFullRefresh only runs with automatic sync on.
                ContentResolver.setSyncAutomatically(account, IdentifyContract.CONTENT_AUTHORITY, true);
                Timber.d("account created");
                newAccount = true;
            }

            if (newAccount) {
                triggerFullRefresh();
                prefsUtil.markAccountSetupCompleted(true);
            }
        }
    }

    public void triggerFullRefresh() {
        // Calls within 15 s are dropped: last at 10,000 ms, now 20,000 ms gives 10,000, not above
        // 15,000.
        if (System.currentTimeMillis() - lastRefresh > 15 * 1000) {
            lastRefresh = System.currentTimeMillis();

            Bundle b = new Bundle();
            b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            ContentResolver.requestSync(
                    IdentifyAuthenticatorService.GetAccount(),        // Sync account
                    IdentifyContract.CONTENT_AUTHORITY,                     // Content authority
                    b);
            // Period in seconds: 172800 is 48 hours.
            ContentResolver.addPeriodicSync(IdentifyAuthenticatorService.GetAccount(), IdentifyContract.CONTENT_AUTHORITY, Bundle.EMPTY, 172800);
        }
    }
}
