/*
 * Dagger binding that creates SettingsFragment instances and fills their five injected fields. The
 * linker calls attach first, which resolves one binding per dependency; get and injectMembers then
 * read each of those bindings, so neither works before attach has run. Each call to get builds a
 * new fragment, because the binding is not a singleton.
 */
package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.PrefsUtil;
import be.tormenix.identify.util.SyncUtil;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A dagger.internal.Binding<Object> with added support for
 * MembersInjector<Object> and Provider<Object>.
 */
public final class SettingsFragment$$InjectAdapter
    extends Binding<SettingsFragment> implements MembersInjector<SettingsFragment>, Provider<SettingsFragment> {
  private Binding<Tracker> tracker;
  private Binding<SyncUtil> syncUtil;
  private Binding<IdentifyWebService> webService;
  private Binding<DBUtil> dbUtil;
  private Binding<PrefsUtil> prefsUtil;

  public SettingsFragment$$InjectAdapter() {
    // Registers under both the provider key and the members key for SettingsFragment, marked
    // NOT_SINGLETON so get never reuses an earlier fragment.
    super("be.tormenix.identify.ui.fragment.SettingsFragment", "members/be.tormenix.identify.ui.fragment.SettingsFragment", NOT_SINGLETON, SettingsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", SettingsFragment.class, getClass().getClassLoader());
    syncUtil = (Binding<SyncUtil>) linker.requestBinding("be.tormenix.identify.util.SyncUtil", SettingsFragment.class, getClass().getClassLoader());
    // The key carries the Named qualifier, so it resolves only the web service bound as
    // backendService, matching the fragment's annotated field.
    webService = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", SettingsFragment.class, getClass().getClassLoader());
    dbUtil = (Binding<DBUtil>) linker.requestBinding("be.tormenix.identify.util.DBUtil", SettingsFragment.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", SettingsFragment.class, getClass().getClassLoader());
  }

  /**
   * Returns a new, fully injected instance.
   */
  @Override
  public SettingsFragment get() {
    SettingsFragment result = new SettingsFragment();
    // The fragment is built with its no-argument constructor and then filled, so its injected
    // fields are null until this returns.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(SettingsFragment object) {
    // Each field reads the binding that attach stored, so these reads fail if attach has not run
    // first.
    object.tracker = tracker.get();
    object.syncUtil = syncUtil.get();
    object.webService = webService.get();
    object.dbUtil = dbUtil.get();
    object.prefsUtil = prefsUtil.get();
  }

}
