/*
 * Serves the app's tables through a ContentProvider for the be.tormenix.identify authority. Each
 * call matches the URI to a code; query, update and delete turn that code into a SelectionBuilder
 * naming the table and, for item URIs, a key clause from the last segment, while insert picks the
 * table in its own switch and accepts only collection URIs. Writes then notify observers of the
 * URI unless it carries the sync-adapter flag, and query registers its cursor on the same URI so
 * those notifications reach it. The IdentifyDatabase helper created in onCreate is shared by every
 * call.
 */
package be.tormenix.identify.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import be.tormenix.identify.util.SelectionBuilder;

import java.util.Arrays;

import timber.log.Timber;

public class IdentifyProvider extends ContentProvider {

    /**
     * Set once in onCreate; every operation asks it for a database, which opens or upgrades the
     * file on first use.
     */
    private IdentifyDatabase mOpenHelper;

    /**
     * Match codes come in pairs: a collection code and, one higher, its single-item code; they are
     * only compared in the switches below.
     */
    private static final int GENRES = 300;
    private static final int GENRES_ID = 301;
    private static final int PROFILE = 400;
    private static final int PROFILE_ID = 401;
    private static final int ACHIEVEMENTS = 410;
    private static final int ACHIEVEMENTS_NAME = 411;
    private static final int COUNTRIES = 500;
    private static final int COUNTRIES_ISO = 501;
    private static final int LANGUAGES = 520;
    private static final int LANGUAGES_ISO = 521;
    private static final int TOP100 = 600;
    private static final int TOP100_ID = 601;
    private static final int VOTERTOP = 700;
    private static final int VOTERTOP_ID = 701;


    /**
     * Built once when the class loads and shared by all instances.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    @Override
    public boolean onCreate() {
        // A constructor never yields null, so this always reports success; the database file is
        // not opened until the first query or write.
        mOpenHelper = new IdentifyDatabase(getContext());
        return mOpenHelper != null;
    }

    /**
     * Collection URIs report a vnd.android.cursor.dir type and single-key URIs a
     * vnd.android.cursor.item type; anything the matcher rejects throws.
     */
    @Override
    public String getType(Uri uri) {
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case GENRES:
                return "vnd.android.cursor.dir/vnd.identify.genre";
            case GENRES_ID:
                return "vnd.android.cursor.item/vnd.identify.genre";
            case PROFILE:
                return "vnd.android.cursor.dir/vnd.identify.profile";
            case PROFILE_ID:
                return "vnd.android.cursor.item/vnd.identify.profile";
            case ACHIEVEMENTS:
                return "vnd.android.cursor.dir/vnd.identify.achievement";
            case ACHIEVEMENTS_NAME:
                return "vnd.android.cursor.item/vnd.identify.achievement";
            case COUNTRIES:
                return "vnd.android.cursor.dir/vnd.identify.country";
            case COUNTRIES_ISO:
                return "vnd.android.cursor.item/vnd.identify.country";
            case LANGUAGES:
                return "vnd.android.cursor.dir/vnd.identify.language";
            case LANGUAGES_ISO:
                return "vnd.android.cursor.item/vnd.identify.language";
            case TOP100:
                return "vnd.android.cursor.dir/vnd.identify.top100";
            case TOP100_ID:
                return "vnd.android.cursor.item/vnd.identify.top100";
            case VOTERTOP:
                return "vnd.android.cursor.dir/vnd.identify.votertop";
            case VOTERTOP_ID:
                return "vnd.android.cursor.item/vnd.identify.votertop";
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Timber.v("query(uri=" + uri + " / projection=" + Arrays.toString(projection) + " / selection=" + selection + " / selectionArgs="
                + Arrays.toString(selectionArgs) +")");
        final int match = sUriMatcher.match(uri);
        // The builder already holds the table and, for item URIs, the key clause; unknown URIs
        // throw here before any query runs.
        final SelectionBuilder selectionBuilder = buildExpandedSelection(uri, match);
        // Any non-empty value turns on DISTINCT: ?distinct=1 and even ?distinct=false both give
        // true, while an absent or empty parameter gives false.
        final boolean distinct = !TextUtils.isEmpty(uri.getQueryParameter("distinct"));
        // The caller's selection and arguments go to the same builder that holds the URI-derived
        // table and key.
        Cursor c = selectionBuilder.where(selection, selectionArgs).query(db, distinct, projection, sortOrder, null);
        Context ctx = getContext();
        // Lets the cursor observe the queried URI; skipped if the provider has no context.
        if (null != ctx) {
            c.setNotificationUri(ctx.getContentResolver(), uri);
        }
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // A null contentValues throws NullPointerException here, before the database is opened.
        Timber.v("insert(uri=" + uri + " / values=" + contentValues.toString() + ")");
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        // Only collection URIs can insert; an item URI such as genres/rock falls to the default
        // branch and throws.
        switch (match) {
            case GENRES:
                // insertOrThrow throws SQLException on a NOT NULL violation; a duplicate key is
                // replaced by the table's ON CONFLICT REPLACE rule instead of failing.
                db.insertOrThrow(IdentifyDatabase.Tables.GENRES, null, contentValues);
                notifyChange(uri);
                return IdentifyContract.Genres.buildGenreUri(contentValues.getAsString(IdentifyContract.GenreColumns.GENRE_ID));
            case PROFILE:
                db.insertOrThrow(IdentifyDatabase.Tables.PROFILE, null, contentValues);
                notifyChange(uri);
                return IdentifyContract.Profiles.buildProfileUri(contentValues.getAsString(IdentifyContract.ProfileColumns.FIRST_NAME));
            case ACHIEVEMENTS:
                db.insertOrThrow(IdentifyDatabase.Tables.ACHIEVEMENTS, null, contentValues);
                notifyChange(uri);
                return IdentifyContract.Achievements.buildAchievementUri(contentValues.getAsString(IdentifyContract.AchievementColumns.TITLE));
            case COUNTRIES:
                db.insertOrThrow(IdentifyDatabase.Tables.COUNTRIES, null, contentValues);
                notifyChange(uri);
                return IdentifyContract.Countries.buildCountryUri(contentValues.getAsString((IdentifyContract.CountryColumns.ISO_CODE)));
            case LANGUAGES:
                db.insertOrThrow(IdentifyDatabase.Tables.LANGUAGES, null, contentValues);
                notifyChange(uri);
                return IdentifyContract.Languages.buildLanguageUri(contentValues.getAsString((IdentifyContract.LanguageColumns.ISO_CODE)));
            case TOP100:
                db.insertOrThrow(IdentifyDatabase.Tables.TOP100, null, contentValues);
                notifyChange(uri);
                // getAsString turns a stored Integer 5 into "5", so the returned item URI matches
                // the top100/# pattern.
                return IdentifyContract.Top100.buildTop100Uri(contentValues.getAsString((IdentifyContract.Top100Columns.POSITION)));
            case VOTERTOP:
                db.insertOrThrow(IdentifyDatabase.Tables.VOTERTOP, null, contentValues);
                notifyChange(uri);
                return IdentifyContract.VoterTop.buildVoterTopUri(contentValues.getAsString((IdentifyContract.VoterTopColumns.POSITION)));
            default: {
                throw new UnsupportedOperationException("Unknown insert uri: " + uri);
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        final SelectionBuilder builder = buildExpandedSelection(uri, match);
        final int retVal = builder.where(selection, selectionArgs).delete(db);
        // Observers are notified even when no row was deleted, so a zero count still sends a
        // change notification.
        notifyChange(uri);
        return retVal;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final int match = sUriMatcher.match(uri);
        final SelectionBuilder builder = buildExpandedSelection(uri, match);
        final int retVal = builder.where(selection, selectionArgs).update(db, contentValues);
        // As in delete, the notification goes out whatever the count.
        notifyChange(uri);
        return retVal;
    }

    /**
     * The "#" wildcard matches only a numeric segment and "*" any single segment, so top100/abc
     * matches nothing and every method then throws UnsupportedOperationException, while
     * votertop/abc does match.
     */
    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = IdentifyContract.CONTENT_AUTHORITY;
        matcher.addURI(authority, "genres", GENRES);
        matcher.addURI(authority, "genres/*", GENRES_ID);
        matcher.addURI(authority, "profile", PROFILE);
        matcher.addURI(authority, "profile/*", PROFILE_ID);
        matcher.addURI(authority, "achievements", ACHIEVEMENTS);
        matcher.addURI(authority, "achievements/*", ACHIEVEMENTS_NAME);
        matcher.addURI(authority, "countries", COUNTRIES);
        matcher.addURI(authority, "countries/*", COUNTRIES_ISO);
        matcher.addURI(authority, "languages", LANGUAGES);
        matcher.addURI(authority, "languages/*", LANGUAGES_ISO);
        matcher.addURI(authority, "top100", TOP100);
        matcher.addURI(authority, "top100/#", TOP100_ID);
        matcher.addURI(authority, "votertop", VOTERTOP);
        matcher.addURI(authority, "votertop/*", VOTERTOP_ID);
        return matcher;
    }

    private SelectionBuilder buildExpandedSelection(Uri uri, int match) {
        final SelectionBuilder builder = new SelectionBuilder();
        switch (match) {
            case GENRES: {
                return builder.table(IdentifyDatabase.Tables.GENRES);
            }

            case GENRES_ID: {
                final String genreId = IdentifyContract.Genres.getGenreId(uri);
                return builder.table(IdentifyDatabase.Tables.GENRES).where(IdentifyContract.GenreColumns.GENRE_ID + "=?", genreId);
            }

            case PROFILE: {
                return builder.table(IdentifyDatabase.Tables.PROFILE);
            }

            case PROFILE_ID: {
                final String firstName = IdentifyContract.Profiles.getFirstName(uri);
                return builder.table(IdentifyDatabase.Tables.PROFILE).where(IdentifyContract.ProfileColumns.FIRST_NAME + "=?", firstName);
            }

            case ACHIEVEMENTS: {
                return builder.table(IdentifyDatabase.Tables.ACHIEVEMENTS);
            }

            case ACHIEVEMENTS_NAME: {
                final String title = IdentifyContract.Achievements.getAchievementTitle(uri);
                return builder.table(IdentifyDatabase.Tables.ACHIEVEMENTS).where(IdentifyContract.AchievementColumns.TITLE + "=?", title);
            }

            case COUNTRIES: {
                return builder.table(IdentifyDatabase.Tables.COUNTRIES);
            }

            case COUNTRIES_ISO: {
                final String isoCode = IdentifyContract.Countries.getIsoCode(uri);
                return builder.table(IdentifyDatabase.Tables.COUNTRIES).where(IdentifyContract.CountryColumns.ISO_CODE + "=?", isoCode);
            }

            case LANGUAGES: {
                return builder.table(IdentifyDatabase.Tables.LANGUAGES);
            }

            case LANGUAGES_ISO: {
                final String isoCode = IdentifyContract.Languages.getIsoCode(uri);
                return builder.table(IdentifyDatabase.Tables.LANGUAGES).where(IdentifyContract.LanguageColumns.ISO_CODE + "=?", isoCode);
            }
            case TOP100: {
                return builder.table(IdentifyDatabase.Tables.TOP100);
            }

            case TOP100_ID: {
                final String songPosition = IdentifyContract.Top100.getPosition(uri);
                return builder.table(IdentifyDatabase.Tables.TOP100).where(IdentifyContract.Top100Columns.POSITION + "=?", songPosition);
            }
            case VOTERTOP: {
                return builder.table(IdentifyDatabase.Tables.VOTERTOP);
            }

            case VOTERTOP_ID: {
                final String voterPosition = IdentifyContract.VoterTop.getPosition(uri);
                return builder.table(IdentifyDatabase.Tables.VOTERTOP).where(IdentifyContract.VoterTopColumns.POSITION + "=?", voterPosition);
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    /**
     * Skipped for URIs marked by addCallerIsSyncAdapterParameter; otherwise observers registered
     * for this URI, such as cursors from query, are told it changed, and the null observer
     * argument means none is excluded.
     */
    private void notifyChange(Uri uri) {
        if (!IdentifyContract.hasCallerIsSyncAdapterParameter(uri)) {
            Context context = getContext();
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
