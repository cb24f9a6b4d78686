package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.util.PrefsUtil;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A {/link Binding} hierarchy for {@link MyArtistsFragment}.
 */
public final class MyArtistsFragment$$InjectAdapter extends Binding<MyArtistsFragment> implements Provider<MyArtistsFragment>, MembersInjector<MyArtistsFragment> {
  private Binding<IdentifyWebService> mWebservice;
  private Binding<Tracker> tracker;
  private Binding<PrefsUtil> prefsUtil;
  private Binding<BaseFragment> supertype;

  /**
   * Dagger binding for MyArtistsFragment: the first key serves the provider, the second the
   * members injector. The false marks it as not a singleton.
   */
  public MyArtistsFragment$$InjectAdapter() {
    super("be.tormenix.identify.ui.fragment.MyArtistsFragment", "members/be.tormenix.identify.ui.fragment.MyArtistsFragment", false, MyArtistsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key carries the Named qualifier, so it must match the "backendService" binding in a
    // module, or linking fails.
    mWebservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", MyArtistsFragment.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", MyArtistsFragment.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", MyArtistsFragment.class, getClass().getClassLoader());
    // Superclass members are linked too, so fields BaseFragment declares are injected along with
    // these.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", MyArtistsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<MyArtistsFragment>}.
   */
  @Override
  public MyArtistsFragment get() {
    MyArtistsFragment result = new MyArtistsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<MyArtistsFragment>}.
   */
  @Override
  public void injectMembers(MyArtistsFragment object) {
    object.mWebservice = mWebservice.get();
    object.tracker = tracker.get();
    object.prefsUtil = prefsUtil.get();
    // Own fields first, then BaseFragment's. Each get() call asks the binding for an instance, so
    // scoping is decided by the module.
    supertype.injectMembers(object);
  }

}
