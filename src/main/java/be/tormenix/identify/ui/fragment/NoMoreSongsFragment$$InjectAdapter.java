package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PrefsUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A {/link Binding} hierarchy for {@link NoMoreSongsFragment}.
 */
public final class NoMoreSongsFragment$$InjectAdapter extends Binding<NoMoreSongsFragment> implements Provider<NoMoreSongsFragment>, MembersInjector<NoMoreSongsFragment> {
  private Binding<Font> font;
  private Binding<PrefsUtil> prefsUtil;
  private Binding<IdentifyWebService> mWebservice;
  private Binding<BaseFragment> supertype;

  /**
   * Dagger binding for NoMoreSongsFragment, keyed both as a provider and as a members injector.
   * The false marks it as not a singleton.
   */
  public NoMoreSongsFragment$$InjectAdapter() {
    super("be.tormenix.identify.ui.fragment.NoMoreSongsFragment", "members/be.tormenix.identify.ui.fragment.NoMoreSongsFragment", false, NoMoreSongsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", NoMoreSongsFragment.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", NoMoreSongsFragment.class, getClass().getClassLoader());
    // The web service is looked up under the Named "backendService" qualifier. A missing binding
    // with that name fails at link time.
    mWebservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", NoMoreSongsFragment.class, getClass().getClassLoader());
    // Links BaseFragment's injector so inherited fields are filled after this class's own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", NoMoreSongsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<NoMoreSongsFragment>}.
   */
  @Override
  public NoMoreSongsFragment get() {
    // Builds a new fragment and fills every injected field before returning it.
    NoMoreSongsFragment result = new NoMoreSongsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<NoMoreSongsFragment>}.
   */
  @Override
  public void injectMembers(NoMoreSongsFragment object) {
    // Fields come from their bindings in declaration order, then the superclass members are
    // injected.
    object.font = font.get();
    object.prefsUtil = prefsUtil.get();
    object.mWebservice = mWebservice.get();
    supertype.injectMembers(object);
  }

}
