/*
 * Creates and fills SearchArtistActivity instances for Dagger. attach must run first to resolve
 * the web service, PrefsUtil, KeyboardUtil and BaseActivity member bindings through the Linker;
 * get and injectMembers then use them. injectMembers sets this class's three fields from their
 * bindings and then passes the object to the BaseActivity members binding, so fields declared in
 * the superclass are filled as well.
 */
package be.tormenix.identify.ui.activity;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.util.KeyboardUtil;
import be.tormenix.identify.util.PrefsUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A binding for {@code SearchArtistActivity} that provides instances and injects their members.
 */
public final class SearchArtistActivity$$InjectAdapter extends Binding<SearchArtistActivity> implements MembersInjector<SearchArtistActivity>, Provider<SearchArtistActivity> {
  private Binding<IdentifyWebService> mWebservice;
  private Binding<PrefsUtil> prefsUtil;
  private Binding<KeyboardUtil> keyboardUtil;
  private Binding<BaseActivity> supertype;

  public SearchArtistActivity$$InjectAdapter() {
    // Passes the provide key, the members key, false so no single shared instance is kept, and the
    // class that needs the binding.
    super("be.tormenix.identify.ui.activity.SearchArtistActivity", "members/be.tormenix.identify.ui.activity.SearchArtistActivity", false, SearchArtistActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The Named qualifier in the key picks the backendService web service over any other
    // IdentifyWebService binding.
    mWebservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", SearchArtistActivity.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", SearchArtistActivity.class, getClass().getClassLoader());
    keyboardUtil = (Binding<KeyboardUtil>) linker.requestBinding("be.tormenix.identify.ui.util.KeyboardUtil", SearchArtistActivity.class, getClass().getClassLoader());
    // Asks for the superclass's members binding with mustHaveInjections false, so it links even
    // when BaseActivity declares no injected fields.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseActivity", SearchArtistActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public SearchArtistActivity get() {
    SearchArtistActivity result = new SearchArtistActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SearchArtistActivity object) {
    // Each field takes whatever its binding's get returns at injection time.
    object.mWebservice = mWebservice.get();
    object.prefsUtil = prefsUtil.get();
    object.keyboardUtil = keyboardUtil.get();
    supertype.injectMembers(object);
  }
}
