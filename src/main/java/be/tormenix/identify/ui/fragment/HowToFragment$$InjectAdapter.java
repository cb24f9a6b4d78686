/*
 * Builds HowToFragment instances for the Dagger 1 object graph and fills their Font, Tracker and
 * PrefsUtil fields. The constructor registers a provider key and a members key. attach asks the
 * linker for one binding per dependency. get constructs the fragment through its no-arg
 * constructor and then runs injectMembers, which copies each binding's value into the
 * package-private fields. attach has to run before get or injectMembers, because the three binding
 * fields stay null until then. No BaseFragment supertype binding is requested here, unlike the
 * tutorial page adapters.
 */
package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PrefsUtil;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding dagger binding} to create instances of {@code be.tormenix.identify.ui.fragment.HowToFragment}.
 */
public final class HowToFragment$$InjectAdapter extends Binding<HowToFragment> implements MembersInjector<HowToFragment>, Provider<HowToFragment> {
  private Binding<Font> font;
  private Binding<Tracker> tracker;
  private Binding<PrefsUtil> prefsUtil;

  public HowToFragment$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call returns a new
    // fragment.
    super("be.tormenix.identify.ui.fragment.HowToFragment", "members/be.tormenix.identify.ui.fragment.HowToFragment", false, HowToFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", HowToFragment.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", HowToFragment.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", HowToFragment.class, getClass().getClassLoader());
  }

  @Override
  public HowToFragment get() {
    HowToFragment result = new HowToFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HowToFragment object) {
    object.font = font.get();
    object.tracker = tracker.get();
    object.prefsUtil = prefsUtil.get();
  }

}
