/*
 * Dagger binding that builds `SettingsActivity` instances and fills their injected fields.
 * `attach` must run first: it asks the linker for one binding per dependency, plus the members
 * binding of `BaseActivity`. `get` and `injectMembers` then read values from those bindings. Until
 * `attach` has run, every binding field is null.
 */
package be.tormenix.identify.ui.activity;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.PrefsUtil;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A binding for {@code SettingsActivity} that provides instances and injects their members.
 */
public final class SettingsActivity$$InjectAdapter extends Binding<SettingsActivity> implements MembersInjector<SettingsActivity>, Provider<SettingsActivity> {
  /**
   * Resolved under a key that includes the `backendService` name qualifier, so an unqualified
   * `IdentifyWebService` binding is never used here.
   */
  private Binding<IdentifyWebService> mWebservice;
  private Binding<Tracker> tracker;
  private Binding<PrefsUtil> prefsUtil;
  private Binding<DBUtil> dbUtil;
  private Binding<BaseActivity> supertype;

  public SettingsActivity$$InjectAdapter() {
    // The first key makes the activity providable through `get`, and the "members/" key allows
    // injection into an existing instance; the false flag means instances are not singletons.
    super("be.tormenix.identify.ui.activity.SettingsActivity", "members/be.tormenix.identify.ui.activity.SettingsActivity", false, SettingsActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mWebservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", SettingsActivity.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", SettingsActivity.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", SettingsActivity.class, getClass().getClassLoader());
    dbUtil = (Binding<DBUtil>) linker.requestBinding("be.tormenix.identify.util.DBUtil", SettingsActivity.class, getClass().getClassLoader());
    // Requests the members-only binding of the superclass, so the fields declared in
    // `BaseActivity` are injected by that class's own adapter.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseActivity", SettingsActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns a new {@code SettingsActivity} instance with its members injected.
   */
  @Override
  public SettingsActivity get() {
    SettingsActivity result = new SettingsActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects {@code SettingsActivity}'s members into {@code object}.
   */
  @Override
  public void injectMembers(SettingsActivity object) {
    // Each value is read from its binding at injection time, so every call receives whatever the
    // graph currently provides for that key.
    object.mWebservice = mWebservice.get();
    object.tracker = tracker.get();
    object.prefsUtil = prefsUtil.get();
    object.dbUtil = dbUtil.get();
    // Runs after this class's own fields are set, and hands the same object to the superclass
    // binding so the inherited injected fields are filled as well.
    supertype.injectMembers(object);
  }
}
