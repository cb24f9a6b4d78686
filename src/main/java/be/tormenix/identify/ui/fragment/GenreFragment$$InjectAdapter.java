/*
 * Dagger binding for GenreFragment. attach requests five field bindings and a members binding for
 * BaseFragment. injectMembers sets this class's fields and then passes the object to the supertype
 * binding. get creates a new fragment and injects it, and attach must run first.
 */
package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.PrefsUtil;

import com.google.android.gms.analytics.Tracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class GenreFragment$$InjectAdapter
        extends Binding<GenreFragment>
        implements MembersInjector<GenreFragment>, Provider<GenreFragment> {
    private Binding<Font> font;
    private Binding<Tracker> tracker;
    private Binding<IdentifyWebService> webservice;
    private Binding<PrefsUtil> prefsUtil;
    private Binding<DBUtil> dbUtil;
    private Binding<BaseFragment> supertype;

    public GenreFragment$$InjectAdapter() {
        super("be.tormenix.identify.ui.fragment.GenreFragment", "members/be.tormenix.identify.ui.fragment.GenreFragment", false, GenreFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", GenreFragment.class, getClass().getClassLoader());
        tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", GenreFragment.class, getClass().getClassLoader());
        // The key includes the @Named("backendService") qualifier, so it only matches a web
        // service bound under that name.
        webservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", GenreFragment.class, getClass().getClassLoader());
        prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", GenreFragment.class, getClass().getClassLoader());
        dbUtil = (Binding<DBUtil>) linker.requestBinding("be.tormenix.identify.util.DBUtil", GenreFragment.class, getClass().getClassLoader());
        // The "members/" key asks for BaseFragment's field injector rather than a provider; the
        // trailing false lets it resolve even though BaseFragment declares no injected fields.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", GenreFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public GenreFragment get() {
        GenreFragment result = new GenreFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GenreFragment object) {
        object.font = font.get();
        object.tracker = tracker.get();
        object.webservice = webservice.get();
        object.prefsUtil = prefsUtil.get();
        object.dbUtil = dbUtil.get();
        // Runs after this class's own fields are set; BaseFragment as shown declares no injected
        // fields, so this sets nothing more.
        supertype.injectMembers(object);
    }

}
