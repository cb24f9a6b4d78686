package be.tormenix.identify.ui.adapter;

import be.tormenix.identify.ui.util.Font;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * A binding that injects {@code ArtistAdapter}'s members.
 */
public final class ArtistAdapter$$InjectAdapter extends Binding<ArtistAdapter> implements MembersInjector<ArtistAdapter> {
  private Binding<Font> font;

  /**
   * A null provide key means this binding can only inject members into an existing adapter; it
   * never creates one.
   */
  public ArtistAdapter$$InjectAdapter() {
    super(null, "members/be.tormenix.identify.ui.adapter.ArtistAdapter", false, ArtistAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", ArtistAdapter.class, getClass().getClassLoader());
  }

  /**
   * Injects {@code ArtistAdapter}'s members into {@code object}.
   */
  @Override
  public void injectMembers(ArtistAdapter object) {
    // ArtistAdapter calls this from its constructors through Injector.inject.
    object.font = font.get();
  }
}
