/*
 * Dagger 1 binding that creates HowToHitFragment and injects its Font field. It then passes the
 * same object to the BaseFragment members binding, so fields declared in the superclass are filled
 * as well. attach requests both bindings. get builds the fragment through the no-arg constructor
 * and calls injectMembers. attach must run first, because both binding fields start null.
 */
package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding dagger binding} to create instances of {@code be.tormenix.identify.ui.fragment.HowToHitFragment}.
 */
public final class HowToHitFragment$$InjectAdapter extends Binding<HowToHitFragment> implements MembersInjector<HowToHitFragment>, Provider<HowToHitFragment> {
  private Binding<Font> font;
  private Binding<BaseFragment> supertype;

  public HowToHitFragment$$InjectAdapter() {
    super("be.tormenix.identify.ui.fragment.HowToHitFragment", "members/be.tormenix.identify.ui.fragment.HowToHitFragment", false, HowToHitFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", HowToHitFragment.class, getClass().getClassLoader());
    // The members/ prefix requests the injector for BaseFragment's fields rather than a way to
    // construct a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", HowToHitFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public HowToHitFragment get() {
    HowToHitFragment result = new HowToHitFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HowToHitFragment object) {
    object.font = font.get();
    // Runs after the subclass field is set, and both steps target the same instance.
    supertype.injectMembers(object);
  }

}
