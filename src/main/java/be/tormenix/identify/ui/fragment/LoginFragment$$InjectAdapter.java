/*
 * Lets the dependency graph build and fill a LoginFragment. attach resolves one binding for each
 * injected field plus a members binding for BaseFragment. get constructs a fragment and passes it
 * to injectMembers, which copies each binding's value into the matching field and then lets the
 * supertype binding fill BaseFragment's members. attach has to run before get or injectMembers,
 * because both read the bindings it stores.
 */
package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PrefsUtil;
import be.tormenix.identify.util.SyncUtil;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A binding representing a class' constructor. <p/>In addition to binding the class' constructor, this class also
 * implements {@code Provider}, so the constructor parameters are injected when the constructor is called.
 *
 */
public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> implements MembersInjector<LoginFragment>, Provider<LoginFragment> {
  /**
   * These fields hold bindings, not values; the value is fetched from each binding on every
   * injectMembers call.
   */
  private Binding<Font> font;
  private Binding<IdentifyWebService> mWebservice;
  private Binding<Tracker> tracker;
  private Binding<PrefsUtil> prefsUtil;
  private Binding<SyncUtil> syncUtil;
  private Binding<BaseFragment> supertype;

  public LoginFragment$$InjectAdapter() {
    // The first key provides the class itself and the second injects its members, while false
    // marks the binding as not a singleton.
    super("be.tormenix.identify.ui.fragment.LoginFragment", "members/be.tormenix.identify.ui.fragment.LoginFragment", false, LoginFragment.class);
  }

  @Override public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", LoginFragment.class, getClass().getClassLoader());
    // Because the key carries the Named qualifier, only a binding registered under backendService
    // can satisfy this field, not an unqualified IdentifyWebService.
    mWebservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", LoginFragment.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", LoginFragment.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", LoginFragment.class, getClass().getClassLoader());
    syncUtil = (Binding<SyncUtil>) linker.requestBinding("be.tormenix.identify.util.SyncUtil", LoginFragment.class, getClass().getClassLoader());
    // BaseFragment is requested by its members key, so this binding injects fields into an
    // existing object rather than constructing one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public LoginFragment get() {
    LoginFragment result = new LoginFragment();
    // The fragment is constructed with its no-argument constructor and gets every injected field
    // before it is returned.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(LoginFragment object) {
    object.font = font.get();
    object.mWebservice = mWebservice.get();
    object.tracker = tracker.get();
    object.prefsUtil = prefsUtil.get();
    object.syncUtil = syncUtil.get();
    // The supertype's members are injected after this class's own five fields.
    supertype.injectMembers(object);
  }
}
