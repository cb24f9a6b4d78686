package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A binding representing a class' constructor. <p/>In addition to binding the class' constructor, this class also
 * implements {@code Provider}, so the constructor parameters are injected when the constructor is called.
 *
 */
public final class HowToSkipFragment$$InjectAdapter extends Binding<HowToSkipFragment> implements MembersInjector<HowToSkipFragment>, Provider<HowToSkipFragment> {
  private Binding<Font> font;
  private Binding<BaseFragment> supertype;

  /**
   * Registers under the class key and the members/ key; false marks the binding as not a
   * singleton.
   */
  public HowToSkipFragment$$InjectAdapter() {
    super("be.tormenix.identify.ui.fragment.HowToSkipFragment", "members/be.tormenix.identify.ui.fragment.HowToSkipFragment", false, HowToSkipFragment.class);
  }

  @Override public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", HowToSkipFragment.class, getClass().getClassLoader());
    // Asks for BaseFragment's members binding so its own injected fields are filled too; the flags
    // allow it to have none.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", HowToSkipFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Builds through the empty constructor, so the callback stays unset.
   */
  @Override public HowToSkipFragment get() {
    HowToSkipFragment result = new HowToSkipFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Own field first, then the superclass's; attach must have run before this.
   */
  @Override public void injectMembers(HowToSkipFragment object) {
    object.font = font.get();
    supertype.injectMembers(object);
  }
}
