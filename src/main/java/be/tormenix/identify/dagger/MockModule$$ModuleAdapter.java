/*
 * Registers MockModule with Dagger 1 as an overriding, complete library module including
 * ApplicationModule, and contributes one binding for the @Named("backendService")
 * IdentifyWebService. Unlike the DebugModule binding, this one needs another binding: attach
 * resolves the @ForApplication Context while the graph links, and get passes that Context to
 * MockModule.provideServiceToMock.
 */
package be.tormenix.identify.dagger;

import android.content.Context;

import be.tormenix.identify.service.IdentifyWebService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@linkplain dagger.Module } 
 * classes for be.tormenix.identify.dagger.
 */
public final class MockModule$$ModuleAdapter extends ModuleAdapter<MockModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
      ApplicationModule.class,
  };

  public MockModule$$ModuleAdapter() {
    super(MockModule.class, INJECTS, STATIC_INJECTIONS, true /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override 
  public MockModule newModule() {
    return new MockModule();
  }

  @Override 
  public void getBindings(BindingsGroup map, MockModule module) {
    ProvideServiceToMockProvidesAdapter binding0 = new ProvideServiceToMockProvidesAdapter(module);
    map.contributeProvidesBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", binding0);
  }

  /**
   * A {@linkplain dagger.internal.Binding }  of {@linkplain
   * MockModule#provideServiceToMock
   * }.
   */
  public static final class ProvideServiceToMockProvidesAdapter extends ProvidesBinding<IdentifyWebService>
      implements Provider<IdentifyWebService> {
    private final MockModule module;
    private Binding<Context> context;

    public ProvideServiceToMockProvidesAdapter(MockModule module) {
      // False means the binding is not a singleton, so every get() builds a new
      // MockIdentifyWebService.
      super("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", false, "be.tormenix.identify.dagger.MockModule", "provideServiceToMock");
      this.module = module;
      setLibrary(true);
    }

    @Override 
    public void attach(Linker linker) {
      // Runs while the graph links, before any get(); MockModule.class is passed as the requester
      // so a missing Context binding is reported against this module.
      context = (Binding<Context>) linker.requestBinding("@be.tormenix.identify.dagger.ForApplication()/android.content.Context", MockModule.class, getClass().getClassLoader());
    }

    @Override 
    public IdentifyWebService get() {
      // The context binding is only set in attach, so get() must not be called before linking has
      // finished.
      return module.provideServiceToMock(context.get());
    }
  }
}
