/*
 * Builds and fills a VoteFragment for Dagger. attach asks the Linker for one binding per injected
 * field, plus a members binding for BaseFragment. get constructs a fragment and passes it to
 * injectMembers, which copies each binding's value into the matching field. attach has to run
 * before get or injectMembers, because the binding fields stay null until then.
 */
package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.service.IdentifyWaveService;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PrefsUtil;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A per-class injector for {@link be.tormenix.identify.ui.fragment.VoteFragment VoteFragment}.
 */
public final class VoteFragment$$InjectAdapter extends Binding<VoteFragment> implements MembersInjector<VoteFragment>, Provider<VoteFragment> {
  private Binding<IdentifyWebService> mWebservice;
  private Binding<IdentifyWaveService> mWaveService;
  private Binding<Font> font;
  private Binding<Bus> bus;
  private Binding<Tracker> tracker;
  private Binding<PrefsUtil> prefsUtil;
  private Binding<BaseFragment> supertype;

  public VoteFragment$$InjectAdapter() {
    // The first key is the provide key and the second the members-injection key. false marks the
    // binding as not a singleton, and VoteFragment.class is recorded as the class that requires
    // it.
    super("be.tormenix.identify.ui.fragment.VoteFragment", "members/be.tormenix.identify.ui.fragment.VoteFragment", false, VoteFragment.class);
  }

  /**
   * Used internally to link bindings.
   */
  @Override
  public void attach(Linker linker) {
    // The key carries the @Named qualifier, so only an IdentifyWebService bound under the name
    // backendService matches this field, not an unqualified one.
    mWebservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", VoteFragment.class, getClass().getClassLoader());
    mWaveService = (Binding<IdentifyWaveService>) linker.requestBinding("be.tormenix.identify.service.IdentifyWaveService", VoteFragment.class, getClass().getClassLoader());
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", VoteFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", VoteFragment.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", VoteFragment.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", VoteFragment.class, getClass().getClassLoader());
    // Requested by its members key with mustHaveInjections false and library true, so
    // BaseFragment's own injected fields are filled through this binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", VoteFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Creates a new VoteFragment and injects its members.
   */
  @Override
  public VoteFragment get() {
    VoteFragment result = new VoteFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(VoteFragment object) {
    // Each injection calls get() again on every binding; whether the same instance comes back is
    // decided by that dependency's own binding.
    object.mWebservice = mWebservice.get();
    object.mWaveService = mWaveService.get();
    object.font = font.get();
    object.bus = bus.get();
    object.tracker = tracker.get();
    object.prefsUtil = prefsUtil.get();
    // Superclass fields are injected last, after all VoteFragment fields have been set.
    supertype.injectMembers(object);
  }
}
