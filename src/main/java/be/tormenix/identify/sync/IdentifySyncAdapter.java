package be.tormenix.identify.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * The sync adapter the framework calls through IdentifySyncService: it syncs the profile and the
 * ISO data with the back-end.
 */
public class IdentifySyncAdapter extends AbstractThreadedSyncAdapter {

    public IdentifySyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // Runs on the adapter's own thread; account, extras, authority and provider are ignored,
        // and syncResult is never filled.
        new SyncHelper().performSync();
    }
}
