/*
 * Lets a Dagger 1 object graph create and fill PlaylistEmptyFragment. attach asks the linker for
 * bindings of the four injected dependencies and for the members binding of BaseFragment. get
 * builds a fragment and passes it to injectMembers, which copies each binding's value into the
 * matching field and then lets the superclass binding fill inherited members. attach must run
 * first, because every binding field stays null until it does.
 */
package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PrefsUtil;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class PlaylistEmptyFragment$$InjectAdapter extends Binding<PlaylistEmptyFragment>
  implements MembersInjector<PlaylistEmptyFragment>, Provider<PlaylistEmptyFragment> {
  private Binding<Font> font;
  private Binding<IdentifyWebService> mWebservice;
  private Binding<Tracker> tracker;
  private Binding<PrefsUtil> prefsUtil;
  private Binding<BaseFragment> supertype;

  public PlaylistEmptyFragment$$InjectAdapter() {
    // The fragment is registered under its plain type key and its "members/" key, and the false
    // flag marks it as not a singleton, so each get returns a new fragment.
    super("be.tormenix.identify.ui.fragment.PlaylistEmptyFragment", "members/be.tormenix.identify.ui.fragment.PlaylistEmptyFragment", false, PlaylistEmptyFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", PlaylistEmptyFragment.class, getClass().getClassLoader());
    // The key carries the @Named(value=backendService) prefix, so it resolves only to the
    // qualified web service binding that the field's annotation asks for, not an unqualified one.
    mWebservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", PlaylistEmptyFragment.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", PlaylistEmptyFragment.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", PlaylistEmptyFragment.class, getClass().getClassLoader());
    // This is a members-only key for the superclass, and the false flag lets it link even if
    // BaseFragment declares no injected fields of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", PlaylistEmptyFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns a fully-injected instance of {@code PlaylistEmptyFragment}.
   */
  @Override
  public PlaylistEmptyFragment get() {
    PlaylistEmptyFragment result = new PlaylistEmptyFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * using the linked bindings to resolve dependencies.
   */
  @Override
  public void injectMembers(PlaylistEmptyFragment object) {
    object.font = font.get();
    object.mWebservice = mWebservice.get();
    object.tracker = tracker.get();
    object.prefsUtil = prefsUtil.get();
    // The fragment's own fields are set first, and then the inherited BaseFragment members are
    // injected into the same object.
    supertype.injectMembers(object);
  }

}
