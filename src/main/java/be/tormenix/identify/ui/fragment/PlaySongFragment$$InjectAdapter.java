package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PrefsUtil;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A {@link Binding} representing Fragment's field injections.
 * This binding provides the list of {@link Binding} representing all injected
 * members.
 * THIS CODE WILL BE OVERWRITTEN EVERY TIME DAGGER GENERATES INJECTION ADAPTERS SO DO NOT EDIT BY HAND.
 */
public final class PlaySongFragment$$InjectAdapter extends Binding<PlaySongFragment> implements MembersInjector<PlaySongFragment>, Provider<PlaySongFragment> {
  private Binding<Font> font;
  private Binding<IdentifyWebService> mWebservice;
  private Binding<Bus> bus;
  private Binding<Tracker> tracker;
  private Binding<PrefsUtil> prefsUtil;

  public PlaySongFragment$$InjectAdapter() {
    super("be.tormenix.identify.ui.fragment.PlaySongFragment", "members/be.tormenix.identify.ui.fragment.PlaySongFragment", NOT_SINGLETON, PlaySongFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependencies (i.e. using @Inject annotations).
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    font = (Binding<Font>)linker.requestBinding("be.tormenix.identify.ui.util.Font", PlaySongFragment.class, getClass().getClassLoader());
    mWebservice = (Binding<IdentifyWebService>)linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", PlaySongFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", PlaySongFragment.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>)linker.requestBinding("com.google.android.gms.analytics.Tracker", PlaySongFragment.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>)linker.requestBinding("be.tormenix.identify.util.PrefsUtil", PlaySongFragment.class, getClass().getClassLoader());
  }

  /**
   * Creates a new instance through the public no-arg constructor
   * and injects its members.
   */
  @Override public PlaySongFragment get() {
    PlaySongFragment result = new PlaySongFragment();
    injectMembers(result); 
    return result;
  }

  /**
   * Injects any {@literal @}Inject annotated fields in the given instance.
   */
  @Override public void injectMembers(PlaySongFragment object) {
    object.font = font.get();
    object.mWebservice = mWebservice.get();
    object.bus = bus.get();
    object.tracker = tracker.get();
    object.prefsUtil = prefsUtil.get();
  }
}
