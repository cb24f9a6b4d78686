/*
 * Replaces locally stored server data (voter and top 100 charts, the profile with its
 * achievements, genres, countries and languages) through the app's content provider. Each public
 * save method asks a private builder for a list of ContentProviderOperations, which is a delete of
 * the whole table followed by one insert per item. It then hands the list to applyToDatabase as a
 * single applyBatch call and finally notifies observers of the matching path. The isBatchCall flag
 * travels down to getUri, which decides whether every operation URI carries the sync-adapter
 * caller parameter. Failures are logged and swallowed, so callers always continue to the
 * notification step.
 */
package be.tormenix.identify.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import be.tormenix.identify.model.Achievement;
import be.tormenix.identify.model.Genre;
import be.tormenix.identify.model.ISOData;
import be.tormenix.identify.model.Profile;
import be.tormenix.identify.model.SongInfo;
import be.tormenix.identify.model.Voter;
import be.tormenix.identify.provider.IdentifyContract;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DBUtil {
    /**
     * Used only to reach the ContentResolver, both for applying batches and for sending change
     * notifications.
     */
    private Context context;

    public DBUtil(final Context context) {
        this.context = context;
    }

    /**
     * The batch empties the voter top table and then inserts one row per voter in list order,
     * after which observers of the votertop path are notified. Example: a chart of 50 voters
     * yields 51 operations, one delete and then 50 inserts.
     */
    public void saveVoterTopToDB(final List<Voter> voterChart, final boolean isBatchCall) {
        ArrayList<ContentProviderOperation> cpOperations = makeContentProviderOperationsForVoterTop(voterChart, isBatchCall);
        applyToDatabase(cpOperations);
        notifyContentResolver("votertop");
    }

    /**
     * Follows the same replace-then-notify sequence as saveVoterTopToDB, but for the top 100 table
     * and its top100 path.
     */
    public void saveTop100ToDB(final List<SongInfo> chartSongList, final boolean isBatchCall) {
        ArrayList<ContentProviderOperation> cpOperations = makeContentProviderOperationsForTop100(chartSongList, isBatchCall);
        applyToDatabase(cpOperations);
        notifyContentResolver("top100");
    }

    /**
     * Issues a single update that touches only four settings columns and leaves the counters and
     * names as they are. It never adds the sync-adapter parameter, and unlike the save methods it
     * sends no change notification.
     */
    public void updateProfileSettingsToDB(Profile profile) {
        ArrayList<ContentProviderOperation> cpOperations = new ArrayList<>();

        // The row to update is addressed by the URI that IdentifyContract.Profiles builds from the
        // first name.
        Uri uri = getUri(false, IdentifyContract.Profiles.buildProfileUri(profile.getFirstName()));
        ContentProviderOperation.Builder cpOperationBuilder = ContentProviderOperation.newUpdate(uri);
        cpOperationBuilder.withValue("profile_home_country", profile.getHomeCountry());
        cpOperationBuilder.withValue("profile_language", profile.getLanguage());
        cpOperationBuilder.withValue("profile_birthday", profile.getBirthday());
        // Booleans are stored as 1 or 0 throughout this class.
        cpOperationBuilder.withValue("profile_email_optin", profile.hasEmailOptin() ? 1 : 0);
        cpOperations.add(cpOperationBuilder.build());

        applyToDatabase(cpOperations);
    }

    /**
     * Both tables are replaced in one applyBatch call. The profile operations come first and the
     * achievement operations after them, each group starting with its own delete.
     */
    public void saveProfileAndAchievementsToDB(final Profile profile, final List<Achievement> achievements, final boolean isBatchCall) {
        ArrayList<ContentProviderOperation> cpOperations = makeContentProviderOperationsForProfile(profile, isBatchCall);
        cpOperations.addAll(makeContentProviderOperationsForAchievements(achievements, isBatchCall));

        applyToDatabase(cpOperations);
        // Both paths are notified, so observers of either table see the change.
        notifyContentResolver("profile", "achievements");
    }

    /**
     * Example: three genres give four operations, one delete and then three inserts. An empty list
     * gives just the delete, which leaves the genres table empty.
     */
    public void saveGenresToDB(final List<Genre> genres, final boolean isBatchCall) {
        ArrayList<ContentProviderOperation> cpOperations = makeContentProviderOperationsForGenres(genres, isBatchCall);
        applyToDatabase(cpOperations);
        notifyContentResolver("genres");
    }

    /**
     * Replaces the countries table and notifies the countries path.
     */
    public void saveCountriesToDB(final List<ISOData> countries, final boolean isBatchCall) {
        ArrayList<ContentProviderOperation> cpOperations = makeContentProviderOperationsForCountries(countries, isBatchCall);
        applyToDatabase(cpOperations);
        notifyContentResolver("countries");
    }

    /**
     * Replaces the languages table and notifies the languages path.
     */
    public void saveLanguagesToDB(final List<ISOData> languages, final boolean isBatchCall) {
        ArrayList<ContentProviderOperation> cpOperations = makeContentProviderOperationsForLanguages(languages, isBatchCall);
        applyToDatabase(cpOperations);
        notifyContentResolver("languages");
    }

    /**
     * Empties the profile and achievements tables in one batch, without the sync-adapter parameter
     * and without a change notification.
     */
    public void deleteProfileFromDB() {

        ArrayList<ContentProviderOperation> cpOperations = new ArrayList<>();

        Uri uri = getUri(false, IdentifyContract.Profiles.CONTENT_URI);
        cpOperations.add(ContentProviderOperation.newDelete(uri).build());

        uri = getUri(false, IdentifyContract.Achievements.CONTENT_URI);
        cpOperations.add(ContentProviderOperation.newDelete(uri).build());

        applyToDatabase(cpOperations);

    }

    /**
     * The delete is placed first so that the inserts land in an emptied table, because applyBatch
     * runs operations in list order. A null list throws NullPointerException at the loop before
     * anything is applied.
     */
    private ArrayList<ContentProviderOperation> makeContentProviderOperationsForLanguages(List<ISOData> languages, boolean isBatchCall) {
        ArrayList<ContentProviderOperation> cpOperations = new ArrayList<>();
        Uri uri = getUri(isBatchCall, IdentifyContract.Languages.CONTENT_URI);

        cpOperations.add(ContentProviderOperation.newDelete(uri).build());

        for (ISOData language : languages) {
            ContentProviderOperation.Builder cpOperationBuilder = ContentProviderOperation.newInsert(uri);

            cpOperationBuilder.withValue("iso_code", language.getCode());
            cpOperationBuilder.withValue("iso_name", language.getName());

            cpOperations.add(cpOperationBuilder.build());
        }
        return cpOperations;
    }

    /**
     * Has the same shape and the same iso_code and iso_name columns as the languages builder, but
     * targets the countries table.
     */
    private ArrayList<ContentProviderOperation> makeContentProviderOperationsForCountries(List<ISOData> countries, boolean isBatchCall) {
        ArrayList<ContentProviderOperation> cpOperations = new ArrayList<>();
        Uri uri = getUri(isBatchCall, IdentifyContract.Countries.CONTENT_URI);

        cpOperations.add(ContentProviderOperation.newDelete(uri).build());

        for (ISOData country : countries) {
            ContentProviderOperation.Builder cpOperationBuilder = ContentProviderOperation.newInsert(uri);

            cpOperationBuilder.withValue("iso_code", country.getCode());
            cpOperationBuilder.withValue("iso_name", country.getName());

            cpOperations.add(cpOperationBuilder.build());
        }
        return cpOperations;
    }

    /**
     * Returns exactly two operations: a delete of every profile row and the insert of the single
     * given profile. Because of this, at most one profile row remains after a successful batch.
     */
    private ArrayList<ContentProviderOperation> makeContentProviderOperationsForProfile(final Profile profile, boolean isBatchCall) {
        ArrayList<ContentProviderOperation> cpOperations = new ArrayList<>();
        Uri uri = getUri(isBatchCall, IdentifyContract.Profiles.CONTENT_URI);

        cpOperations.add(ContentProviderOperation.newDelete(uri).build());

        ContentProviderOperation.Builder cpOperationBuilder = ContentProviderOperation.newInsert(uri);

        cpOperationBuilder.withValue("profile_first_name", profile.getFirstName());
        cpOperationBuilder.withValue("profile_last_name", profile.getLastName());
        cpOperationBuilder.withValue("profile_home_country", profile.getHomeCountry());
        cpOperationBuilder.withValue("profile_language", profile.getLanguage());
        cpOperationBuilder.withValue("profile_birthday", profile.getBirthday());
        cpOperationBuilder.withValue("profile_large_pic_url", profile.getPicUrl());
        cpOperationBuilder.withValue("profile_total_listens", profile.getTotalVotes());
        cpOperationBuilder.withValue("profile_total_votes_up", profile.getTotalUpVotes());
        cpOperationBuilder.withValue("profile_total_votes_down", profile.getTotalDownVotes());
        cpOperationBuilder.withValue("profile_total_votes_skip", profile.getTotalSkipVotes());
        cpOperationBuilder.withValue("profile_total_reported_votes", profile.getTotalReportVotes());
        cpOperationBuilder.withValue("profile_email_optin", profile.hasEmailOptin() ? 1 : 0);
        cpOperationBuilder.withValue("profile_chart_position", profile.getChartPosition());
        cpOperations.add(cpOperationBuilder.build());

        return cpOperations;
    }

    /**
     * Every existing achievement is removed first, so achievements missing from the new list
     * disappear locally.
     */
    private ArrayList<ContentProviderOperation> makeContentProviderOperationsForAchievements(List<Achievement> achievements, boolean isBatchCall) {
        ArrayList<ContentProviderOperation> cpOperations = new ArrayList<>();
        Uri uri = getUri(isBatchCall, IdentifyContract.Achievements.CONTENT_URI);

        cpOperations.add(ContentProviderOperation.newDelete(uri).build());

        for (Achievement achievement : achievements) {
            ContentProviderOperation.Builder cpOperationBuilder = ContentProviderOperation.newInsert(uri);

            cpOperationBuilder.withValue("achievement_title", achievement.getTitle());
            cpOperationBuilder.withValue("achievement_description", achievement.getDescription());

            cpOperations.add(cpOperationBuilder.build());
        }

        return cpOperations;
    }

    /**
     * The selection state is stored per genre as genre_checked, 1 for selected and 0 otherwise.
     */
    private ArrayList<ContentProviderOperation> makeContentProviderOperationsForGenres(List<Genre> genres, boolean isBatchCall) {
        ArrayList<ContentProviderOperation> cpOperations = new ArrayList<>();

        Uri uri = getUri(isBatchCall, IdentifyContract.Genres.CONTENT_URI);
        cpOperations.add(ContentProviderOperation.newDelete(uri).build());

        for (Genre genre : genres) {
            ContentProviderOperation.Builder cpOperationBuilder = ContentProviderOperation.newInsert(uri);

            cpOperationBuilder.withValue("genre_id", genre.getId());
            cpOperationBuilder.withValue("genre_name", genre.getName());
            cpOperationBuilder.withValue("genre_checked", genre.isSelected() ? 1 : 0);

            cpOperations.add(cpOperationBuilder.build());
        }

        return cpOperations;
    }

    /**
     * Rows are inserted in the order of chartSongList. song_position is taken from each SongInfo
     * rather than from the loop index.
     */
    private ArrayList<ContentProviderOperation> makeContentProviderOperationsForTop100(List<SongInfo> chartSongList, boolean isBatchCall) {
        ArrayList<ContentProviderOperation> cpOperations = new ArrayList<>();

        Uri uri = getUri(isBatchCall, IdentifyContract.Top100.CONTENT_URI);
        cpOperations.add(ContentProviderOperation.newDelete(uri).build());

        for (SongInfo songinfo : chartSongList) {
            ContentProviderOperation.Builder cpOperationBuilder = ContentProviderOperation.newInsert(uri);

            cpOperationBuilder.withValue("song_position", songinfo.getPosition());
            cpOperationBuilder.withValue("song_country", songinfo.getMainPublisherCountry());
            cpOperationBuilder.withValue("song_country_iso", songinfo.getMainPublisherCountryIso());
            cpOperationBuilder.withValue("song_display_name", songinfo.getMainPublisherDisplayName());
            cpOperationBuilder.withValue("song_picture", songinfo.getMainPublisherPicture());
            cpOperationBuilder.withValue("song_genre", songinfo.getGenre());
            cpOperationBuilder.withValue("song_title", songinfo.getTitle());
            cpOperationBuilder.withValue("song_uuid", songinfo.getUuid());
            cpOperationBuilder.withValue("song_position_change", songinfo.getChartPositionChange());
            cpOperationBuilder.withValue("song_vote", songinfo.getVote());
            cpOperationBuilder.withValue("song_verified", songinfo.isVerified() ? 1 : 0);

            cpOperations.add(cpOperationBuilder.build());
        }
        return cpOperations;
    }

    /**
     * Follows the same delete-then-insert pattern for the voter chart, with one row per voter.
     */
    private ArrayList<ContentProviderOperation> makeContentProviderOperationsForVoterTop(List<Voter> voterChart, boolean isBatchCall) {
        ArrayList<ContentProviderOperation> cpOperations = new ArrayList<>();

        Uri uri = getUri(isBatchCall, IdentifyContract.VoterTop.CONTENT_URI);
        cpOperations.add(ContentProviderOperation.newDelete(uri).build());

        for (Voter voter : voterChart) {
            ContentProviderOperation.Builder cpOperationBuilder = ContentProviderOperation.newInsert(uri);

            cpOperationBuilder.withValue("voter_position", voter.getPosition());
            cpOperationBuilder.withValue("voter_country_iso", voter.getCountryIso());
            cpOperationBuilder.withValue("voter_first_name", voter.getFirstName());
            cpOperationBuilder.withValue("voter_last_name", voter.getLastName());
            cpOperationBuilder.withValue("voter_position_change", voter.getChartPositionChange());
            cpOperationBuilder.withValue("voter_picture", voter.getPicture());

            cpOperations.add(cpOperationBuilder.build());
        }
        return cpOperations;
    }

    /**
     * When isBatchCall is true, the base URI is passed through
     * IdentifyContract.addCallerIsSyncAdapterParameter; when it is false, the base URI is used
     * unchanged.
     */
    private Uri getUri(boolean isBatchCall, Uri baseContentUri) {
        Uri uri;
        if (isBatchCall) {
            uri = IdentifyContract.addCallerIsSyncAdapterParameter(baseContentUri);
        } else {
            uri = baseContentUri;
        }
        return uri;
    }

    /**
     * Synchronized on this instance, so batches submitted through the same DBUtil run one after
     * another. On RemoteException or OperationApplicationException only a message is logged,
     * without the exception or stack trace, and nothing is rethrown.
     */
    private synchronized void applyToDatabase(ArrayList<ContentProviderOperation> cpOperations) {
        try {
            context.getContentResolver().applyBatch(IdentifyContract.CONTENT_AUTHORITY, cpOperations);
        } catch (RemoteException e) {
            Timber.e("RemoteException while applying content provider operations.");
        } catch (OperationApplicationException e) {
            Timber.e("OperationApplicationException while applying content provider operations.");
        }
    }

    /**
     * Builds one URI per path by appending it to BASE_CONTENT_URI. For example, "genres" becomes
     * BASE_CONTENT_URI/genres.
     */
    private void notifyContentResolver(final String... paths) {
        ContentResolver contentResolver = context.getContentResolver();
        for (String path : paths) {
            Timber.d("notifying the contentresolver for changes on " + path);
            Uri uri = IdentifyContract.BASE_CONTENT_URI.buildUpon().appendPath(path).build();
            // A null observer means no observer is excluded from the notification.
            contentResolver.notifyChange(uri, null);
        }
    }

}
