package be.tormenix.identify.ui.view;

import be.tormenix.identify.ui.util.Font;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * A injection adapter for {@link NavDrawerProfileHeaderView}.
 * <p/>
 * <p>
 * Auto-generated file. Do not modify.
 * </p>
 */
public final class NavDrawerProfileHeaderView$$InjectAdapter extends Binding<NavDrawerProfileHeaderView> implements MembersInjector<NavDrawerProfileHeaderView> {

    private Binding<Font> font;

    public NavDrawerProfileHeaderView$$InjectAdapter() {
        super(null, "members/be.tormenix.identify.ui.view.NavDrawerProfileHeaderView", false, NavDrawerProfileHeaderView.class);
    }

    /**
     * Used internally link bindings/providers together at run time according to their
     * dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // Resolves the Font binding by key. It must be linked before injectMembers runs.
        font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", NavDrawerProfileHeaderView.class, getClass().getClassLoader());
    }

    /**
     * Injects any member fields annotated with this adapter's class name.
     */
    @Override
    public void injectMembers(NavDrawerProfileHeaderView object) {
        // Called from Injector.inject in the view's constructor.
        object.font = font.get();
    }

}
