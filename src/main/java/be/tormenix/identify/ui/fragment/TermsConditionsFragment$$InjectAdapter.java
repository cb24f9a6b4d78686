package be.tormenix.identify.ui.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class TermsConditionsFragment$$InjectAdapter extends Binding<TermsConditionsFragment> implements MembersInjector<TermsConditionsFragment>, Provider<TermsConditionsFragment> {
  private Binding<be.tormenix.identify.ui.util.Font> font;
  private Binding<com.google.android.gms.analytics.Tracker> tracker;
  private Binding<be.tormenix.identify.util.PrefsUtil> prefsUtil;
  private Binding<be.tormenix.identify.util.DBUtil> dbUtil;
  private Binding<be.tormenix.identify.ui.base.BaseFragment> supertype;

  public TermsConditionsFragment$$InjectAdapter() {
    super("be.tormenix.identify.ui.fragment.TermsConditionsFragment", "members/be.tormenix.identify.ui.fragment.TermsConditionsFragment", false, TermsConditionsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    font = (Binding<be.tormenix.identify.ui.util.Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", TermsConditionsFragment.class, getClass().getClassLoader());
    tracker = (Binding<com.google.android.gms.analytics.Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", TermsConditionsFragment.class, getClass().getClassLoader());
    prefsUtil = (Binding<be.tormenix.identify.util.PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", TermsConditionsFragment.class, getClass().getClassLoader());
    dbUtil = (Binding<be.tormenix.identify.util.DBUtil>) linker.requestBinding("be.tormenix.identify.util.DBUtil", TermsConditionsFragment.class, getClass().getClassLoader());
    // The `members/` prefix asks for the injector of `BaseFragment`'s fields rather than a
    // provider of `BaseFragment` instances. The two extra flags change how strictly the `Linker`
    // validates that supertype.
    supertype = (Binding<be.tormenix.identify.ui.base.BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", TermsConditionsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void injectMembers(TermsConditionsFragment object) {
    object.font = font.get();
    object.tracker = tracker.get();
    object.prefsUtil = prefsUtil.get();
    object.dbUtil = dbUtil.get();
    // Own fields are set first, then the parent's. Without this call, anything `@Inject`-annotated
    // in `BaseFragment` would stay null.
    supertype.injectMembers(object);
  }

  @Override
  public TermsConditionsFragment get() {
    TermsConditionsFragment result = new TermsConditionsFragment();
    injectMembers(result);
    return result;
  }

}
