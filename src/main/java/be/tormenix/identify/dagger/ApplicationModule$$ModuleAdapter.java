package be.tormenix.identify.dagger;

import android.content.Context;

import be.tormenix.identify.retrofit.NetworkErrorHandler;
import be.tormenix.identify.service.IdentifyWaveService;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.sync.SyncHelper;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.ui.util.KeyboardUtil;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.NetworkSnackbarManager;
import be.tormenix.identify.util.PlaylistUtil;
import be.tormenix.identify.util.PrefsUtil;
import be.tormenix.identify.util.SyncUtil;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * A manifest of {@link ApplicationModule}.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
    /**
     * Every type listed here must be injectable from this module's bindings alone, since the
     * module is declared complete. Each entry uses the "members/" prefix plus the fully qualified
     * class name; a renamed or moved class must be updated here.
     */
    private static final String[] INJECTS = { "members/be.tormenix.identify.ui.fragment.ProfileFragment", "members/be.tormenix.identify.ui.view.ProfileView", "members/be.tormenix.identify.ui.fragment.LoginFragment", "members/be.tormenix.identify.ui.activity.LoginActivity", "members/be.tormenix.identify.ui.util.Font", "members/be.tormenix.identify.ui.activity.MainActivity", "members/be.tormenix.identify.ui.activity.PlaySongActivity", "members/be.tormenix.identify.ui.fragment.TermsConditionsFragment", "members/be.tormenix.identify.ui.fragment.GenreFragment", "members/be.tormenix.identify.ui.view.NavDrawerProfileHeaderView", "members/be.tormenix.identify.ui.fragment.VoteFragment", "members/be.tormenix.identify.ui.adapter.NavDrawerAdapter", "members/be.tormenix.identify.ui.adapter.SongAdapter", "members/be.tormenix.identify.ui.adapter.ProfileAdapter", "members/be.tormenix.identify.ui.fragment.PlaySongFragment", "members/be.tormenix.identify.ui.fragment.Top100Fragment", "members/be.tormenix.identify.ui.fragment.NoMoreSongsFragment", "members/be.tormenix.identify.ui.fragment.MyArtistsFragment", "members/be.tormenix.identify.ui.fragment.MyArtistEmptyFragment", "members/be.tormenix.identify.ui.fragment.HowToFragment", "members/be.tormenix.identify.ui.fragment.HowToHitFragment", "members/be.tormenix.identify.ui.fragment.HowToShitFragment", "members/be.tormenix.identify.ui.fragment.HowToMotdFragment", "members/be.tormenix.identify.ui.fragment.HowToSkipFragment", "members/be.tormenix.identify.ui.fragment.HowToSpamFragment", "members/be.tormenix.identify.ui.adapter.ArtistAdapter", "members/be.tormenix.identify.ui.adapter.GenreAdapter", "members/be.tormenix.identify.service.MusicService", "members/be.tormenix.identify.ui.fragment.SongInfoFragment", "members/be.tormenix.identify.ui.activity.SettingsActivity", "members/be.tormenix.identify.sync.SyncHelper", "members/be.tormenix.identify.sync.ProfileSyncHelper", "members/be.tormenix.identify.retrofit.IdentifyCallback", "members/be.tormenix.identify.task.NewLoginFlowTask", "members/be.tormenix.identify.ui.fragment.SettingsFragment", "members/be.tormenix.identify.ui.activity.LoginActivity", "members/be.tormenix.identify.ui.fragment.MessageDialogFragment", "members/be.tormenix.identify.ui.fragment.PlaylistFragment", "members/be.tormenix.identify.ui.fragment.PlaylistEmptyFragment", "members/be.tormenix.identify.ui.adapter.PlaylistSongAdapter", "members/be.tormenix.identify.ui.activity.PlaylistSongActivity", "members/be.tormenix.identify.ui.fragment.PlaylistSongFragment", "members/be.tormenix.identify.ui.fragment.VoterTopFragment", "members/be.tormenix.identify.ui.adapter.VoterAdapter", "members/be.tormenix.identify.ui.activity.ArtistDetailActivity", "members/be.tormenix.identify.ui.activity.SearchArtistActivity", };
    /**
     * No classes get static field injection from this module.
     */
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = { };

    public ApplicationModule$$ModuleAdapter() {
        // Arguments in order: the module class, injectable types, static injections,
        // overrides=false (no binding here may replace another module's), includes, complete=true
        // (every dependency must resolve within this graph), library=false.
        super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
    }

    @Override
    public void getBindings(BindingsGroup map, ApplicationModule module) {
        // A qualified key has the form "@Annotation(members)/type". Plain
        // "android.content.Context" is a different key that nothing here provides.
        map.contributeProvidesBinding("@be.tormenix.identify.dagger.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
        map.contributeProvidesBinding("be.tormenix.identify.retrofit.NetworkErrorHandler", new ProvideNetworkErrorHandlerProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=identify)/retrofit.RestAdapter", new ProvideRestAdapterIdentifyProvidesAdapter(module));
        map.contributeProvidesBinding("be.tormenix.identify.service.IdentifyWaveService", new ProvideRestAdapterIdentifyWaveformProvidesAdapter(module));
        map.contributeProvidesBinding("be.tormenix.identify.ui.util.Font", new FontProvidesAdapter(module));
        map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideIdentifyBusProvidesAdapter(module));
        // The qualifier value is part of the key, so "backendService" must match the @Named on
        // every injection site.
        map.contributeProvidesBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", new ProvideNewWebserviceProvidesAdapter(module));
        // Nested types use '$' in the key (SyncHelper$SyncHelpable), not the '.' of the source
        // name.
        map.contributeProvidesBinding("@javax.inject.Named(value=profileSyncHelper)/be.tormenix.identify.sync.SyncHelper$SyncHelpable", new ProvideProfileSyncHelperProvidesAdapter(module));
        // Shares its type with the previous binding and differs only in the @Named value, which
        // keeps the two keys apart.
        map.contributeProvidesBinding("@javax.inject.Named(value=isodataSyncHelper)/be.tormenix.identify.sync.SyncHelper$SyncHelpable", new ProvideISODataSyncHelperProvidesAdapter(module));
        map.contributeProvidesBinding("com.google.android.gms.analytics.Tracker", new ProvideTrackerProvidesAdapter(module));
        map.contributeProvidesBinding("be.tormenix.identify.util.PrefsUtil", new ProvidePrefsUtilProvidesAdapter(module));
        map.contributeProvidesBinding("be.tormenix.identify.util.SyncUtil", new ProvideSyncUtilProvidesAdapter(module));
        map.contributeProvidesBinding("be.tormenix.identify.util.NetworkSnackbarManager", new ProvideNetworkSnackbarManagerProvidesAdapter(module));
        map.contributeProvidesBinding("be.tormenix.identify.util.DBUtil", new ProvideDBUtilProvidesAdapter(module));
        map.contributeProvidesBinding("be.tormenix.identify.util.PlaylistUtil", new ProvidePlaylistUtilProvidesAdapter(module));
        map.contributeProvidesBinding("be.tormenix.identify.ui.util.KeyboardUtil", new ProvideKeyboardUtilProvidesAdapter(module));
    }

    /**
     * A {@code Binding<android.content.Context>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link android.content.Context}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
        /**
         * Holds the module instance whose provider method this binding calls.
         */
        private final ApplicationModule module;

        public ProvideApplicationContextProvidesAdapter(ApplicationModule module) {
            // The second argument marks the binding as singleton. It must match @Singleton on the
            // provider method, or callers get new instances each time.
            super("@be.tormenix.identify.dagger.ForApplication()/android.content.Context", true, "be.tormenix.identify.dagger.ApplicationModule", "provideApplicationContext");
            this.module = module;
            // Non-library bindings are checked for use. Library bindings are exempt from that
            // unused-binding check.
            setLibrary(false);
        }

        @Override
        public Context get() {
            // Returns the application instance stored in the module. There are no dependencies, so
            // no attach() is needed.
            return module.provideApplicationContext();
        }
    }

    /**
     * A {@code Binding<be.tormenix.identify.retrofit.NetworkErrorHandler>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link be.tormenix.identify.retrofit.NetworkErrorHandler}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvideNetworkErrorHandlerProvidesAdapter extends ProvidesBinding<NetworkErrorHandler> implements Provider<NetworkErrorHandler> {
        private Binding<Bus> eventBus;
        private Binding<Context> context;
        private final ApplicationModule module;

        public ProvideNetworkErrorHandlerProvidesAdapter(ApplicationModule module) {
            // Singleton, matching @Singleton on provideNetworkErrorHandler.
            super("be.tormenix.identify.retrofit.NetworkErrorHandler", true, "be.tormenix.identify.dagger.ApplicationModule", "provideNetworkErrorHandler");
            this.module = module;
            setLibrary(false);
        }

        /**
         * attach() resolves dependency bindings before the first get(). Calling get() earlier
         * would dereference null binding fields.
         */
        @Override
        public void attach(Linker linker) {
            // Requested keys must match the keys registered in getBindings. Unmatched keys fail
            // linking because the module is complete.
            eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ApplicationModule.class, getClass().getClassLoader());
            // Requests the @ForApplication Context, the same qualified key that
            // provideNetworkErrorHandler declares.
            context = (Binding<Context>) linker.requestBinding("@be.tormenix.identify.dagger.ForApplication()/android.content.Context", ApplicationModule.class, getClass().getClassLoader());
        }

        @Override
        public NetworkErrorHandler get() {
            // Argument order matches the provider's parameters: bus first, then context.
            return module.provideNetworkErrorHandler(eventBus.get(), context.get());
        }
    }

    /**
     * A {@code Binding<retrofit.RestAdapter>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link retrofit.RestAdapter}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvideRestAdapterIdentifyProvidesAdapter extends ProvidesBinding<RestAdapter> implements Provider<RestAdapter> {
        private Binding<NetworkErrorHandler> networkErrorHandler;
        private final ApplicationModule module;

        public ProvideRestAdapterIdentifyProvidesAdapter(ApplicationModule module) {
            // The key carries @Named(identify), so only a consumer asking for that qualified
            // RestAdapter receives this binding.
            super("@javax.inject.Named(value=identify)/retrofit.RestAdapter", true, "be.tormenix.identify.dagger.ApplicationModule", "provideRestAdapterIdentify");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // The error handler binding is a singleton, so this adapter and the waveform service
            // receive the same handler.
            networkErrorHandler = (Binding<NetworkErrorHandler>) linker.requestBinding("be.tormenix.identify.retrofit.NetworkErrorHandler", ApplicationModule.class, getClass().getClassLoader());
        }

        @Override
        public RestAdapter get() {
            return module.provideRestAdapterIdentify(networkErrorHandler.get());
        }
    }

    /**
     * A {@code Binding<be.tormenix.identify.service.IdentifyWaveService>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link be.tormenix.identify.service.IdentifyWaveService}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvideRestAdapterIdentifyWaveformProvidesAdapter extends ProvidesBinding<IdentifyWaveService> implements Provider<IdentifyWaveService> {
        private Binding<NetworkErrorHandler> networkErrorHandler;
        private final ApplicationModule module;

        public ProvideRestAdapterIdentifyWaveformProvidesAdapter(ApplicationModule module) {
            // Unqualified key: any IdentifyWaveService injection resolves here, and the singleton
            // flag is true.
            super("be.tormenix.identify.service.IdentifyWaveService", true, "be.tormenix.identify.dagger.ApplicationModule", "provideRestAdapterIdentifyWaveform");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // Same error-handler key as the main adapter, so both resolve to one shared instance.
            networkErrorHandler = (Binding<NetworkErrorHandler>) linker.requestBinding("be.tormenix.identify.retrofit.NetworkErrorHandler", ApplicationModule.class, getClass().getClassLoader());
        }

        @Override
        public IdentifyWaveService get() {
            return module.provideRestAdapterIdentifyWaveform(networkErrorHandler.get());
        }
    }

    /**
     * A {@code Binding<be.tormenix.identify.ui.util.Font>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link be.tormenix.identify.ui.util.Font}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class FontProvidesAdapter extends ProvidesBinding<Font> implements Provider<Font> {
        private final ApplicationModule module;

        public FontProvidesAdapter(ApplicationModule module) {
            // The method name recorded here ("font") is the provider method this binding reports
            // for diagnostics.
            super("be.tormenix.identify.ui.util.Font", true, "be.tormenix.identify.dagger.ApplicationModule", "font");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public Font get() {
            return module.font();
        }
    }

    /**
     * A {@code Binding<com.squareup.otto.Bus>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link com.squareup.otto.Bus}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvideIdentifyBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
        private final ApplicationModule module;

        public ProvideIdentifyBusProvidesAdapter(ApplicationModule module) {
            // Singleton flag true, so the whole graph shares one bus.
            super("com.squareup.otto.Bus", true, "be.tormenix.identify.dagger.ApplicationModule", "provideIdentifyBus");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public Bus get() {
            return module.provideIdentifyBus();
        }
    }

    /**
     * A {@code Binding<be.tormenix.identify.service.IdentifyWebService>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link be.tormenix.identify.service.IdentifyWebService}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvideNewWebserviceProvidesAdapter extends ProvidesBinding<IdentifyWebService> implements Provider<IdentifyWebService> {
        private Binding<RestAdapter> restAdapter;
        private final ApplicationModule module;

        public ProvideNewWebserviceProvidesAdapter(ApplicationModule module) {
            // Singleton flag false, matching the missing @Singleton: each get() creates a new
            // service from the shared adapter.
            super("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", false, "be.tormenix.identify.dagger.ApplicationModule", "provideNewWebservice");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // Must request the @Named(identify) RestAdapter. The unqualified RestAdapter key is
            // not bound in this module.
            restAdapter = (Binding<RestAdapter>) linker.requestBinding("@javax.inject.Named(value=identify)/retrofit.RestAdapter", ApplicationModule.class, getClass().getClassLoader());
        }

        @Override
        public IdentifyWebService get() {
            return module.provideNewWebservice(restAdapter.get());
        }
    }

    /**
     * A {@code Binding<be.tormenix.identify.sync.SyncHelper.SyncHelpable>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link be.tormenix.identify.sync.SyncHelper.SyncHelpable}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvideProfileSyncHelperProvidesAdapter extends ProvidesBinding<SyncHelper.SyncHelpable> implements Provider<SyncHelper.SyncHelpable> {
        private Binding<IdentifyWebService> webService;
        private Binding<PrefsUtil> prefsUtil;
        private Binding<DBUtil> dbUtil;
        private final ApplicationModule module;

        public ProvideProfileSyncHelperProvidesAdapter(ApplicationModule module) {
            // Non-singleton: every injection builds a new ProfileSyncHelper.
            super("@javax.inject.Named(value=profileSyncHelper)/be.tormenix.identify.sync.SyncHelper$SyncHelpable", false, "be.tormenix.identify.dagger.ApplicationModule", "provideProfileSyncHelper");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // Depends on the qualified web service key, which is itself non-singleton, so each
            // helper gets a new service proxy.
            webService = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", ApplicationModule.class, getClass().getClassLoader());
            // PrefsUtil and DBUtil resolve to singletons, so all helpers share the same
            // preferences and database helpers.
            prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", ApplicationModule.class, getClass().getClassLoader());
            dbUtil = (Binding<DBUtil>) linker.requestBinding("be.tormenix.identify.util.DBUtil", ApplicationModule.class, getClass().getClassLoader());
        }

        @Override
        public SyncHelper.SyncHelpable get() {
            // Dependencies are fetched fresh on every call. The non-singleton web service is
            // therefore new for each helper.
            return module.provideProfileSyncHelper(webService.get(), prefsUtil.get(), dbUtil.get());
        }
    }

    /**
     * A {@code Binding<be.tormenix.identify.sync.SyncHelper.SyncHelpable>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link be.tormenix.identify.sync.SyncHelper.SyncHelpable}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvideISODataSyncHelperProvidesAdapter extends ProvidesBinding<SyncHelper.SyncHelpable> implements Provider<SyncHelper.SyncHelpable> {
        private Binding<IdentifyWebService> webService;
        private Binding<PrefsUtil> prefsUtil;
        private Binding<DBUtil> dbUtil;
        private final ApplicationModule module;

        public ProvideISODataSyncHelperProvidesAdapter(ApplicationModule module) {
            // Non-singleton, like the profile helper. Only the @Named value in the key separates
            // the two.
            super("@javax.inject.Named(value=isodataSyncHelper)/be.tormenix.identify.sync.SyncHelper$SyncHelpable", false, "be.tormenix.identify.dagger.ApplicationModule", "provideISODataSyncHelper");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // Same dependency keys as the profile helper, in the same order as the provider's
            // parameters.
            webService = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", ApplicationModule.class, getClass().getClassLoader());
            prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", ApplicationModule.class, getClass().getClassLoader());
            dbUtil = (Binding<DBUtil>) linker.requestBinding("be.tormenix.identify.util.DBUtil", ApplicationModule.class, getClass().getClassLoader());
        }

        @Override
        public SyncHelper.SyncHelpable get() {
            return module.provideISODataSyncHelper(webService.get(), prefsUtil.get(), dbUtil.get());
        }
    }

    /**
     * A {@code Binding<com.google.android.gms.analytics.Tracker>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link com.google.android.gms.analytics.Tracker}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvideTrackerProvidesAdapter extends ProvidesBinding<Tracker> implements Provider<Tracker> {
        private final ApplicationModule module;

        public ProvideTrackerProvidesAdapter(ApplicationModule module) {
            // Singleton: the tracker is created once through GoogleAnalytics.getInstance on first
            // get().
            super("com.google.android.gms.analytics.Tracker", true, "be.tormenix.identify.dagger.ApplicationModule", "provideTracker");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public Tracker get() {
            return module.provideTracker();
        }
    }

    /**
     * A {@code Binding<be.tormenix.identify.util.PrefsUtil>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link be.tormenix.identify.util.PrefsUtil}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvidePrefsUtilProvidesAdapter extends ProvidesBinding<PrefsUtil> implements Provider<PrefsUtil> {
        private final ApplicationModule module;

        public ProvidePrefsUtilProvidesAdapter(ApplicationModule module) {
            // Singleton, and shared by SyncUtil and both sync helpers through their dependency
            // requests.
            super("be.tormenix.identify.util.PrefsUtil", true, "be.tormenix.identify.dagger.ApplicationModule", "providePrefsUtil");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public PrefsUtil get() {
            return module.providePrefsUtil();
        }
    }

    /**
     * A {@code Binding<be.tormenix.identify.util.SyncUtil>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link be.tormenix.identify.util.SyncUtil}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvideSyncUtilProvidesAdapter extends ProvidesBinding<SyncUtil> implements Provider<SyncUtil> {
        /**
         * Filled by attach(); it stays null until linking has run.
         */
        private Binding<PrefsUtil> prefsUtil;
        private final ApplicationModule module;

        public ProvideSyncUtilProvidesAdapter(ApplicationModule module) {
            // Singleton: SyncUtil is built once with the singleton PrefsUtil.
            super("be.tormenix.identify.util.SyncUtil", true, "be.tormenix.identify.dagger.ApplicationModule", "provideSyncUtil");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", ApplicationModule.class, getClass().getClassLoader());
        }

        @Override
        public SyncUtil get() {
            return module.provideSyncUtil(prefsUtil.get());
        }
    }

    /**
     * A {@code Binding<be.tormenix.identify.util.NetworkSnackbarManager>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link be.tormenix.identify.util.NetworkSnackbarManager}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvideNetworkSnackbarManagerProvidesAdapter extends ProvidesBinding<NetworkSnackbarManager> implements Provider<NetworkSnackbarManager> {
        private final ApplicationModule module;

        public ProvideNetworkSnackbarManagerProvidesAdapter(ApplicationModule module) {
            super("be.tormenix.identify.util.NetworkSnackbarManager", true, "be.tormenix.identify.dagger.ApplicationModule", "provideNetworkSnackbarManager");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public NetworkSnackbarManager get() {
            return module.provideNetworkSnackbarManager();
        }
    }

    /**
     * A {@code Binding<be.tormenix.identify.util.DBUtil>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link be.tormenix.identify.util.DBUtil}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvideDBUtilProvidesAdapter extends ProvidesBinding<DBUtil> implements Provider<DBUtil> {
        private final ApplicationModule module;

        public ProvideDBUtilProvidesAdapter(ApplicationModule module) {
            // Singleton, so both sync helpers use one DBUtil instance.
            super("be.tormenix.identify.util.DBUtil", true, "be.tormenix.identify.dagger.ApplicationModule", "provideDBUtil");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public DBUtil get() {
            return module.provideDBUtil();
        }
    }

    /**
     * A {@code Binding<be.tormenix.identify.util.PlaylistUtil>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link be.tormenix.identify.util.PlaylistUtil}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvidePlaylistUtilProvidesAdapter extends ProvidesBinding<PlaylistUtil> implements Provider<PlaylistUtil> {
        private final ApplicationModule module;

        public ProvidePlaylistUtilProvidesAdapter(ApplicationModule module) {
            // Singleton with no dependencies, so attach() is not overridden.
            super("be.tormenix.identify.util.PlaylistUtil", true, "be.tormenix.identify.dagger.ApplicationModule", "providePlaylistUtil");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public PlaylistUtil get() {
            return module.providePlaylistUtil();
        }
    }

    /**
     * A {@code Binding<be.tormenix.identify.ui.util.KeyboardUtil>} which implements
     * {@link javax.inject.Provider}. This can be used to obtain {@link be.tormenix.identify.ui.util.KeyboardUtil}
     * instances from a {@link dagger.ObjectGraph} which has been initialized with
     * an instance of this module's included modules.
     */
    public static final class ProvideKeyboardUtilProvidesAdapter extends ProvidesBinding<KeyboardUtil> implements Provider<KeyboardUtil> {
        private final ApplicationModule module;

        public ProvideKeyboardUtilProvidesAdapter(ApplicationModule module) {
            // Singleton flag false, matching the provider that lacks @Singleton: each get()
            // returns a new KeyboardUtil.
            super("be.tormenix.identify.ui.util.KeyboardUtil", false, "be.tormenix.identify.dagger.ApplicationModule", "provideKeyboardUtil");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public KeyboardUtil get() {
            return module.provideKeyboardUtil();
        }
    }
}
