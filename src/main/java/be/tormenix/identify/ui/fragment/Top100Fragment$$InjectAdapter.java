/*
 * Provides Top100Fragment instances for Dagger and fills their injected fields. attach asks the
 * Linker for one binding per dependency. get builds a fragment and passes it to injectMembers,
 * which copies each binding's value into the matching field and then lets BaseFragment's members
 * binding fill the inherited fields. attach has to run before get or injectMembers, because every
 * binding field stays null until it does.
 */
package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.PrefsUtil;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * {@link dagger.internal.Binding Injection binding} for {@link Top100Fragment}.
 */
public final class Top100Fragment$$InjectAdapter extends Binding<Top100Fragment> implements Provider<Top100Fragment>, MembersInjector<Top100Fragment> {
  private Binding<Font> font;
  private Binding<IdentifyWebService> mWebservice;
  private Binding<Bus> bus;
  private Binding<Tracker> tracker;
  private Binding<PrefsUtil> prefsUtil;
  private Binding<DBUtil> dbUtil;
  private Binding<BaseFragment> supertype;

  /**
   * The first key is the one this binding provides under; the "members/" key is the one used for
   * members-only injection. false marks it as not a singleton, so each get builds a new fragment.
   */
  public Top100Fragment$$InjectAdapter() {
    super("be.tormenix.identify.ui.fragment.Top100Fragment", "members/be.tormenix.identify.ui.fragment.Top100Fragment", false, Top100Fragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", Top100Fragment.class, getClass().getClassLoader());
    // The key carries the @Named qualifier from the field, so only an IdentifyWebService bound
    // under the name backendService matches.
    mWebservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", Top100Fragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", Top100Fragment.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", Top100Fragment.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", Top100Fragment.class, getClass().getClassLoader());
    dbUtil = (Binding<DBUtil>) linker.requestBinding("be.tormenix.identify.util.DBUtil", Top100Fragment.class, getClass().getClassLoader());
    // The "members/" key asks only for BaseFragment's field injection. It does not ask for a
    // provider that would construct a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", Top100Fragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public Top100Fragment get() {
    Top100Fragment result = new Top100Fragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Top100Fragment object) {
    // Each get() reads the value from the resolved binding at injection time, so scoping is left
    // to those bindings.
    object.font = font.get();
    object.mWebservice = mWebservice.get();
    object.bus = bus.get();
    object.tracker = tracker.get();
    object.prefsUtil = prefsUtil.get();
    object.dbUtil = dbUtil.get();
    // Inherited BaseFragment fields are filled after this class's own fields, through the
    // supertype's members binding.
    supertype.injectMembers(object);
  }
}
