/*
 * Loads six Exo2 typefaces from the app's assets once, in the constructor, and exposes them as
 * final fields. This lets code that has no styled view apply these fonts to text, and as an
 * injected singleton the loading happens once.
 */
package be.tormenix.identify.ui.util;

import android.content.Context;
import android.graphics.Typeface;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Util to get typeface outside of a view
 */
@Singleton
public class Font {
    /**
     * Kept from the injected context, although the typefaces need it only while the constructor
     * runs.
     */
    Context context;

    public final Typeface EXOREGULAR;
    public final Typeface EXOEXTRALIGHT;
    public final Typeface EXOTHIN;
    public final Typeface EXOMEDIUM;
    public final Typeface EXOSEMIBOLD;
    public final Typeface EXOLIGHT;

    @Inject
    public Font(Context context) {
        this.context = context;
        // Each font is read from its own file under assets/fonts.
        EXOREGULAR = Typeface.createFromAsset(context.getAssets(), "fonts/Exo2-Regular.ttf");
        EXOEXTRALIGHT = Typeface.createFromAsset(context.getAssets(), "fonts/Exo2-ExtraLight.ttf");
        EXOTHIN = Typeface.createFromAsset(context.getAssets(), "fonts/Exo2-Thin.ttf");
        EXOMEDIUM = Typeface.createFromAsset(context.getAssets(), "fonts/Exo2-Medium.ttf");
        EXOSEMIBOLD = Typeface.createFromAsset(context.getAssets(), "fonts/Exo2-SemiBold.ttf");
        EXOLIGHT = Typeface.createFromAsset(context.getAssets(), "fonts/Exo2-Light.ttf");
    }
}
