package be.tormenix.identify.ui.view;

import be.tormenix.identify.ui.util.Font;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * A injection adapter for {@link ProfileView}.
 * <p/>
 * <p>
 * Auto-generated file. Do not modify.
 * </p>
 */
public final class ProfileView$$InjectAdapter extends Binding<ProfileView> implements MembersInjector<ProfileView> {

    private Binding<Font> font;

    public ProfileView$$InjectAdapter() {
        super(null, "members/be.tormenix.identify.ui.view.ProfileView", false, ProfileView.class);
    }

    /**
     * Used internally link bindings/providers together at run time according to their
     * dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // Same Font binding key as used by the other injected views.
        font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font", ProfileView.class, getClass().getClassLoader());
    }

    /**
     * Injects any member fields annotated with this adapter's class name.
     */
    @Override
    public void injectMembers(ProfileView object) {
        // Called from Injector.inject at the start of initialize().
        object.font = font.get();
    }

}
