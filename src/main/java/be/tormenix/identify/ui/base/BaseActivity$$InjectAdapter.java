/*
 * Dagger binding that builds and fills a BaseActivity. attach looks up one binding per injected
 * field through the linker, using the type name as the key. injectMembers copies each binding's
 * value into the activity's package-visible fields, and get creates a new instance and injects it.
 * attach must run before get or injectMembers, since the bindings stay null until then.
 */
package be.tormenix.identify.ui.base;

import be.tormenix.identify.ui.util.Font;
import be.tormenix.identify.util.NetworkSnackbarManager;
import be.tormenix.identify.util.PrefsUtil;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class BaseActivity$$InjectAdapter
        extends Binding<BaseActivity>
        implements MembersInjector<BaseActivity>, Provider<BaseActivity> {
    private Binding<Bus> eventBus;
    private Binding<NetworkSnackbarManager> snackbarManager;
    private Binding<PrefsUtil> prefsUtil;
    private Binding<Font> font;

    public BaseActivity$$InjectAdapter() {
        // The first key provides instances and the "members/" key injects fields; false marks the
        // binding as not a singleton.
        super("be.tormenix.identify.ui.base.BaseActivity", "members/be.tormenix.identify.ui.base.BaseActivity", false, BaseActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseActivity.class, getClass().getClassLoader());
        snackbarManager = (Binding<NetworkSnackbarManager>) linker.requestBinding("be.tormenix.identify.util.NetworkSnackbarManager", BaseActivity.class, getClass().getClassLoader());
        prefsUtil = (Binding<PrefsUtil>) linker.requestBinding("be.tormenix.identify.util.PrefsUtil", BaseActivity.class, getClass().getClassLoader());
        font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", BaseActivity.class, getClass().getClassLoader());
    }

    @Override
    public BaseActivity get() {
        BaseActivity result = new BaseActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BaseActivity object) {
        // There is no supertype binding, so only these four fields are set.
        object.eventBus = eventBus.get();
        object.snackbarManager = snackbarManager.get();
        object.prefsUtil = prefsUtil.get();
        object.font = font.get();
    }

}
