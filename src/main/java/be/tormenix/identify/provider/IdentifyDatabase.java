/*
 * Creates and migrates the SQLite schema behind the provider, naming each column from
 * IdentifyContract's column interfaces. A fresh install runs onCreate, which builds all seven
 * tables at the current VERSION; an older file runs onUpgrade, which adds only what each later
 * version introduced. Each table has an autoincrement _id plus a unique key column declared ON
 * CONFLICT REPLACE, so writing a row whose key already exists replaces that row instead of
 * failing.
 */
package be.tormenix.identify.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class IdentifyDatabase extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "identify.db";
    /**
     * onUpgrade has steps for old versions 1 and 2; raising VERSION needs a matching case there
     * and the same change in the create methods for fresh installs.
     */
    private static final int VERSION = 3;

    /**
     * Names match the first path segments of IdentifyContract's URIs, though the provider maps
     * each match code to a table explicitly.
     */
    interface Tables {
        String GENRES = "genres";
        String PROFILE = "profile";
        String ACHIEVEMENTS = "achievements";
        String COUNTRIES = "countries";
        String LANGUAGES = "languages";
        String TOP100 = "top100";
        String VOTERTOP = "votertop";
    }


    /**
     * SQLiteOpenHelper defers opening, so onCreate or onUpgrade runs on the first
     * getReadableDatabase or getWritableDatabase call, not here.
     */
    public IdentifyDatabase(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Runs only when no database file exists, and builds the complete current schema, including
     * the columns and table that onUpgrade adds to older files.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createEntireDatabase(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Each case falls through so older versions receive every later migration step
        switch (oldVersion) {
            // From version 1, top100 gains its vote and verified columns; SQLite accepts an added
            // NOT NULL column only with a non-null default, hence DEFAULT 0.
            case 1:
                sqLiteDatabase.execSQL("ALTER TABLE " + Tables.TOP100 + " ADD COLUMN " + IdentifyContract.Top100Columns.SONG_VOTE + " TEXT DEFAULT 'none'");
                sqLiteDatabase.execSQL("ALTER TABLE " + Tables.TOP100 + " ADD COLUMN " + IdentifyContract.Top100Columns.SONG_VERIFIED + " INTEGER NOT NULL DEFAULT 0");
            // Reached directly from version 2 or by fall-through from version 1: old version 1
            // runs all four statements, old version 2 only the last two; the break ends the chain.
            case 2:
                createVoterTable(sqLiteDatabase);
                sqLiteDatabase.execSQL("ALTER TABLE " + Tables.PROFILE + " ADD COLUMN " + IdentifyContract.ProfileColumns.CHART_POSITION + " INTEGER NOT NULL DEFAULT 0");
                break;
        }
    }

    /**
     * None of these tables references another, so the creation order has no effect.
     */
    private void createEntireDatabase(SQLiteDatabase sqLiteDatabase) {
        createGenreTable(sqLiteDatabase);
        createAchievementTable(sqLiteDatabase);
        createProfileTable(sqLiteDatabase);
        createCountryTable(sqLiteDatabase);
        createLanguageTable(sqLiteDatabase);
        createTop100Table(sqLiteDatabase);
        createVoterTable(sqLiteDatabase);
    }

    /**
     * REPLACE on genre_id deletes the existing row with that id and inserts the new one, which
     * gets a fresh _id.
     */
    private void createGenreTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + Tables.GENRES + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + IdentifyContract.GenreColumns.GENRE_ID + " TEXT NOT NULL,"
                + IdentifyContract.GenreColumns.GENRE_NAME + " TEXT NOT NULL,"
                + IdentifyContract.GenreColumns.GENRE_CHECKED + " INTEGER NOT NULL,"
                + "UNIQUE (" + IdentifyContract.GenreColumns.GENRE_ID + ") ON CONFLICT REPLACE)");
    }

    private void createAchievementTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + Tables.ACHIEVEMENTS + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + IdentifyContract.AchievementColumns.TITLE + " TEXT NOT NULL,"
                + IdentifyContract.AchievementColumns.DESCRIPTION + " TEXT,"
                + "UNIQUE (" + IdentifyContract.AchievementColumns.TITLE + ") ON CONFLICT REPLACE)");
    }

    /**
     * Because first name is unique, two profiles with the same first name collapse to one row;
     * EMAIL_OPTIN and CHART_POSITION have no default here, so inserts that omit them fail.
     */
    private void createProfileTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + Tables.PROFILE + " ( "
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + IdentifyContract.ProfileColumns.FIRST_NAME + " TEXT NOT NULL,"
                + IdentifyContract.ProfileColumns.LAST_NAME + " TEXT NOT NULL,"
                + IdentifyContract.ProfileColumns.HOME_COUNTRY + " TEXT NOT NULL,"
                + IdentifyContract.ProfileColumns.LANGUAGE + " TEXT NOT NULL,"
                + IdentifyContract.ProfileColumns.BIRTHDAY + " TEXT,"
                + IdentifyContract.ProfileColumns.TOTAL_LISTENS + " INTEGER,"
                + IdentifyContract.ProfileColumns.VOTES_UP + " INTEGER,"
                + IdentifyContract.ProfileColumns.VOTES_DOWN + " INTEGER,"
                + IdentifyContract.ProfileColumns.VOTES_SKIP + " INTEGER,"
                + IdentifyContract.ProfileColumns.TOTAL_REPORTED_VOTES + " INTEGER,"
                + IdentifyContract.ProfileColumns.PICTURE_URL + " TEXT,"
                + IdentifyContract.ProfileColumns.EMAIL_OPTIN + " INTEGER NOT NULL,"
                + IdentifyContract.ProfileColumns.CHART_POSITION + " INTEGER NOT NULL,"
                + "UNIQUE (" + IdentifyContract.ProfileColumns.FIRST_NAME + ") ON CONFLICT REPLACE)");
    }

    /**
     * iso_code is the unique key, so re-inserting a country code overwrites its name.
     */
    private void createCountryTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + Tables.COUNTRIES + " ( "
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + IdentifyContract.CountryColumns.ISO_CODE + " TEXT NOT NULL,"
                + IdentifyContract.CountryColumns.ISO_NAME + " TEXT NOT NULL,"
                + "UNIQUE (" + IdentifyContract.CountryColumns.ISO_CODE + ") ON CONFLICT REPLACE)");
    }

    /**
     * Re-inserting a language code overwrites its name, as with countries.
     */
    private void createLanguageTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + Tables.LANGUAGES + " ( "
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + IdentifyContract.LanguageColumns.ISO_CODE + " TEXT NOT NULL,"
                + IdentifyContract.LanguageColumns.ISO_NAME + " TEXT NOT NULL,"
                + "UNIQUE (" + IdentifyContract.LanguageColumns.ISO_CODE + ") ON CONFLICT REPLACE)");
    }

    /**
     * One row per chart position: inserting a song at an occupied position replaces the song
     * already there; SONG_VERIFIED is 0 when omitted.
     */
    private void createTop100Table(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + Tables.TOP100 + " ( "
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + IdentifyContract.Top100Columns.POSITION + " INTEGER NOT NULL,"
                + IdentifyContract.Top100Columns.COUNTRY_NAME + " TEXT,"
                + IdentifyContract.Top100Columns.COUNTRY_ISO_CODE + " TEXT,"
                + IdentifyContract.Top100Columns.DISPLAY_NAME + " TEXT,"
                + IdentifyContract.Top100Columns.PROFILE_PICTURE + " TEXT,"
                + IdentifyContract.Top100Columns.GENRE + " TEXT,"
                + IdentifyContract.Top100Columns.TITLE + " TEXT,"
                + IdentifyContract.Top100Columns.UUID + " TEXT,"
                + IdentifyContract.Top100Columns.POSITION_CHANGE + " TEXT,"
                + IdentifyContract.Top100Columns.SONG_VOTE + " TEXT,"
                + IdentifyContract.Top100Columns.SONG_VERIFIED + " INTEGER NOT NULL DEFAULT 0,"
                + "UNIQUE (" + IdentifyContract.Top100Columns.POSITION + ") ON CONFLICT REPLACE)");
    }

    /**
     * Also called from onUpgrade, where it runs against a database that already holds the other
     * tables; every column besides _id may be null, and SQLite lets several rows share a null
     * position without a unique conflict.
     */
    private void createVoterTable(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + Tables.VOTERTOP + " ( "
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + IdentifyContract.VoterTopColumns.POSITION + " TEXT,"
                + IdentifyContract.VoterTopColumns.COUNTRY_ISO_CODE + " TEXT,"
                + IdentifyContract.VoterTopColumns.FIRST_NAME + " TEXT,"
                + IdentifyContract.VoterTopColumns.LAST_NAME + " TEXT,"
                + IdentifyContract.VoterTopColumns.POSITION_CHANGE + " TEXT,"
                + IdentifyContract.VoterTopColumns.PICTURE + " TEXT,"
                + "UNIQUE (" + IdentifyContract.VoterTopColumns.POSITION + ") ON CONFLICT REPLACE)");
    }

}
