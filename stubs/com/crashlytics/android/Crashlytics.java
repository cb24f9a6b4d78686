package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

/**
 * Stand-in for Fabric's Crashlytics kit: its core logs the exceptions it is given instead of
 * reporting them.
 */
public class Crashlytics {
    /**
     * Ready without any Fabric set-up.
     */
    private static final Crashlytics instance = new Crashlytics();

    public final CrashlyticsCore core = new CrashlyticsCore();

    public static Crashlytics getInstance() {
        return instance;
    }
}
