/*
 * Dagger binding that builds Font. attach asks the linker for the Context qualified with
 * ForApplication, and get passes that context to Font's constructor, so attach must run before
 * get.
 */
package be.tormenix.identify.ui.util;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class Font$$InjectAdapter extends Binding<Font> implements Provider<Font> {
    private Binding<Context> context;

    public Font$$InjectAdapter() {
        // The true argument marks the binding as a singleton, matching the Singleton annotation on
        // Font.
        super("be.tormenix.identify.ui.util.Font",
              "members/be.tormenix.identify.ui.util.Font",
              true, Font.class);
    }

    @Override
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding(
                "@be.tormenix.identify.dagger.ForApplication()/android.content.Context",
                Font.class, getClass().getClassLoader());
    }

    @Override
    public Font get() {
        Font result = new Font(context.get());
        return result;
    }
}
