package be.tormenix.identify;

import android.app.Application;

import be.tormenix.identify.dagger.Injector;

import timber.log.Timber;

/**
 * The application: builds the object graph that every class injects itself from.
 */
public class IdentifyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Planted before the graph is built, so anything logged during injection setup reaches
        // Logcat.
        Timber.plant(new Timber.DebugTree());
        Injector.initializeDefaultModules(this);
    }
}
