/*
 * Supplies the singleton RestAdapter for the identify API under @Named("identify") and can replace
 * a binding with that key from ApplicationModule.
 */
package be.tormenix.identify.dagger;

import android.os.AsyncTask;

import be.tormenix.identify.BuildConfig;
import be.tormenix.identify.retrofit.GraceInterceptor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.android.MainThreadExecutor;

@Module(
    overrides = true, library = true,
    includes = ApplicationModule.class
)
public class DebugModule {

  @Provides @Named("identify")
  @Singleton
  public RestAdapter provideRestAdapterIdentify() {
    // Requests run on AsyncTask's shared thread pool and callbacks come back on the Android main
    // thread; FULL logging writes headers and bodies to the log, and GraceInterceptor sees every
    // outgoing request.
    return new RestAdapter.Builder()
        .setExecutors(AsyncTask.THREAD_POOL_EXECUTOR, new MainThreadExecutor())
        .setEndpoint(BuildConfig.IDENTIFY_URL)
        .setLogLevel(RestAdapter.LogLevel.FULL)
        .setRequestInterceptor(new GraceInterceptor())
        .build();
  }
}
