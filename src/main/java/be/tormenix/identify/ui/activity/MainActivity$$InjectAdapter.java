package be.tormenix.identify.ui.activity;

import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.util.PlaylistUtil;
import be.tormenix.identify.util.PrefsUtil;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A {@code Binding<MainActivity>} implementation which satisfies
 * dependencies of instances of MainActivity, and is able to inject
 * those dependencies into such instances.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity>
    implements MembersInjector<MainActivity>, Provider<MainActivity> {
  /**
   * Each binding is filled in by attach and read by injectMembers, so attach must run first.
   */
  private Binding<Bus> bus;
  private Binding<PrefsUtil> prefsUtil;
  private Binding<PlaylistUtil> playlistUtil;
  private Binding<BaseActivity> supertype;

  public MainActivity$$InjectAdapter() {
    super("be.tormenix.identify.ui.activity.MainActivity", "members/be.tormenix.identify.ui.activity.MainActivity", false, MainActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MainActivity.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", MainActivity.class, getClass().getClassLoader());
    playlistUtil = (Binding<PlaylistUtil>) linker.requestBinding("be.tormenix.identify.util.PlaylistUtil", MainActivity.class, getClass().getClassLoader());
    // The final flags request only the supertype's member injection, so BaseActivity's fields get
    // injected without requiring a constructor binding.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseActivity", MainActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the fully injected instance of MainActivity.
   * <p>
   * Note: dagger.MembersInjector injects member
   * fields, but not constructor parameters. On platforms
   * that do not support (or discourage) multiple constructors,
   * this is okay, and likely preferable, since it
   * makes constructor parameters unambiguously
   * injectable-only.
   */
  @Override
  public MainActivity get() {
    // The activity is built with its no-arg constructor, and only its fields are injected after
    // that.
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}.
   */
  @Override
  public void injectMembers(MainActivity object) {
    // Only the @Inject fields are set here. The @InjectView fields are set by the view injector.
    object.bus = bus.get();
    object.prefsUtil = prefsUtil.get();
    object.playlistUtil = playlistUtil.get();
    // The supertype's fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }
}
