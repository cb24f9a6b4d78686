/*
 * Creates and fills ArtistDetailActivity instances for Dagger. attach must run first to resolve
 * the web service, PrefsUtil and BaseActivity member bindings through the Linker; after that get
 * or injectMembers can use them. injectMembers sets this class's two fields and then passes the
 * object to the BaseActivity members binding, so inherited fields are injected too.
 */
package be.tormenix.identify.ui.activity;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.util.PrefsUtil;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A binding for {@code ArtistDetailActivity} that provides instances and injects their members.
 */
public final class ArtistDetailActivity$$InjectAdapter extends Binding<ArtistDetailActivity> implements MembersInjector<ArtistDetailActivity>, Provider<ArtistDetailActivity> {
  private Binding<IdentifyWebService> mWebservice;
  private Binding<PrefsUtil> prefsUtil;
  private Binding<BaseActivity> supertype;

  public ArtistDetailActivity$$InjectAdapter() {
    // Passes the provide key, the members key, false so no single shared instance is kept, and the
    // class that needs the binding.
    super("be.tormenix.identify.ui.activity.ArtistDetailActivity", "members/be.tormenix.identify.ui.activity.ArtistDetailActivity", false, ArtistDetailActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key carries the Named qualifier, so this resolves the backendService web service rather
    // than another IdentifyWebService binding.
    mWebservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", ArtistDetailActivity.class, getClass().getClassLoader());
    prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", ArtistDetailActivity.class, getClass().getClassLoader());
    // Asks for the superclass's members binding with mustHaveInjections false, so linking also
    // works when BaseActivity has no injected fields.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseActivity", ArtistDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public ArtistDetailActivity get() {
    ArtistDetailActivity result = new ArtistDetailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ArtistDetailActivity object) {
    object.mWebservice = mWebservice.get();
    object.prefsUtil = prefsUtil.get();
    supertype.injectMembers(object);
  }
}
