/*
 * Supplies GenreAdapter instances and fills their font field from Dagger's binding graph. attach
 * runs first and asks the linker for the Font binding. get then builds an adapter with its
 * no-argument constructor and passes it to injectMembers, which copies the current Font into it.
 */
package be.tormenix.identify.ui.adapter;

import be.tormenix.identify.ui.util.Font;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class GenreAdapter$$InjectAdapter extends Binding<be.tormenix.identify.ui.adapter.GenreAdapter>
    implements Provider<be.tormenix.identify.ui.adapter.GenreAdapter>, MembersInjector<be.tormenix.identify.ui.adapter.GenreAdapter> {
  private Binding<Font> font;

  public GenreAdapter$$InjectAdapter() {
    // The first key lets the adapter itself be provided, and the "members/" key covers member
    // injection. false marks the binding as not a singleton, so each get builds a new adapter.
    super("be.tormenix.identify.ui.adapter.GenreAdapter", "members/be.tormenix.identify.ui.adapter.GenreAdapter",
        false, be.tormenix.identify.ui.adapter.GenreAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font",
        be.tormenix.identify.ui.adapter.GenreAdapter.class, getClass().getClassLoader());
  }

  @Override
  public be.tormenix.identify.ui.adapter.GenreAdapter get() {
    be.tormenix.identify.ui.adapter.GenreAdapter result = new be.tormenix.identify.ui.adapter.GenreAdapter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(be.tormenix.identify.ui.adapter.GenreAdapter object) {
    // font stays null until attach has run, so this must not be called before linking.
    object.font = font.get();
  }

}
