/*
 * Defines the content URIs, column names and URI helpers that IdentifyDatabase and
 * IdentifyProvider share for one content authority. Each nested class appends its own first path
 * segment to BASE_CONTENT_URI, builds item URIs by adding one more segment, and reads that key
 * back from segment index 1. The column interfaces supply the names used both in the CREATE TABLE
 * statements and in the provider's key clauses, so renaming one changes both. A
 * caller_is_syncadapter query flag marks URIs whose writes the provider does not announce to
 * observers.
 */
package be.tormenix.identify.provider;

import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

public class IdentifyContract {

    /**
     * Query parameter written by addCallerIsSyncAdapterParameter and read by
     * hasCallerIsSyncAdapterParameter; only the exact value "true" counts.
     */
    private static final String PARAM_CALLER_IS_SYNCADAPTER = "caller_is_syncadapter";
    /**
     * Matches the first segments the nested classes append and the provider's UriMatcher
     * registers, so a new table needs an entry kept in step in each place.
     */
    public static final String[] TOP_LEVEL_PATHS = {"genres", "profile", "achievements", "countries", "languages",
            "top100", "votertop"};

    /**
     * GENRE_ID is the unique key of the genres table and the column that item URIs such as
     * genres/rock select on.
     */
    interface GenreColumns {
        //meta information
        String GENRE_ID = "genre_id";
        String GENRE_NAME = "genre_name";
        String GENRE_CHECKED = "genre_checked";
    }

    /**
     * FIRST_NAME, not an id, is the unique key of the profile table and of profile item URIs.
     */
    interface ProfileColumns {
        // meta information
        String FIRST_NAME = "profile_first_name";
        String LAST_NAME = "profile_last_name";
        String HOME_COUNTRY = "profile_home_country";
        String LANGUAGE = "profile_language";
        String BIRTHDAY = "profile_birthday";
        String TOTAL_LISTENS = "profile_total_listens";
        String VOTES_UP = "profile_total_votes_up";
        String VOTES_DOWN = "profile_total_votes_down";
        String VOTES_SKIP = "profile_total_votes_skip";
        String TOTAL_REPORTED_VOTES = "profile_total_reported_votes";
        String PICTURE_URL = "profile_large_pic_url";
        String EMAIL_OPTIN = "profile_email_optin";
        String CHART_POSITION = "profile_chart_position";

    }

    interface AchievementColumns {
        // meta information
        String TITLE = "achievement_title";
        String DESCRIPTION = "achievement_description";

    }

    /**
     * Country and language columns share the same names, which do not clash because they live in
     * separate tables.
     */
    interface CountryColumns {
        String ISO_CODE = "iso_code";
        String ISO_NAME = "iso_name";
    }

    interface LanguageColumns {
        String ISO_CODE = "iso_code";
        String ISO_NAME = "iso_name";
    }

    /**
     * POSITION is the unique key of top100; SONG_VOTE and SONG_VERIFIED are also added to older
     * databases by the version 1 upgrade step.
     */
    interface Top100Columns {
        // meta information
        String POSITION = "song_position";
        String COUNTRY_NAME = "song_country";
        String COUNTRY_ISO_CODE = "song_country_iso";
        String DISPLAY_NAME = "song_display_name";
        String PROFILE_PICTURE = "song_picture";
        String GENRE = "song_genre";
        String TITLE = "song_title";
        String UUID = "song_uuid";
        String POSITION_CHANGE = "song_position_change";
        String SONG_VOTE = "song_vote";
        String SONG_VERIFIED = "song_verified";

    }
    /**
     * POSITION is the unique key of votertop and is stored as TEXT, unlike the INTEGER top100
     * position.
     */
    interface VoterTopColumns {
        //meta information
        String POSITION = "voter_position";
        String COUNTRY_ISO_CODE = "voter_country_iso";
        String FIRST_NAME = "voter_first_name";
        String LAST_NAME = "voter_last_name";
        String PICTURE = "voter_picture";
        String POSITION_CHANGE = "voter_position_change";

    }

    public static final String CONTENT_AUTHORITY = "be.tormenix.identify";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Returns a new Uri with caller_is_syncadapter=true appended; the provider's notifyChange then
     * sends no change notification for writes through it.
     */
    public static Uri addCallerIsSyncAdapterParameter(Uri uri) {
        return uri.buildUpon().appendQueryParameter(PARAM_CALLER_IS_SYNCADAPTER, "true").build();
    }

    /**
     * TextUtils.equals gives false when the parameter is absent (null), and values such as "TRUE"
     * or "1" also give false.
     */
    public static boolean hasCallerIsSyncAdapterParameter(Uri uri) {
        return TextUtils.equals("true", uri.getQueryParameter(PARAM_CALLER_IS_SYNCADAPTER));
    }


    public static class Genres implements BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("genres").build();

        public static Uri buildGenreUri(String genreId) {
            return CONTENT_URI.buildUpon().appendPath(genreId).build();
        }

        public static String getGenreId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

    }

    public static class Profiles implements BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("profile").build();

        public static Uri buildProfileUri(String firstName) {
            return CONTENT_URI.buildUpon().appendPath(firstName).build();
        }

        public static String getFirstName(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    public static class Achievements implements BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("achievements").build();

        public static Uri buildAchievementUri(String achievementTitle) {
            return CONTENT_URI.buildUpon().appendPath(achievementTitle).build();
        }

        public static String getAchievementTitle(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    public static class Countries implements BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("countries").build();

        public static Uri buildCountryUri(String isoCode) {
            return CONTENT_URI.buildUpon().appendPath(isoCode).build();
        }

        public static String getIsoCode(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    public static class Languages implements BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("languages").build();

        public static Uri buildLanguageUri(String isoCode) {
            return CONTENT_URI.buildUpon().appendPath(isoCode).build();
        }

        public static String getIsoCode(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * The position travels as a String, but the provider's matcher accepts only digits after
     * top100, so buildTop100Uri("abc") yields a URI the provider rejects.
     */
    public static class Top100 implements BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("top100").build();

        public static Uri buildTop100Uri(String songPosition) {
            return CONTENT_URI.buildUpon().appendPath(songPosition).build();
        }

        public static String getPosition(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Unlike Top100, item URIs under votertop match any segment text.
     */
    public static class VoterTop implements BaseColumns {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("votertop").build();

        public static Uri buildVoterTopUri(String voterPosition) {
            return CONTENT_URI.buildUpon().appendPath(voterPosition).build();
        }

        public static String getPosition(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

}
