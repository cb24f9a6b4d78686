/*
 * Dependency-injection binding that builds a ProfileFragment and fills its injected fields. attach
 * runs first and resolves one binding per dependency from the linker, plus a members-only binding
 * for BaseFragment. After that, get creates a fresh fragment, and injectMembers copies each
 * resolved value into the fragment's package-visible fields, then lets the BaseFragment binding
 * fill the inherited ones.
 */
package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.PrefsUtil;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class ProfileFragment$$InjectAdapter extends Binding<ProfileFragment> implements MembersInjector<ProfileFragment>, Provider<ProfileFragment> {
  /**
   * Each field stays null until attach has run, so get and injectMembers rely on the linker
   * calling attach first.
   */
  private Binding<Font> font;
  private Binding<Tracker> tracker;
  private Binding<IdentifyWebService> webService;
  private Binding<DBUtil> dbUtil;
  private Binding<PrefsUtil> prefsUtil;
  private Binding<BaseFragment> supertype;

  public ProfileFragment$$InjectAdapter() {
    // The first key lets the fragment itself be requested and the second lets only its members be
    // injected; false marks it as not a singleton.
    super("be.tormenix.identify.ui.fragment.ProfileFragment", "members/be.tormenix.identify.ui.fragment.ProfileFragment", false, ProfileFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", ProfileFragment.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", ProfileFragment.class, getClass().getClassLoader());
    // The key carries the Named qualifier, so it resolves only against a provider declared with
    // the same backendService name.
    webService = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", ProfileFragment.class, getClass().getClassLoader());
    dbUtil = (Binding<DBUtil>) linker.requestBinding("be.tormenix.identify.util.DBUtil", ProfileFragment.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", ProfileFragment.class, getClass().getClassLoader());
    // The "members/" key asks for BaseFragment's field injection only, not for a BaseFragment
    // instance.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", ProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public ProfileFragment get() {
    ProfileFragment result = new ProfileFragment();
    // The no-arg constructor injects nothing, so the instance is unusable until its members are
    // set here.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileFragment object) {
    object.font = font.get();
    object.tracker = tracker.get();
    object.webService = webService.get();
    object.dbUtil = dbUtil.get();
    object.prefsUtil = prefsUtil.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
