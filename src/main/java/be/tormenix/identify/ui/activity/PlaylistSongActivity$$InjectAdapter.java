/*
 * Builds and fills a PlaylistSongActivity for the Dagger 1 object graph. The constructor registers
 * the activity's provide key and members key, and attach looks up one binding per injected field,
 * plus the BaseActivity members binding. After linking, get creates a new activity and sends it
 * through injectMembers. injectMembers copies each resolved value into the activity's
 * package-visible fields and then hands the same object to the supertype binding, so attach must
 * have run first or every binding field is still null.
 */
package be.tormenix.identify.ui.activity;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseActivity;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PlaylistUtil;
import be.tormenix.identify.util.PrefsUtil;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * Injection for PlaylistSongActivity
 */
public final class PlaylistSongActivity$$InjectAdapter extends Binding<PlaylistSongActivity> implements MembersInjector<PlaylistSongActivity>, Provider<PlaylistSongActivity> {
    private Binding<Bus> bus;
    private Binding<Font> font;
    private Binding<PlaylistUtil> playlistUtil;
    private Binding<IdentifyWebService> mWebservice;
    private Binding<PrefsUtil> prefsUtil;
    private Binding<BaseActivity> supertype;

    /**
     * The first key lets the graph provide the class itself, and the "members/" key lets it inject
     * an existing instance. The false flag means no singleton, so each get() builds a fresh
     * activity.
     */
    public PlaylistSongActivity$$InjectAdapter() {
        super("be.tormenix.identify.ui.activity.PlaylistSongActivity", "members/be.tormenix.identify.ui.activity.PlaylistSongActivity", false, PlaylistSongActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PlaylistSongActivity.class, getClass().getClassLoader());
        font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", PlaylistSongActivity.class, getClass().getClassLoader());
        playlistUtil = (Binding<PlaylistUtil>) linker.requestBinding("be.tormenix.identify.util.PlaylistUtil", PlaylistSongActivity.class, getClass().getClassLoader());
        // This key carries the Named("backendService") qualifier, so it resolves only to the
        // IdentifyWebService bound under that name, not to an unqualified binding.
        mWebservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", PlaylistSongActivity.class, getClass().getClassLoader());
        prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", PlaylistSongActivity.class, getClass().getClassLoader());
        // Requests BaseActivity by its members key only, since the parent class is never
        // constructed on its own here; it is used just to fill the inherited fields.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseActivity", PlaylistSongActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public PlaylistSongActivity get() {
        // Builds with the no-argument constructor and then injects fields, because the activity
        // declares no injectable constructor.
        PlaylistSongActivity result = new PlaylistSongActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PlaylistSongActivity object) {
        object.bus = bus.get();
        object.font = font.get();
        object.playlistUtil = playlistUtil.get();
        object.mWebservice = mWebservice.get();
        object.prefsUtil = prefsUtil.get();
        // Subclass fields are set first and the parent's fields last; each value comes from its
        // binding's get(), so scoping is decided by those bindings.
        supertype.injectMembers(object);
    }

}
