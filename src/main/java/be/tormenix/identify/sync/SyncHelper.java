/*
 * Runs the two injected sync helpers in a fixed order: profile first, then ISO data. Reports
 * success to its caller regardless of what either helper did.
 */
package be.tormenix.identify.sync;

import be.tormenix.identify.dagger.Injector;

import javax.inject.Inject;
import javax.inject.Named;

public class SyncHelper {

    public interface SyncHelpable {
        void performSync();
    }

    @Inject @Named("profileSyncHelper") SyncHelpable profileSyncHelper;
    @Inject @Named("isodataSyncHelper") SyncHelpable isodataSyncHelper;

    public SyncHelper() {
        Injector.inject(this);
    }

    public boolean performSync() {
        profileSyncHelper.performSync();
        isodataSyncHelper.performSync();
        // The helpers return nothing, so this result never reflects a failed request.
        return true;
    }
}
