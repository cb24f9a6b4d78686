/*
 * Dagger binding that supplies a `SongInfoFragment` and fills its five injected fields. `attach`
 * must run first: it asks the `Linker` for one binding per dependency key and keeps each in a
 * field. `injectMembers` then pulls one value from each stored binding and writes it straight into
 * the fragment. `get` builds a fresh fragment through the no-argument constructor and injects it.
 * Only the fragment's own fields are filled, because no supertype binding is requested.
 */
package be.tormenix.identify.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class SongInfoFragment$$InjectAdapter extends Binding<SongInfoFragment> implements MembersInjector<SongInfoFragment>, Provider<SongInfoFragment> {
  private Binding<be.tormenix.identify.ui.util.Font> font;
  private Binding<com.squareup.otto.Bus> bus;
  private Binding<be.tormenix.identify.service.IdentifyWebService> mWebservice;
  private Binding<com.google.android.gms.analytics.Tracker> tracker;
  private Binding<be.tormenix.identify.util.PrefsUtil> prefsUtil;

  public SongInfoFragment$$InjectAdapter() {
    // The third argument `false` marks the binding as non-singleton, so every `get` returns a new
    // fragment. The class object is passed as the party that requires the binding.
    super("be.tormenix.identify.ui.fragment.SongInfoFragment", "members/be.tormenix.identify.ui.fragment.SongInfoFragment", false, SongInfoFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    font = (Binding<be.tormenix.identify.ui.util.Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", SongInfoFragment.class, getClass().getClassLoader());
    bus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", SongInfoFragment.class, getClass().getClassLoader());
    // The key carries the `@Named(backendService)` qualifier, so it resolves only against a
    // provider bound under that same name, not a plain `IdentifyWebService`.
    mWebservice = (Binding<be.tormenix.identify.service.IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", SongInfoFragment.class, getClass().getClassLoader());
    tracker = (Binding<com.google.android.gms.analytics.Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", SongInfoFragment.class, getClass().getClassLoader());
    prefsUtil = (Binding<be.tormenix.identify.util.PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", SongInfoFragment.class, getClass().getClassLoader());
  }

  @Override
  public void injectMembers(SongInfoFragment object) {
    // These calls use the bindings stored by `attach`; before `attach` they are still null. The
    // direct assignments depend on the fragment's fields being package-visible, since this class
    // shares its package.
    object.font = font.get();
    object.bus = bus.get();
    object.mWebservice = mWebservice.get();
    object.tracker = tracker.get();
    object.prefsUtil = prefsUtil.get();
  }

  @Override
  public SongInfoFragment get() {
    SongInfoFragment result = new SongInfoFragment();
    injectMembers(result);
    return result;
  }

}
