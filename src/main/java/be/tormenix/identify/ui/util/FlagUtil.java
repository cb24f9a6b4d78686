package be.tormenix.identify.ui.util;

import android.content.Context;

import java.util.Locale;

/**
 * Util for obtaining the id of the flag icon of a provided country.
 */
public class FlagUtil {

    /**
     * Returns the id of the drawable of the provided country (isocode), or 0 when the country is null.
     */
    public static int getFlagForString(final Context context, final String country) {
        // A null country yields 0, which Android treats as no resource; an unknown code also
        // yields 0 from getIdentifier.
        return country == null ?
                0
                : context.getResources().getIdentifier("flag_" + country.toLowerCase(Locale.US), "drawable", context.getPackageName());
    }
}
