/*
 * Supplies a Dagger binding for MessageDialogFragment. attach asks the linker for the Font
 * binding, get builds a new fragment and passes it to injectMembers, and injectMembers copies the
 * font into the fragment's field. attach must run before get or injectMembers, because the font
 * binding stays null until then.
 */
package be.tormenix.identify.ui.fragment;

import be.tormenix.identify.ui.util.Font;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * Fragment injection adapter class, used for resolving MessageDialogFragment dependencies.
 */
public final class MessageDialogFragment$$InjectAdapter extends Binding<MessageDialogFragment>
        implements MembersInjector<MessageDialogFragment>, Provider<MessageDialogFragment> {
    private Binding<Font> font;

    public MessageDialogFragment$$InjectAdapter() {
        // The first key is for providing the type and the "members/" key is for injecting into an
        // existing instance; false means no singleton.
        super("be.tormenix.identify.ui.fragment.MessageDialogFragment",
                "members/be.tormenix.identify.ui.fragment.MessageDialogFragment",
                false, MessageDialogFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        font = (Binding<Font>) linker.requestBinding("be.tormenix.identify.ui.util.Font",
                MessageDialogFragment.class, getClass().getClassLoader());
    }

    @Override
    public MessageDialogFragment get() {
        MessageDialogFragment result = new MessageDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MessageDialogFragment object) {
        object.font = font.get();
    }
}
