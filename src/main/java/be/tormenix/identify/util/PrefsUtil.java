/*
 * Reads and writes app settings in SharedPreferences: onboarding flags, stored ETags, the message
 * of the day, an API version check and the user token. Most values live in the default preferences
 * and are written with apply, which returns before the write reaches disk. The user token uses a
 * separate file named after the package with "_user" appended. That file is opened with
 * MODE_MULTI_PROCESS, written with commit, and both token methods are synchronized on the
 * instance. Each method looks up its preferences afresh, and the context is the only state the
 * class holds.
 */
package be.tormenix.identify.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsUtil {

    private Context context;

    public PrefsUtil(final Context context) {
        this.context = context;
    }

    /**
     * Each onboarding flag reads false until its mark method stores true.
     */
    public boolean hasAcceptedTerms() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean("pref_has_user_accepted_terms", false);
    }

    public void markTermsAccepted(final boolean mark) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean("pref_has_user_accepted_terms", mark).apply();
    }


    public boolean hasViewedTutorial() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean("pref_has_viewed_tutorial", false);
    }

    public void markTutorialViewed(final boolean mark) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean("pref_has_viewed_tutorial", mark).apply();
    }

    /**
     * A missing stored version counts as 1, and only an exact match is reported as supported.
     * Nothing in this class writes pref_current_api_version. Example: with nothing stored and a
     * server version of 2, the method returns false.
     */
    public boolean isCurrentAPIVersionSupportedByApp(int serverAPIVersion) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int preferenceAPIVersion = sp.getInt("pref_current_api_version", 1);
        return preferenceAPIVersion == serverAPIVersion;
    }

    public boolean hasSelectedGenres() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean("pref_has_selected_genres", false);
    }

    public void markUserHasSelectedGenres(boolean mark) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean("pref_has_selected_genres", mark).apply();
    }

    public boolean hasAcountSetupCompleted() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean("pref_has_account_setup_been_completed", false);
    }

    public void markAccountSetupCompleted(boolean mark) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean("pref_has_account_setup_been_completed", mark).apply();
    }

    /**
     * Returns an empty string when no token has been saved.
     */
    public synchronized String getUserToken() {
        final SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_user", Context.MODE_MULTI_PROCESS);
        return sp.getString("pref_user_token", "");
    }

    @SuppressLint("CommitPrefEdits")
    public synchronized void saveUserToken(String token) {
        final SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_user", Context.MODE_MULTI_PROCESS);
        sp.edit().putString("pref_user_token", token).commit();
    }

    /**
     * Returns the string saved by setNewEtagTop100, or "noValueSet" when none has been saved yet.
     * The other ETag getters behave the same way.
     */
    public String getETagTop100() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("pref_etag_top_100", "noValueSet");
    }

    public void setNewEtagTop100(final String eTag) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("pref_etag_top_100", eTag).apply();
    }

    public String getETagLanguages() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("pref_etag_languages", "noValueSet");
    }

    public void setNewEtagLanguages(final String eTag) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("pref_etag_languages", eTag).apply();
    }

    public String getETagCountries() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("pref_etag_countries", "noValueSet");
    }

    public void setNewEtagCountries(final String eTag) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("pref_etag_countries", eTag).apply();
    }

    /**
     * The getter and the setter share the key pref_etaf_votertop, so a change to one must be made
     * in both.
     */
    public String getEtagVoterTop() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("pref_etaf_votertop", "noValueSet");
    }

    public void setNewEtagVoterTop(final String eTag) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("pref_etaf_votertop", eTag).apply();
    }

    /**
     * Returns an empty string when no message has been saved.
     */
    public String getMessegeOfTheDay() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("pref_motd", "");
    }

    public void setMessageOfTheDay(String motd) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("pref_motd", motd).apply();
    }

    public void setMessageOfTheDayDate(final long motdDate) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putLong("pref_date_motd", motdDate).apply();
    }

    /**
     * A missing stored date reads as 1, so any other argument counts as new. Example: a stored
     * 1000 compared with 1000 gives false.
     */
    public boolean hasNewMessageOfTheDay(final long currentDateMotdDate) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final long date = sp.getLong("pref_date_motd", 1);
        return date != currentDateMotdDate;
    }

    /**
     * This flag is stored apart from the date check in hasNewMessageOfTheDay and does not
     * influence it.
     */
    public void setHasNewMessageOfTheDay(final boolean hasNewMessageOfTheyDay) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putBoolean("pref_has_new_motd", hasNewMessageOfTheyDay).apply();
    }


    public boolean getHasNewMessageOfTheDay() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean("pref_has_new_motd", false);
    }

}
