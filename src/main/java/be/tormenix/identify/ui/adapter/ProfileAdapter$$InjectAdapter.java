/*
 * Dagger binding that fills the font field of a ProfileAdapter: attach looks up the Font binding
 * through the linker, and injectMembers later copies its value into the adapter, so attach must
 * run before any injection.
 */
package be.tormenix.identify.ui.adapter;

import be.tormenix.identify.ui.util.Font;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

public final class ProfileAdapter$$InjectAdapter extends Binding<ProfileAdapter> implements MembersInjector<ProfileAdapter> {

  private Binding<Font> font;

  public ProfileAdapter$$InjectAdapter() {
    super(null, "members/be.tormenix.identify.ui.adapter.ProfileAdapter", false, ProfileAdapter.class);
  }

  /**
   * Requests the binding for the injected font.
   */
  @Override
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", ProfileAdapter.class, getClass().getClassLoader());
  }

  /**
   * Injects the font field of the given adapter.
   */
  @Override
  public void injectMembers(ProfileAdapter object) {
    // If attach has not run yet, font is still null and this line throws NullPointerException.
    object.font = font.get();
  }

}
