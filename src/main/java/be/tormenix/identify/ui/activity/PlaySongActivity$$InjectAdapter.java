package be.tormenix.identify.ui.activity;

import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.util.Font;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A binding represents a single entry in an object graph.
 */
public final class PlaySongActivity$$InjectAdapter extends Binding<PlaySongActivity> implements MembersInjector<PlaySongActivity>, Provider<PlaySongActivity> {
  private Binding<Bus> bus;
  private Binding<Font> font;
  private Binding<BaseActivity> supertype;

  /**
   * The binding is not a singleton: each get() builds a new activity.
   */
  public PlaySongActivity$$InjectAdapter() {
    super("be.tormenix.identify.ui.activity.PlaySongActivity", "members/be.tormenix.identify.ui.activity.PlaySongActivity", NOT_SINGLETON, PlaySongActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Bus and Font are the two @Inject fields that PlaySongActivity declares.
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", PlaySongActivity.class, getClass().getClassLoader());
    font = (Binding<Font>)linker.requestBinding("be.tormenix.identify.ui.util.Font", PlaySongActivity.class, getClass().getClassLoader());
    // Links the members binding of BaseActivity so the fields it inherits are injected as well.
    supertype = (Binding<BaseActivity>)linker.requestBinding("members/be.tormenix.identify.ui.base.BaseActivity", PlaySongActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public PlaySongActivity get() {
    PlaySongActivity result = new PlaySongActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * starting with its superclass and proceeding to inject its subclasses.
   */
  @Override
  public void injectMembers(PlaySongActivity object) {
    object.bus = bus.get();
    object.font = font.get();
    // Subclass fields are set first and the BaseActivity fields afterwards through supertype.
    supertype.injectMembers(object);
  }
}
