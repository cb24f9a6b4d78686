/*
 * Fills the font field of an existing NavDrawerAdapter. It cannot create one, because its provide
 * key is null and it has no get, so the adapter's own constructor supplies the list, context,
 * profile and callbacks. attach must run before injectMembers.
 */
package be.tormenix.identify.ui.adapter;

import be.tormenix.identify.ui.util.Font;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

public final class NavDrawerAdapter$$InjectAdapter extends Binding<be.tormenix.identify.ui.adapter.NavDrawerAdapter>
    implements MembersInjector<be.tormenix.identify.ui.adapter.NavDrawerAdapter> {
  private Binding<Font> font;

  public NavDrawerAdapter$$InjectAdapter() {
    super(null, "members/be.tormenix.identify.ui.adapter.NavDrawerAdapter",
        false, be.tormenix.identify.ui.adapter.NavDrawerAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font",
        be.tormenix.identify.ui.adapter.NavDrawerAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void injectMembers(be.tormenix.identify.ui.adapter.NavDrawerAdapter object) {
    object.font = font.get();
  }

}
