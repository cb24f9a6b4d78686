/*
 * Supplies SongAdapter's injected Font field. attach looks up the Font binding through the linker
 * by its type key, and injectMembers later copies that binding's value into the adapter, so attach
 * must run before injectMembers.
 */
package be.tormenix.identify.ui.adapter;

import be.tormenix.identify.ui.util.Font;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * Injection glue code for the members of SongAdapter.
 */
public final class SongAdapter$$InjectAdapter extends Binding<SongAdapter> implements MembersInjector<SongAdapter> {
  private Binding<Font> font;

  public SongAdapter$$InjectAdapter() {
    super(null, "members/be.tormenix.identify.ui.adapter.SongAdapter", false, SongAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", SongAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void injectMembers(SongAdapter object) {
    object.font = font.get();
  }
}
