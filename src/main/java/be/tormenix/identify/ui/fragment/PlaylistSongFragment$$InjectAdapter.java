package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PlaylistUtil;
import be.tormenix.identify.util.PrefsUtil;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A binding for members of {@link PlaylistSongFragment},
 * and their supertypes that have fields annotated with {@literal @}{@link Inject}.
 *
 * @suppress
 */
public final class PlaylistSongFragment$$InjectAdapter extends Binding<PlaylistSongFragment> implements Provider<PlaylistSongFragment>, MembersInjector<PlaylistSongFragment> {
  private Binding<Font> font;
  private Binding<IdentifyWebService> mWebservice;
  private Binding<Bus> bus;
  private Binding<Tracker> tracker;
  private Binding<PrefsUtil> prefsUtil;
  private Binding<PlaylistUtil> playlistUtil;

  public PlaylistSongFragment$$InjectAdapter() {
    // The second key is the members-injection key. NOT_SINGLETON means get() builds a new fragment
    // each time.
    super("be.tormenix.identify.ui.fragment.PlaylistSongFragment", "members/be.tormenix.identify.ui.fragment.PlaylistSongFragment", NOT_SINGLETON, PlaylistSongFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", PlaylistSongFragment.class, getClass().getClassLoader());
    // The key includes the @Named qualifier, so only the "backendService" binding of
    // IdentifyWebService satisfies this field.
    mWebservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", PlaylistSongFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PlaylistSongFragment.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", PlaylistSongFragment.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", PlaylistSongFragment.class, getClass().getClassLoader());
    playlistUtil = (Binding<PlaylistUtil>) linker.requestBinding("be.tormenix.identify.util.PlaylistUtil", PlaylistSongFragment.class, getClass().getClassLoader());
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<PlaylistSongFragment>}.
   */
  @Override
  public PlaylistSongFragment get() {
    // Only fields are injected, no constructor arguments, which matches the no-arg constructor the
    // framework needs to recreate fragments.
    PlaylistSongFragment result = new PlaylistSongFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}{@link Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<PlaylistSongFragment>}.
   */
  @Override
  public void injectMembers(PlaylistSongFragment object) {
    // Assigns the package-private fields directly; this is why those fields in the fragment cannot
    // be private.
    object.font = font.get();
    object.mWebservice = mWebservice.get();
    object.bus = bus.get();
    object.tracker = tracker.get();
    object.prefsUtil = prefsUtil.get();
    object.playlistUtil = playlistUtil.get();
  }

}
