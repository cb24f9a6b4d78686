/*
 * Supplies the app's shared objects to the dependency graph, all built around the single
 * application instance passed to the constructor. Most providers are singletons, so one Bus, one
 * NetworkErrorHandler, one PrefsUtil and so on serve every injection site. The web service, both
 * sync helpers and KeyboardUtil are unscoped and are rebuilt on each request. Network objects form
 * a chain: the Bus and context feed the error handler, which both REST clients use. The named
 * "identify" RestAdapter backs the "backendService" web service, which the sync helpers receive
 * along with PrefsUtil and DBUtil.
 */
package be.tormenix.identify.dagger;

import android.content.Context;

import be.tormenix.identify.BuildConfig;
import be.tormenix.identify.IdentifyApplication;
import be.tormenix.identify.retrofit.GraceInterceptor;
import be.tormenix.identify.retrofit.NetworkErrorHandler;
import be.tormenix.identify.service.IdentifyWaveService;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.sync.ISODataSyncHelper;
import be.tormenix.identify.sync.ProfileSyncHelper;
import be.tormenix.identify.sync.SyncHelper;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.ui.util.KeyboardUtil;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.NetworkSnackbarManager;
import be.tormenix.identify.util.PlaylistUtil;
import be.tormenix.identify.util.PrefsUtil;
import be.tormenix.identify.util.SyncUtil;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

@Module
public class ApplicationModule {
	/**
	 * Application instance given to every context-taking object built here, so they all share the
	 * same long-lived context.
	 */
	private final IdentifyApplication mContext;

	public ApplicationModule(IdentifyApplication context) {
		this.mContext = context;
	}

	@Provides
	@Singleton
	@ForApplication
	Context provideApplicationContext() {
		return mContext;
	}

	@Provides
	@Singleton
	NetworkErrorHandler provideNetworkErrorHandler(Bus eventBus, @ForApplication Context context) {
		return new NetworkErrorHandler(eventBus, context);
	}

	@Provides
	@Singleton
	@Named("identify")
	public RestAdapter provideRestAdapterIdentify(NetworkErrorHandler networkErrorHandler) {
		// When the JVM system property identify.url is set it overrides the build-time endpoint;
		// otherwise BuildConfig.IDENTIFY_URL is used.
		RestAdapter.Builder builder = new RestAdapter.Builder()
				.setEndpoint(System.getProperty("identify.url", BuildConfig.IDENTIFY_URL))
				.setClient(new OkClient())
				.setRequestInterceptor(new GraceInterceptor())
				.setErrorHandler(networkErrorHandler);

		return builder.build();
	}

	@Provides
	@Singleton
	public IdentifyWaveService provideRestAdapterIdentifyWaveform(NetworkErrorHandler networkErrorHandler) {
		// The waveform client gets its own OkHttpClient, and its endpoint likewise falls back to
		// BuildConfig when identify.waveform.url is unset.
		OkHttpClient okHttpClient = new OkHttpClient();

		RestAdapter.Builder builder = new RestAdapter.Builder()
				.setEndpoint(System.getProperty("identify.waveform.url", BuildConfig.IDENTIFY_WAVEFORM_URL))
				.setClient(new OkClient(okHttpClient))
				.setRequestInterceptor(new GraceInterceptor())
				.setErrorHandler(networkErrorHandler);

		// Only the service proxy is bound in the graph; this RestAdapter is not reachable
		// elsewhere.
		return builder.build().create(IdentifyWaveService.class);
	}

	@Provides
	@Singleton
	public Font font() {
		return new Font(mContext);
	}

	@Provides
	@Singleton
	public Bus provideIdentifyBus() {
		return new Bus();
	}

	@Provides
	@Named("backendService")
	public IdentifyWebService provideNewWebservice(@Named("identify") RestAdapter restAdapter) {
		// Unscoped, so each injection gets a fresh proxy, but every proxy sits on the singleton
		// "identify" RestAdapter and its error handler.
		return restAdapter.create(IdentifyWebService.class);
	}

	@Provides
	@Named("profileSyncHelper")
	public SyncHelper.SyncHelpable provideProfileSyncHelper(@Named("backendService") IdentifyWebService webService, PrefsUtil prefsUtil, DBUtil dbUtil) {
		// Every injection of this named helper builds a new ProfileSyncHelper, though the
		// PrefsUtil and DBUtil it receives are the shared singletons.
		return new ProfileSyncHelper(mContext, webService, prefsUtil, dbUtil);
	}

	@Provides
	@Named("isodataSyncHelper")
	public SyncHelper.SyncHelpable provideISODataSyncHelper(@Named("backendService") IdentifyWebService webService, PrefsUtil prefsUtil, DBUtil dbUtil) {
		return new ISODataSyncHelper(mContext, webService, prefsUtil, dbUtil);
	}

	@Provides
	@Singleton
	public Tracker provideTracker() {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
		// Because of the singleton scope, the tracker is created once per graph and reused by
		// every injection site.
		return analytics.newTracker("UA-00000000-0");
	}

	@Provides
	@Singleton
	public PrefsUtil providePrefsUtil() {
		return new PrefsUtil(mContext);
	}

	@Provides
	@Singleton
	public SyncUtil provideSyncUtil(PrefsUtil prefsUtil) {
		return new SyncUtil(mContext, prefsUtil);
	}

	@Provides
	@Singleton
	NetworkSnackbarManager provideNetworkSnackbarManager() {
		return new NetworkSnackbarManager();
	}

	@Provides
	@Singleton
	public DBUtil provideDBUtil() {
		return new DBUtil(mContext);
	}

	@Provides
	@Singleton
	public PlaylistUtil providePlaylistUtil() {
		return new PlaylistUtil();
	}

	@Provides
	public KeyboardUtil provideKeyboardUtil() {
		return new KeyboardUtil(mContext);
	}

}
