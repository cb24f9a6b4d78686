/*
 * Dagger 1 binding that creates HowToMotdFragment, sets its Font field and then runs the
 * BaseFragment members binding on the same object so superclass fields are filled too. attach
 * requests the Font binding and the BaseFragment members binding. get constructs the fragment with
 * the no-arg constructor and injects it. attach must be called before get or injectMembers, since
 * both binding fields are null until then.
 */
package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding dagger binding} to create instances of {@code be.tormenix.identify.ui.fragment.HowToMotdFragment}.
 */
public final class HowToMotdFragment$$InjectAdapter extends Binding<HowToMotdFragment> implements MembersInjector<HowToMotdFragment>, Provider<HowToMotdFragment> {
  private Binding<Font> font;
  private Binding<BaseFragment> supertype;

  public HowToMotdFragment$$InjectAdapter() {
    super("be.tormenix.identify.ui.fragment.HowToMotdFragment", "members/be.tormenix.identify.ui.fragment.HowToMotdFragment", false, HowToMotdFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", HowToMotdFragment.class, getClass().getClassLoader());
    // The members/ key asks for injection of BaseFragment's fields only, not for a provider of
    // BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", HowToMotdFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public HowToMotdFragment get() {
    HowToMotdFragment result = new HowToMotdFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HowToMotdFragment object) {
    object.font = font.get();
    // Superclass injection follows the subclass field and works on the same instance.
    supertype.injectMembers(object);
  }

}
