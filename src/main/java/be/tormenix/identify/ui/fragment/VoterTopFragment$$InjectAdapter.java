/*
 * Supplies VoterTopFragment instances to the Dagger object graph and fills their injected fields.
 * attach resolves one binding per dependency through the Linker, plus a members-only binding for
 * BaseFragment. get builds a fragment and hands it to injectMembers, which reads each binding and
 * then lets the supertype binding fill the parent's fields. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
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

public final class VoterTopFragment$$InjectAdapter extends Binding<VoterTopFragment> implements MembersInjector<VoterTopFragment>, Provider<VoterTopFragment> {
    private Binding<IdentifyWebService> mWebservice;
    private Binding<Tracker> tracker;
    private Binding<PrefsUtil> prefsUtil;
    private Binding<DBUtil> dbUtil;
    private Binding<Font> font;
    private Binding<BaseFragment> supertype;

    public VoterTopFragment$$InjectAdapter() {
        // The provide key is the class name and the members key adds the "members/" prefix; false
        // marks the binding as not a singleton, so each get call builds a new fragment.
        super("be.tormenix.identify.ui.fragment.VoterTopFragment", "members/be.tormenix.identify.ui.fragment.VoterTopFragment", false, VoterTopFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key carries the Named qualifier, so only the binding registered under backendService
        // satisfies this field.
        mWebservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", VoterTopFragment.class, getClass().getClassLoader());
        tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", VoterTopFragment.class, getClass().getClassLoader());
        prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", VoterTopFragment.class, getClass().getClassLoader());
        dbUtil = (Binding<DBUtil>) linker.requestBinding("be.tormenix.identify.util.DBUtil", VoterTopFragment.class, getClass().getClassLoader());
        font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", VoterTopFragment.class, getClass().getClassLoader());
        // Only BaseFragment's member injection is requested here, not a way to construct it.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", VoterTopFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public VoterTopFragment get() {
        VoterTopFragment result = new VoterTopFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(VoterTopFragment object) {
        object.mWebservice = mWebservice.get();
        object.tracker = tracker.get();
        object.prefsUtil = prefsUtil.get();
        object.dbUtil = dbUtil.get();
        object.font = font.get();

        // This runs after this class's own fields are set, so the parent's injected fields are
        // filled from their own bindings.
        supertype.injectMembers(object);
    }
}
