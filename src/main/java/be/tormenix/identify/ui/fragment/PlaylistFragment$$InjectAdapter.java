/*
 * Builds PlaylistFragment instances and fills their injected fields through Dagger 1 bindings. The
 * linker calls attach first, which looks up one binding per dependency by its string key, so get
 * and injectMembers rely on that order: before attach every binding field is null. get creates the
 * fragment with its no-argument constructor and passes it to injectMembers. injectMembers copies
 * each dependency into the fragment's fields and then lets the BaseFragment binding fill the
 * inherited members.
 */
package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.base.BaseFragment;
import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.PlaylistUtil;
import be.tormenix.identify.util.PrefsUtil;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class PlaylistFragment$$InjectAdapter extends Binding<PlaylistFragment>
		implements
			Provider<PlaylistFragment>,
			MembersInjector<PlaylistFragment> {
	private Binding<Font> font;
	private Binding<IdentifyWebService> mWebservice;
	private Binding<Tracker> tracker;
	private Binding<PrefsUtil> prefsUtil;
	private Binding<Bus> bus;
	private Binding<PlaylistUtil> playlistUtil;
	private Binding<BaseFragment> supertype;

	public PlaylistFragment$$InjectAdapter() {
		// The first key provides the fragment itself and the second injects members into an
		// existing one; get always constructs a new fragment.
		super("be.tormenix.identify.ui.fragment.PlaylistFragment", "members/be.tormenix.identify.ui.fragment.PlaylistFragment", false,
				PlaylistFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", PlaylistFragment.class, getClass().getClassLoader());
		// The key includes the Named qualifier, so it matches only an IdentifyWebService bound
		// under the name backendService, as the field's annotation requires.
		mWebservice = (Binding<IdentifyWebService>) linker.requestBinding("@javax.inject.Named(value=backendService)/be.tormenix.identify.service.IdentifyWebService", PlaylistFragment.class, getClass().getClassLoader());
		tracker = (Binding<Tracker>) linker.requestBinding("com.google.android.gms.analytics.Tracker", PlaylistFragment.class, getClass().getClassLoader());
		prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", PlaylistFragment.class, getClass().getClassLoader());
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PlaylistFragment.class, getClass().getClassLoader());
		playlistUtil = (Binding<PlaylistUtil>) linker.requestBinding("be.tormenix.identify.util.PlaylistUtil", PlaylistFragment.class, getClass().getClassLoader());
		// The members key asks for BaseFragment's field injection rather than a provider, so the
		// inherited fields are filled without creating a second fragment.
		supertype = (Binding<BaseFragment>) linker.requestBinding("members/be.tormenix.identify.ui.base.BaseFragment", PlaylistFragment.class,
				getClass().getClassLoader(), false, true);
	}

	@Override
	public PlaylistFragment get() {
		PlaylistFragment result = new PlaylistFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(PlaylistFragment object) {
		object.font = font.get();
		object.mWebservice = mWebservice.get();
		object.tracker = tracker.get();
		object.prefsUtil = prefsUtil.get();
		object.bus = bus.get();
		object.playlistUtil = playlistUtil.get();
		// Runs after the subclass fields are assigned, so the inherited members are injected last.
		supertype.injectMembers(object);
	}

}
