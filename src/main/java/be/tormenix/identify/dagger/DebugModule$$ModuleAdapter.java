/*
 * Registers DebugModule with Dagger 1: the constructor declares it an overriding, complete library
 * module that includes ApplicationModule, and getBindings contributes its one binding, which
 * answers requests for the @Named("identify") RestAdapter by calling
 * DebugModule.provideRestAdapterIdentify.
 */
package be.tormenix.identify.dagger;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * A manifest of {@linkplain dagger.Module } 
 * classes for be.tormenix.identify.dagger.
 */
public final class DebugModule$$ModuleAdapter extends ModuleAdapter<DebugModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
      ApplicationModule.class,
  };

  public DebugModule$$ModuleAdapter() {
    // The flags mirror the @Module annotation; overrides lets this module's binding replace one
    // with the same key from an included module.
    super(DebugModule.class, INJECTS, STATIC_INJECTIONS, true /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override 
  public DebugModule newModule() {
    return new DebugModule();
  }

  @Override 
  public void getBindings(BindingsGroup map, DebugModule module) {
    ProvideRestAdapterIdentifyProvidesAdapter binding0 = new ProvideRestAdapterIdentifyProvidesAdapter(module);
    // The key must equal, character for character, the key built for an @Named("identify")
    // RestAdapter injection point, or lookups miss this binding.
    map.contributeProvidesBinding("@javax.inject.Named(value=identify)/retrofit.RestAdapter", binding0);
  }

  /**
   * A {@linkplain dagger.internal.Binding }  of {@linkplain
   * DebugModule#provideRestAdapterIdentify
   * }.
   */
  public static final class ProvideRestAdapterIdentifyProvidesAdapter extends ProvidesBinding<RestAdapter>
      implements Provider<RestAdapter> {
    private final DebugModule module;

    public ProvideRestAdapterIdentifyProvidesAdapter(DebugModule module) {
      // The second argument true marks the binding as a singleton, matching @Singleton on the
      // provider method, so one graph reuses a single RestAdapter.
      super("@javax.inject.Named(value=identify)/retrofit.RestAdapter", true, "be.tormenix.identify.dagger.DebugModule", "provideRestAdapterIdentify");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public RestAdapter get() {
      return module.provideRestAdapterIdentify();
    }
  }
}
