/*
 * Supplies VoterAdapter's injected Font field. attach looks up the Font binding through the linker
 * by its type key, and injectMembers later copies that binding's value into the adapter, so attach
 * must run before injectMembers.
 */
package be.tormenix.identify.ui.adapter;

import be.tormenix.identify.ui.util.Font;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * Injection glue code for the members of VoterAdapter.
 */
public final class VoterAdapter$$InjectAdapter extends Binding<VoterAdapter> implements MembersInjector<VoterAdapter> {
  private Binding<Font> font;

  public VoterAdapter$$InjectAdapter() {
    super(null, "members/be.tormenix.identify.ui.adapter.VoterAdapter", false, VoterAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", VoterAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void injectMembers(VoterAdapter object) {
    object.font = font.get();
  }
}
