/*
 * Shows and edits a user's settings: profile fields, genre choices, and entries for log-out,
 * terms, attributions and the app version. onCreate fetches the profile and genres from the web
 * service, stores them in the local database on background threads and then restarts cursor
 * loaders, whose results fill the preferences. The profile effectively loads first: once a single
 * profile row is read, it starts the country and language loaders, whose handlers need that
 * profile to select the current value. While resumed, a shared-preference listener sets change
 * flags that hasProfileInfoChanged and hasGenreListChanged report, and the persist methods write
 * the edited values back to the database.
 */
package be.tormenix.identify.ui.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.tormenix.identify.BuildConfig;
import be.tormenix.identify.dagger.Injector;
import be.tormenix.identify.model.Genre;
import be.tormenix.identify.model.ISOData;
import be.tormenix.identify.model.Profile;
import be.tormenix.identify.provider.IdentifyContract;
import be.tormenix.identify.request.ProfileSettings;
import be.tormenix.identify.response.GenresResReq;
import be.tormenix.identify.response.ProfileResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.ui.activity.SettingsActivity;
import be.tormenix.identify.ui.preference.DatePreference;
import be.tormenix.identify.ui.preference.MultiLineCheckBoxPreference;
import be.tormenix.identify.ui.preference.MultiLineSwitchPreference;
import be.tormenix.identify.ui.util.MaterialAlertDialog;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.PrefsUtil;
import be.tormenix.identify.util.SyncUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.idm.identify.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Container for the Settings - Basic PreferenceFragment
 */
public class SettingsFragment extends PreferenceFragment implements LoaderManager.LoaderCallbacks<Cursor>, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Filled by Injector.inject in onCreate; every use below comes after that call.
     */
    @Inject Tracker tracker;
    @Inject SyncUtil syncUtil;
    @Inject @Named("backendService") IdentifyWebService webService;
    @Inject DBUtil dbUtil;
    @Inject PrefsUtil prefsUtil;

    private ListPreference countryPreference;
    private ListPreference languagePreference;
    private DatePreference datePreference;
    private MultiLineSwitchPreference emailPreference;
    private PreferenceCategory ctgGenres;
    private Preference versionPreference;
    private Preference termsAndConditionsPreference;
    private Preference attributionsPreference;
    private Preference accountPreference;
    private Preference logOutPreference;

    /**
     * True between onPause and onResume. Asynchronous callbacks check it together with isAdded
     * before restarting loaders, so results that arrive while the fragment is paused or detached
     * change nothing on screen.
     */
    private boolean shouldTasksBeCancelled;

    // Tracking variables
    private boolean profileSettingsChanged;
    /**
     * Set by onSharedPreferenceChanged for any key other than the four profile keys, such as the
     * genre checkboxes whose keys are genre ids; nothing in this class resets it.
     */
    private boolean genresChanged;

    // Temporary variables
    private Profile profile;
    /**
     * genres holds the list last shown in the genre category; countries and languages hold the
     * lists last put into their preferences; profile is set only by the profile loader and read by
     * the list handlers, the change check and persisting.
     */
    private List<Genre> genres;
    private List<ISOData> languages;
    private List<ISOData> countries;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the tracker and the other injected fields are used below.
        Injector.inject(this);
        // Kept across configuration changes, so the user's edits and their flags survive them.
        setRetainInstance(true);

        tracker.setScreenName("settings");
        tracker.send(new HitBuilders.AppViewBuilder().build());

        // Builds the preference hierarchy from XML; every findPreference below depends on these
        // keys existing in that resource, and each cast must match the declared preference type.
        addPreferencesFromResource(R.xml.settings);

        // Get the Language preference
        languagePreference = (ListPreference) findPreference("language");

        // Get the Country preference
        countryPreference = (ListPreference) findPreference("country");

        // Get Genres Catergory
        ctgGenres = (PreferenceCategory) findPreference("ctg_genres");

        // Get BirthDate preference
        datePreference = (DatePreference) findPreference("birthdate");

        // Get Email opt-in preference
        emailPreference = (MultiLineSwitchPreference) findPreference("emailOptIn");

        // Account
        accountPreference = findPreference("account");

        // Log out
        logOutPreference = findPreference("account");
        // Asks for confirmation first; only OK calls logOut on the host activity, which must be a
        // SettingsActivity or the cast fails.
        logOutPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                MaterialDialog.ButtonCallback positiveCallback = new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        SettingsActivity activity = (SettingsActivity) getActivity();

                        activity.logOut();
                    }
                };

                MaterialAlertDialog.createAlertDialog(
                        getActivity(),
                        R.string.logout,
                        R.string.logout_text,
                        R.string.alert_ok,
                        positiveCallback,
                        R.string.cancel).show();
                return true;
            }
        });

        // Terms & conditions
        termsAndConditionsPreference = findPreference("terms_conditions");
        termsAndConditionsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // Opens the terms address taken from a string resource in whatever app handles
                // ACTION_VIEW for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_conditions_uri)));
                startActivity(browserIntent);
                return true;
            }
        });

        // Attributions
        attributionsPreference = findPreference("attributions");
        attributionsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Removing any dialog still shown under the same tag keeps only one copy open, and
                // adding the transaction to the back stack lets Back undo it.
                Fragment prev = fragmentManager.findFragmentByTag("attributionsDialog");
                if (prev != null) {
                    transaction.remove(prev);
                }
                transaction.addToBackStack(null);

                AttributionsDialogFragment.newInstance().show(transaction, "attributionsDialog");
                return true;
            }
        });

        // Version
        versionPreference = findPreference("version");
        versionPreference.setSummary(BuildConfig.VERSION_LABEL);

        // Reload the fragment (request new data from API, caching the important information)
        reload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Paints the list view that super creates white before returning it.
        view.setBackgroundColor(getResources().getColor(android.R.color.white));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here and set again in onPause, so background callbacks act only while the
        // fragment is in the foreground; the listener is likewise registered only while resumed,
        // so edits on this screen are what set the change flags.
        shouldTasksBeCancelled = false;
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        shouldTasksBeCancelled = true;
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Starts two independent network chains, one for the profile and one for genres. Each writes
     * its result to the database off the main thread and then restarts the matching loader; on
     * failure it restarts the loader anyway, so whatever is already stored is still shown.
     */
    private void reload() {

        // Load profile data
        webService.getProfile(prefsUtil.getUserToken(), new IdentifyCallback<ProfileResponse>(getActivity()) {
            @Override
            public void success(final ProfileResponse profile, Response response) {
                super.success(profile, response);

                // The database write runs on the AsyncTask background thread, and onPostExecute
                // comes back to the main thread to restart the loader.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        dbUtil.saveProfileAndAchievementsToDB(
                                profile.getProfile(),
                                profile.getAchievements(),
                                true);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        if (!shouldTasksBeCancelled && isAdded()) {
                            getLoaderManager().restartLoader(ProfileQuery._TOKEN, null, SettingsFragment.this);
                        }
                    }
                }.execute();
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                if (!shouldTasksBeCancelled && isAdded()) {
                    getLoaderManager().restartLoader(ProfileQuery._TOKEN, null, SettingsFragment.this);
                }
            }
        });

        // Load all the genres
        webService.getGenres(new IdentifyCallback<GenresResReq>(getActivity()) {

            // The selected-genre request is made only after the full list arrives, so both
            // responses are in scope when the genres are marked.
            @Override
            public void success(final GenresResReq genresResReq, Response response) {
                // Load selected genres
                webService.getSettingsGenres(prefsUtil.getUserToken(), new IdentifyCallback<GenresResReq>(getActivity()) {

                    @Override
                    public void success(final GenresResReq selected, Response response) {
                        super.success(selected, response);
                        // Mark the genres the user selected
                        new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected Void doInBackground(Void... params) {
                                for (Genre g : genresResReq.getGenres()) {
                                    // Uses contains, so a genre counts as selected when the
                                    // selected list holds an equal Genre under Genre.equals; for
                                    // example, if all genres are A, B and C and the selected
                                    // response holds only B, only B is marked.
                                    if (selected.getGenres().contains(g)) {
                                        g.setSelected(true);
                                    }
                                }
                                // The full list, marks included, is written in one call; the genre
                                // loader then reads the marks back from the genre_checked column.
                                dbUtil.saveGenresToDB(genresResReq.getGenres(), true);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                if (!shouldTasksBeCancelled && isAdded())
                                    getLoaderManager().restartLoader(GenresQuery._TOKEN, null, SettingsFragment.this);
                            }
                        }.execute();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        if (!shouldTasksBeCancelled && isAdded())
                            getLoaderManager().restartLoader(GenresQuery._TOKEN, null, SettingsFragment.this);
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                if (!shouldTasksBeCancelled && isAdded())
                    getLoaderManager().restartLoader(GenresQuery._TOKEN, null, SettingsFragment.this);
            }
        });

    }

    /**
     * Reloads the country and language lists with the most up to date values possible.
     */
    private void reloadLists() {
        // Restarting discards any earlier result and queries again, so both lists reflect the
        // current database.
        getLoaderManager().restartLoader(CountriesQuery._TOKEN, null, this);
        getLoaderManager().restartLoader(LanguagesQuery._TOKEN, null, this);
    }

    private void setPreferenceValues(ListPreference listPreference, String[] entries, String[] entryValues) {
        listPreference.setEntries(entries);
        listPreference.setEntryValues(entryValues);
    }

    /**
     * Called right after profile is set from the cursor; copies its birthday, email opt-in and
     * full name into the preferences and enables the two editable ones.
     */
    private void handleNewProfile() {
        // Birthdate
        datePreference.setValue(profile.getBirthday());
        datePreference.setSummary("%s");
        datePreference.setEnabled(true);

        // Email opt-in
        emailPreference.setChecked(profile.hasEmailOptin());
        emailPreference.setEnabled(true);

        // Account
        accountPreference.setTitle(profile.getFullName());
    }

    private void handleNewGenreList(List<Genre> newGenres) {
        // Clears the category first, so a repeated load replaces the checkboxes instead of adding
        // duplicates.
        ctgGenres.removeAll();
        genres = newGenres;

        for (Genre genre : genres) {
            MultiLineCheckBoxPreference pref = new MultiLineCheckBoxPreference(getActivity());
            pref.setTitle(genre.getFirstLettersCapital());
            // The genre id becomes the preference key; getCurrentGenreList and persistGenresToDB
            // read ids back from these keys, and changes to them reach onSharedPreferenceChanged
            // as non-profile keys.
            pref.setKey(genre.getId());
            pref.setChecked(genre.isSelected());
            ctgGenres.addPreference(pref);
        }
    }

    private void handleNewCountryList(List<ISOData> newCountries) {
        // With no profile loaded yet, this list is dropped and the profile loader restarted; when
        // that profile arrives, reloadLists requests both lists again.
        if (profile == null) {
            getLoaderManager().restartLoader(ProfileQuery._TOKEN, null, this);
        } else {
            countries = newCountries;
            String[] entries = new String[countries.size()];
            String[] entryValues = new String[countries.size()];
            // Builds parallel arrays: entries hold the names shown to the user and entryValues
            // hold the codes stored as the value, so index i of each describes the same country.
            for (int i = 0; i < countries.size(); i++) {
                entries[i] = countries.get(i).getName();
                entryValues[i] = countries.get(i).getCode();
            }
            setPreferenceValues(countryPreference, entries, entryValues);
            // Selects by code, so the profile's home country must be one of the codes just set for
            // an entry to appear selected.
            countryPreference.setValue(profile.getHomeCountry());
            // ListPreference formats a "%s" summary with the selected entry, so the summary shows
            // the country name for the chosen code.
            countryPreference.setSummary("%s");
            countryPreference.setEnabled(true);
        }
    }

    /**
     * Mirrors handleNewCountryList for the language preference, matching the profile's language
     * code against the language codes.
     */
    private void handleNewLanguageList(List<ISOData> newLanguages) {
        if (profile == null) {
            getLoaderManager().restartLoader(ProfileQuery._TOKEN, null, this);
        } else {
            languages = newLanguages;
            String[] entries = new String[languages.size()];
            String[] entryValues = new String[languages.size()];
            for (int i = 0; i < languages.size(); i++) {
                entries[i] = languages.get(i).getName();
                entryValues[i] = languages.get(i).getCode();
            }
            setPreferenceValues(languagePreference, entries, entryValues);
            languagePreference.setValue(profile.getLanguage());
            languagePreference.setSummary("%s");
            languagePreference.setEnabled(true);
        }
    }

    /**
     * Values come straight from the preferences and can be null for a list whose values were never
     * loaded or set.
     */
    public ProfileSettings getCurrentProfileSettings() {
        return new ProfileSettings(
                countryPreference.getValue(),
                languagePreference.getValue(),
                datePreference.getValue(),
                emailPreference.isChecked());
    }

    /**
     * Returns only checked genres, as ids with no name; persistGenresToDB instead keeps every
     * genre with its title and check state.
     */
    public List<Genre> getCurrentGenreList() {
        List<Genre> genres = new ArrayList<>();
        for (int i = 0; i < ctgGenres.getPreferenceCount(); i++) {
            CheckBoxPreference pref = (CheckBoxPreference) ctgGenres.getPreference(i);

            if (pref.isChecked()) {
                genres.add(new Genre(pref.getKey(), null));
            }
        }
        return genres;
    }

    /**
     * True only if a tracked profile key was written and at least one value differs from the
     * loaded profile; a null list or date value counts as unchanged. For example, with a profile
     * country of BE and the country preference now at NL, the result is true; switching back to BE
     * makes it false even though the flag stays set. Relies on profile being loaded whenever the
     * flag is set.
     */
    public boolean hasProfileInfoChanged() {
        return profileSettingsChanged &&
                ((countryPreference.getValue() != null && !countryPreference.getValue().equals(profile.getHomeCountry()))
                        || (languagePreference.getValue() != null && !languagePreference.getValue().equals(profile.getLanguage()))
                        || (datePreference.getValue() != null && !datePreference.getValue().equals(profile.getBirthday()))
                        || emailPreference.isChecked() != profile.hasEmailOptin());
    }

    /**
     * Reports only the flag, so unlike profile changes, toggling a genre back to its original
     * state still counts as changed.
     */
    public boolean hasGenreListChanged() {
        return genresChanged;
    }

    private interface ProfileQuery {
        /**
         * Loader ids must stay distinct across the four query interfaces, because onCreateLoader
         * and onLoadFinished choose the query by id.
         */
        final int _TOKEN = 7;
        /**
         * Column order matters: onLoadFinished reads by index, with 0 as _id and 1 to 6 mapped to
         * country, language, birthday, first name, last name and email opt-in.
         */
        final String[] PROJECTION = new String[]{
                "_id",
                "profile_home_country",
                "profile_language",
                "profile_birthday",
                "profile_first_name",
                "profile_last_name",
                "profile_email_optin",
        };
    }

    private interface GenresQuery {
        final int _TOKEN = 1;
        /**
         * Index 1 is the genre id, 2 its name and 3 a flag where any nonzero value means checked.
         */
        final String[] PROJECTION = new String[]{
                "_id",
                "genre_id",
                "genre_name",
                "genre_checked",
        };
    }

    private interface CountriesQuery {
        final int _TOKEN = 5;
        /**
         * Countries and languages share this layout; indexes 1 and 2 are passed in that order to
         * the ISOData constructor.
         */
        final String[] PROJECTION = new String[]{
                "_id",
                "iso_code",
                "iso_name",
        };
    }

    private interface LanguagesQuery {
        final int _TOKEN = 6;
        final String[] PROJECTION = new String[]{
                "_id",
                "iso_code",
                "iso_name",
        };
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns null for an id not listed here; each case queries the whole table at its content
        // URI with no selection or sort order.
        CursorLoader loader = null;
        switch (id) {
            case GenresQuery._TOKEN: {
                loader = new CursorLoader(getActivity(), IdentifyContract.Genres.CONTENT_URI,
                        GenresQuery.PROJECTION, null, null, null);
                break;
            }
            case CountriesQuery._TOKEN: {
                loader = new CursorLoader(getActivity(), IdentifyContract.Countries.CONTENT_URI,
                        CountriesQuery.PROJECTION, null, null, null);
                break;
            }
            case LanguagesQuery._TOKEN: {
                loader = new CursorLoader(getActivity(), IdentifyContract.Languages.CONTENT_URI,
                        LanguagesQuery.PROJECTION, null, null, null);
                break;
            }
            case ProfileQuery._TOKEN: {
                loader = new CursorLoader(getActivity(), IdentifyContract.Profiles.CONTENT_URI,
                        ProfileQuery.PROJECTION, null, null, null);
                break;
            }
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case GenresQuery._TOKEN: {
                // Unlike the country and language cases, an empty genre cursor is accepted and
                // leaves the category empty.
                if (data != null) {
                    // Registering the notification URI lets the cursor be notified, and the loader
                    // reload, when the provider reports changes under that path.
                    data.setNotificationUri(getActivity().getContentResolver(),
                            IdentifyContract.BASE_CONTENT_URI.buildUpon().appendPath("genres").build());
                    ArrayList<Genre> genres = new ArrayList<>(data.getCount());
                    while (data.moveToNext()) {
                        Genre g = new Genre(
                                data.getString(1),
                                data.getString(2));
                        g.setSelected(data.getInt(3) != 0);
                        genres.add(g);
                    }
                    handleNewGenreList(genres);
                } else {
                    Timber.e("Cursor was null for genres!");
                }
                break;
            }
            case CountriesQuery._TOKEN: {
                // An empty country cursor is treated like a missing one: it is logged, and the
                // preference keeps whatever entries it had before.
                if (data != null && data.getCount() > 0) {
                    data.setNotificationUri(getActivity().getContentResolver(),
                            IdentifyContract.BASE_CONTENT_URI.buildUpon().appendPath("countries").build());
                    ArrayList<ISOData> countries = new ArrayList<>(data.getCount());
                    while (data.moveToNext()) {
                        countries.add(new ISOData(
                                data.getString(1),
                                data.getString(2)));
                    }
                    handleNewCountryList(countries);
                } else {
                    Timber.e("Cursor was null for countries");
                }
                break;
            }
            case LanguagesQuery._TOKEN: {
                if (data != null && data.getCount() > 0) {
                    data.setNotificationUri(getActivity().getContentResolver(),
                            IdentifyContract.BASE_CONTENT_URI.buildUpon().appendPath("languages").build());
                    ArrayList<ISOData> languages = new ArrayList<>(data.getCount());
                    while (data.moveToNext()) {
                        languages.add(new ISOData(
                                data.getString(1),
                                data.getString(2)));
                    }
                    handleNewLanguageList(languages);
                } else {
                    Timber.e("Cursor was null for languages");
                }
                break;
            }
            case ProfileQuery._TOKEN: {
                // Requires exactly one profile row; any other count leaves profile and the
                // preferences as they were, and no lists are requested.
                if (data != null && !data.isClosed() && data.getCount() == 1) {
                    data.setNotificationUri(getActivity().getContentResolver(),
                            IdentifyContract.BASE_CONTENT_URI.buildUpon().appendPath("profile").build());
                    // Moves to the only row before reading; the column indexes follow
                    // ProfileQuery.PROJECTION.
                    data.moveToFirst();
                    profile = new Profile.ProfileBuilder()
                            .setHomeCountry(data.getString(1))
                            .setLanguage(data.getString(2))
                            .setBirthDay(data.getString(3))
                            .setFirstName(data.getString(4))
                            .setLastName(data.getString(5))
                            .setEmailOptin(data.getInt(6) != 0)
                            .build();
                    handleNewProfile();
                    // Starting the list loaders only here, after profile is set, lets their
                    // handlers select the current country and language.
                    reloadLists();
                }
                break;
            }
        }
    }

    /**
     * Nothing is released here; the handlers copy cursor data into lists and preferences, so no
     * cursor is kept after onLoadFinished.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key other than these four profile keys sets genresChanged; for example, toggling a
        // genre checkbox, keyed by its genre id, sets genresChanged, while picking a new language
        // sets profileSettingsChanged.
        if (key.equals("language") || key.equals("country") || key.equals("birthdate") || key.equals("emailOptIn"))
            profileSettingsChanged = true;
        else
            genresChanged = true;

    }

    public void persistNewProfileSettingsToDB() {
        // Builds the profile from the current preference values, falling back to the loaded
        // profile's country or language when that list value is null; birthday and email opt-in
        // are taken from the preferences as they are, so profile must already be loaded.
        dbUtil.updateProfileSettingsToDB(
                new Profile.ProfileBuilder()
                        .setHomeCountry(countryPreference.getValue() == null ? profile.getHomeCountry() : countryPreference.getValue())
                        .setLanguage(languagePreference.getValue() == null ? profile.getLanguage() : languagePreference.getValue())
                        .setBirthDay(datePreference.getValue())
                        .setFirstName(profile.getFirstName())
                        .setEmailOptin(emailPreference.isChecked())
                        .build());
    }

    public void persistGenresToDB() {
        List<Genre> genres = new ArrayList<>();
        for (int i = 0; i < ctgGenres.getPreferenceCount(); i++) {
            CheckBoxPreference pref = (CheckBoxPreference) ctgGenres.getPreference(i);
            // Keeps every genre, checked or not, with its title as the name, so the stored list is
            // a full copy of the category; it is saved with the same true argument that reload
            // passes.
            Genre g = new Genre(pref.getKey(), pref.getTitle().toString());
            g.setSelected(pref.isChecked());
            genres.add(g);
        }
        dbUtil.saveGenresToDB(genres, true);
    }
}
