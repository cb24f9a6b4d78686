/*
 * Dagger 1 binding that creates HowToShitFragment, assigns its Font field and then runs the
 * BaseFragment members binding on that same object, so inherited fields get injected too. attach
 * requests both bindings from the linker. get constructs the fragment with the no-arg constructor
 * and calls injectMembers. attach has to run before either of the other methods, because the
 * binding fields start null.
 */
package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding dagger binding} to create instances of {@code be.tormenix.identify.ui.fragment.HowToShitFragment}.
 */
public final class HowToShitFragment$$InjectAdapter extends Binding<HowToShitFragment> implements MembersInjector<HowToShitFragment>, Provider<HowToShitFragment> {
  private Binding<Font> font;
  private Binding<BaseFragment> supertype;

  public HowToShitFragment$$InjectAdapter() {
    super("be.tormenix.identify.ui.fragment.HowToShitFragment", "members/be.tormenix.identify.ui.fragment.HowToShitFragment", false, HowToShitFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", HowToShitFragment.class, getClass().getClassLoader());
    // The members/ prefix requests BaseFragment's field injector, not a way to create a
    // BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", HowToShitFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public HowToShitFragment get() {
    HowToShitFragment result = new HowToShitFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HowToShitFragment object) {
    object.font = font.get();
    // Runs after the subclass field is assigned and operates on the same instance.
    supertype.injectMembers(object);
  }

}
