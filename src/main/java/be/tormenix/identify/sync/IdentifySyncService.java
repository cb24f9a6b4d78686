package be.tormenix.identify.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that returns a syncadapter instance for the framework to use for syncing with back-end
 */
public class IdentifySyncService extends Service {

    // Storage for an instance of the sync adapter
    private static IdentifySyncAdapter sSyncAdapter = null;

    // Object to use as a thread-safe lock
    private static final Object sSyncAdapterLock = new Object();

    public IdentifySyncService()
    {
    }

    @Override
    public void onCreate()
    {
        // Only one adapter is kept across service instances, and the lock stops two onCreate calls
        // from both creating one.
        synchronized (sSyncAdapterLock)
        {
            if (null == sSyncAdapter)
            {
                sSyncAdapter = new IdentifySyncAdapter(
                        getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // This relies on onCreate having already set the shared adapter before onBind is called.
        return sSyncAdapter.getSyncAdapterBinder();
    }

}
