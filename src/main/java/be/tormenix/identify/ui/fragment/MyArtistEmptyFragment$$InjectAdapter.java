/*
 * Supplies a Dagger binding for MyArtistEmptyFragment. attach requests four field bindings and a
 * members binding for BaseFragment. The four fields are the Font, the web service qualified by the
 * name backendService, the analytics Tracker and PrefsUtil. injectMembers fills those four fields
 * and then hands the same object to the supertype binding, so fields declared in BaseFragment are
 * injected too. get constructs a fragment and runs that same injection. attach has to be called
 * first, because every binding field is null until it runs.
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

/**
 * Fragment injection adapter class, used for resolving MyArtistEmptyFragment dependencies.
 */
public final class MyArtistEmptyFragment$$InjectAdapter extends Binding<MyArtistEmptyFragment>
        implements MembersInjector<MyArtistEmptyFragment>, Provider<MyArtistEmptyFragment> {
    private Binding<Font> font;
    private Binding<IdentifyWebService> mWebservice;
    private Binding<Tracker> tracker;
    private Binding<PrefsUtil> prefsUtil;
    private Binding<BaseFragment> supertype;

    public MyArtistEmptyFragment$$InjectAdapter() {
        super("be.tormenix.identify.ui.fragment.MyArtistEmptyFragment",
                "members/be.tormenix.identify.ui.fragment.MyArtistEmptyFragment",
                false, MyArtistEmptyFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font",
                MyArtistEmptyFragment.class, getClass().getClassLoader());
        mWebservice = (Binding<IdentifyWebService>) linker
                .requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService",
                        MyArtistEmptyFragment.class, getClass().getClassLoader());
        tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker",
                MyArtistEmptyFragment.class, getClass().getClassLoader());
        prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil",
                MyArtistEmptyFragment.class, getClass().getClassLoader());
        // Uses the members key because only BaseFragment's injectable fields are needed here, not
        // a way to construct a BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding(
                "members/be.tormenix.identify.ui.base.BaseFragment", MyArtistEmptyFragment.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public MyArtistEmptyFragment get() {
        MyArtistEmptyFragment result = new MyArtistEmptyFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MyArtistEmptyFragment object) {
        object.font = font.get();
        object.mWebservice = mWebservice.get();
        object.tracker = tracker.get();
        object.prefsUtil = prefsUtil.get();
        supertype.injectMembers(object);
    }
}
