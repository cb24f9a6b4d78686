/*
 * Stands in for the IDENTIFY web service by answering its interface calls from JSON files bundled
 * as raw resources, without touching the network. Most methods open a raw resource, parse it into
 * the response type with the shared Gson instance through the reader RestUtil supplies, and pass
 * the object to the caller's Callback.success on the calling thread before returning. getNextSong
 * instead posts its result to the main looper one second later, the one-argument getProfile
 * returns the object, and logout reads no file at all. Apart from the vote status in voteCast,
 * request arguments such as tokens, counts, paging keys and bodies are not read, so repeated calls
 * to a method yield the same data. Some methods pass a Response with status 200 or 204 and an
 * empty header list, and the rest pass null; in both cases IdentifyCallback.success finds no
 * in-grace header and starts no new login flow.
 */
package be.tormenix.identify.retrofit;

import android.content.Context;
import android.os.Handler;

import be.tormenix.identify.request.CastVote;
import be.tormenix.identify.request.ProfileSettings;
import be.tormenix.identify.response.AddToPlaylistResponse;
import be.tormenix.identify.response.ArtistDetailResponse;
import be.tormenix.identify.response.CountriesResponse;
import be.tormenix.identify.response.FollowsResponse;
import be.tormenix.identify.response.GeneralResponse;
import be.tormenix.identify.response.GenresResReq;
import be.tormenix.identify.response.LanguagesResponse;
import be.tormenix.identify.response.LoginResponse;
import be.tormenix.identify.response.NextSongResponse;
import be.tormenix.identify.response.PlayListResponse;
import be.tormenix.identify.response.ProfileResponse;
import be.tormenix.identify.response.ProfileSettingsResponse;
import be.tormenix.identify.response.SearchArtistResponse;
import be.tormenix.identify.response.SongDetailsResponse;
import be.tormenix.identify.response.Top100Response;
import be.tormenix.identify.response.VoterTopResponse;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.util.RestUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.idm.identify.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Path;

import timber.log.Timber;

/**
 * Needs a Context whose resources hold every raw JSON file named below; the same Context supplies
 * the main looper for getNextSong.
 */
public class MockIdentifyWebService implements IdentifyWebService {

    /**
     * Used for getResources to open the raw files and for getMainLooper in getNextSong, and held
     * for the object's whole lifetime.
     */
    private final Context context;

    /**
     * Default-configured Gson shared by all methods: JSON keys map to the response classes' field
     * names, unknown keys are skipped, and fields absent from a file keep their default values.
     */
    private final Gson gson;

    public MockIdentifyWebService(Context context) {
        this.context = context;
        gson = new GsonBuilder().create();
    }

    @Override
    public void voteCast(CastVote cv, String token, Callback<SongDetailsResponse> mCallback) {
        // Only an exact, case-sensitive "up" status gets parsed song details; any other value gets
        // a null body with status 204. The status must not be null, or this comparison throws
        // before any callback runs.
        if (cv.getStatus().equals("up")) {
            InputStream in = context.getResources().openRawResource(R.raw.votecastresponse);
            try {
                // The try block can throw IOException only from RestUtil's reader; a malformed
                // file makes Gson throw an unchecked exception instead, which is not caught here
                // and reaches the caller.
                SongDetailsResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), SongDetailsResponse.class);
                List<Header> headers = new ArrayList<>();
                // Status 200 with an empty header list, so an IdentifyCallback receiving it sees
                // no in-grace header and does not renew the session.
                mCallback.success(response, new Response("www.google.be", 200, "Up", headers, null));
            }
            catch (IOException e) {
                // On IOException only the message is logged: the callback gets neither success nor
                // failure, so a caller waiting on it is never answered.
                Timber.e(e.getMessage());
            }
        } else {
            List<Header> headers = new ArrayList<>();
            // Callbacks for voteCast must accept a null result, since every non-up vote is
            // answered with status 204 and no body.
            mCallback.success(null, new Response("www.google.be", 204, "Shit", headers, null));
        }
    }

    @Override
    public void loginFacebook(@Path("token") String token, Callback<LoginResponse> mCallback) {
        // The Facebook token is not read, so every token gets the same bundled login response.
        InputStream in = context.getResources().openRawResource(R.raw.loginfacebookresponse);
        try {
            LoginResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), LoginResponse.class);
            // A null Response is passed, so callbacks must not read status or headers here;
            // IdentifyCallback.success checks for null and skips its grace check.
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void renewSession(@Path("token") String fbtoken, String token, Callback<LoginResponse> mCallback) {
        // Renewal reuses the login file, so a renewed session carries exactly the data a fresh
        // Facebook login would.
        InputStream in = context.getResources().openRawResource(R.raw.loginfacebookresponse);
        try {
            LoginResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), LoginResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void logout(String token, Callback<String> mCallback) {
        // Answers at once with 204, no headers and a null body, reading no resource, so this call
        // has no failure path.
        mCallback.success(null, new Response("MOCK", 204, "MOCK", new ArrayList<Header>(0), null));
    }

    @Override
    public void getNextSong(String token, boolean force, Callback<NextSongResponse> mCallback) {
        InputStream in = context.getResources().openRawResource(R.raw.nextsongresponse);
        try {
            NextSongResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), NextSongResponse.class);
            // Final copies let the anonymous Runnable below capture the callback and the parsed
            // response.
            final Callback<NextSongResponse> mCb = mCallback;
            final NextSongResponse resp = response;
            // A Handler on the main looper runs success on the UI thread, whichever thread called
            // getNextSong.
            Handler mainHandler = new Handler(context.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    mCb.success(resp, null);
                }
            };
            // Delivery waits 1000 ms, so unlike the other methods this one returns before success
            // runs, and callers must not expect the result on return.
            mainHandler.postDelayed(myRunnable, 1000);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getProfile(String token, Callback<ProfileResponse> mCallback) {
        InputStream in = context.getResources().openRawResource(R.raw.profileresponse);
        try {
            ProfileResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), ProfileResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    /**
     * Blocking variant: it returns the parsed profile directly, or null when reading fails, so
     * callers must check for null.
     */
    @Override
    public ProfileResponse getProfile(String token) {
        InputStream in = context.getResources().openRawResource(R.raw.profileresponse);
        ProfileResponse response = null;
        try {
            response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), ProfileResponse.class);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
        return response;
    }

    @Override
    public void getProfileSettings(String token, Callback<ProfileSettingsResponse> mCallback) {
        // Reads a different file from storeProfileSettings, so settings fetched after a store need
        // not match what the store reported.
        InputStream in = context.getResources().openRawResource(R.raw.profilesettingsresponse);
        try {
            ProfileSettingsResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), ProfileSettingsResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void storeProfileSettings(@Body ProfileSettings settings, String token, Callback<ProfileSettingsResponse> mCallback) {
        // The settings body is neither read nor echoed back; the reply always comes from the
        // bundled file.
        InputStream in = context.getResources().openRawResource(R.raw.storeprofilesettingsresponse);
        try {
            ProfileSettingsResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), ProfileSettingsResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getAllAvailableCountries(String eTag, Callback<CountriesResponse> mCallback) {
        // The eTag is not compared, so this call never answers 304 and always returns the full
        // list with status 200 and no ETag header for the caller to keep.
        InputStream in = context.getResources().openRawResource(R.raw.countriesresponse);
        try {
            CountriesResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), CountriesResponse.class);
            List<Header> headers = new ArrayList<>();
            mCallback.success(response, new Response("www.google.be", 200, "Countries", headers, null));
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getAllAvailableLanguages(String eTag, Callback<LanguagesResponse> mCallback) {
        // Same pattern as the countries call: full data, status 200 and empty headers for any
        // eTag.
        InputStream in = context.getResources().openRawResource(R.raw.languagesresponse);
        try {
            LanguagesResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), LanguagesResponse.class);
            List<Header> headers = new ArrayList<>();
            mCallback.success(response, new Response("www.google.be", 200, "Languages", headers, null));
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void ping(String token, Callback<GeneralResponse> mCallback) {
        // The token is not checked, so ping always reports the bundled result.
        InputStream in = context.getResources().openRawResource(R.raw.pingresponse);
        try {
            GeneralResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), GeneralResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void pingService(Callback<GeneralResponse> mCallback) {
        // Needs no token and reads its own file, separate from the one ping uses.
        InputStream in = context.getResources().openRawResource(R.raw.pingserviceresponse);
        try {
            GeneralResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), GeneralResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getApiVersion(Callback<GeneralResponse> mCallback) {
        // The version comes from a fixed file, so any check against it sees the same value on
        // every call.
        InputStream in = context.getResources().openRawResource(R.raw.apiversionresponse);
        try {
            GeneralResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), GeneralResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getGenres(Callback<GenresResReq> mCallback) {
        // getGenres and getSettingsGenres read separate files, so the general genre list and the
        // user's genre settings can differ.
        InputStream in = context.getResources().openRawResource(R.raw.genresresponse);
        try {
            GenresResReq response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), GenresResReq.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getSettingsGenres(String token, Callback<GenresResReq> mCallback) {
        InputStream in = context.getResources().openRawResource(R.raw.settingsgenresresponse);
        try {
            GenresResReq response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), GenresResReq.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void putGenres(String token, @Body GenresResReq genres, Callback<GenresResReq> mCallback) {
        // The genres sent in the body are ignored, and the reply comes from a fixed file.
        InputStream in = context.getResources().openRawResource(R.raw.putgenresresponse);
        try {
            GenresResReq response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), GenresResReq.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void follow(@Path("publisheruuid") String publisherUuid, @Path("source") String source, String token, Callback<GeneralResponse> mCallback) {
        // Publisher id and source are not read, so every follow, whatever its target, gets the
        // same reply.
        InputStream in = context.getResources().openRawResource(R.raw.followresponse);
        try {
            GeneralResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), GeneralResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void unfollow(@Path("publisheruuid") String publisheruuid, String token, Callback<GeneralResponse> mCallback) {
        // Returns the bundled reply for any publisher, including one that was never followed.
        InputStream in = context.getResources().openRawResource(R.raw.unfollowresponse);
        try {
            GeneralResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), GeneralResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getFollowers(@Path("count") int count, String token, Callback<FollowsResponse> mCallback) {
        // count does not limit the result; the list holds however many entries the file has.
        InputStream in = context.getResources().openRawResource(R.raw.followsresponse);
        try {
            FollowsResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), FollowsResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getNextFollowers(@Path("count") int count, @Path("last-key") String lastKey, @retrofit.http.Header("token") String token, Callback<FollowsResponse> mCallback) {
        // Reads a separate next-page file and ignores lastKey, so every next-page request yields
        // that same page.
        InputStream in = context.getResources().openRawResource(R.raw.followsnextresponse);
        try {
            FollowsResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), FollowsResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getPlaylistSongs(@Path("count") int count, @retrofit.http.Header("token") String token, Callback<PlayListResponse> mCallback) {
        // count is not applied; the number of songs is set by the file.
        InputStream in = context.getResources().openRawResource(R.raw.playlistresponse);
        try {
            PlayListResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), PlayListResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getNextPlaylistSongs(@Path("count") int count, @Path("last-key") String lastKey, @retrofit.http.Header("token") String token, Callback<PlayListResponse> mCallback) {
        // Reads the same resource as getPlaylistSongs and ignores both count and lastKey.
        InputStream in = context.getResources().openRawResource(R.raw.playlistresponse);
        try {
            PlayListResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), PlayListResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getDetailsPlaylistSongInfo(@Path("uuid") String uuid, @retrofit.http.Header("token") String token, Callback<SongDetailsResponse> mCallback) {
        InputStream in = context.getResources().openRawResource(R.raw.songdetailresponse);
        try {
            SongDetailsResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), SongDetailsResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void addSongToPlaylist(@Path("uuid") String uuid, @retrofit.http.Header("token") String token, Callback<AddToPlaylistResponse> mCallback) {
        InputStream in = context.getResources().openRawResource(R.raw.songdetailresponse);
        try {
            AddToPlaylistResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), AddToPlaylistResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void removeSongFromPlaylist(@Path("uuid") String uuid, @retrofit.http.Header("token") String token, Callback<GeneralResponse> mCallback) {
        InputStream in = context.getResources().openRawResource(R.raw.apiversionresponse);
        try {
            GeneralResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), GeneralResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getVoterTop(@retrofit.http.Header("If-None-Match") String eTag, Callback<VoterTopResponse> mCallback) {
        // The If-None-Match value is not compared, so this call never yields 304 and always
        // returns the full ranking with status 200 and no headers.
        InputStream in = context.getResources().openRawResource(R.raw.votertopresponse);
        try {
            VoterTopResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), VoterTopResponse.class);
            List<Header> headers = new ArrayList<>();
            mCallback.success(response, new Response("www.google.be", 200, "VoterTop", headers, null));
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getArtiststForSearch(@Path("name") String searchString, @retrofit.http.Header("token") String token, Callback<SearchArtistResponse> mCallback) {
        // The search string is not read, so every query returns the same artists.
        InputStream in = context.getResources().openRawResource(R.raw.searchartistresponse);
        try {
            SearchArtistResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), SearchArtistResponse.class);
            List<Header> headers = new ArrayList<>();
            mCallback.success(response, new Response("www.google.be", 200, "VoterTop", headers, null));
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getNextArtiststForSearch(@Path("name") String searchString, @Path("page") String nextIndex, @retrofit.http.Header("token") String token, Callback<SearchArtistResponse> mCallback) {
        // Both the search string and the page index are ignored, so every page holds the same
        // artists as the first search.
        InputStream in = context.getResources().openRawResource(R.raw.searchartistresponse);
        try {
            SearchArtistResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), SearchArtistResponse.class);
            List<Header> headers = new ArrayList<>();
            mCallback.success(response, new Response("www.google.be", 200, "VoterTop", headers, null));
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getArtistDetail(@Path("publisheruuid") String publisheruuid, @retrofit.http.Header("token") String token, Callback<ArtistDetailResponse> mCallback) {
        // Returns the same artist details for any publisher id.
        InputStream in = context.getResources().openRawResource(R.raw.artistdetailresponse);
        try {
            ArtistDetailResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), ArtistDetailResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getTop100(String eTag, String token, Callback<Top100Response> mCallback) {
        // eTag and token are ignored, and the list always comes back in full with status 200 and
        // no headers.
        InputStream in = context.getResources().openRawResource(R.raw.top100response);
        try {
            Top100Response response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), Top100Response.class);
            List<Header> headers = new ArrayList<>();
            mCallback.success(response, new Response("www.google.be", 200, "Top100", headers, null));
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void getDetailsSongInfo(@Path("uuid") String uuid, @retrofit.http.Header("token") String token, Callback<SongDetailsResponse> mCallback) {
        // Shares the song detail file with getDetailsPlaylistSongInfo, so both return the same
        // song for any uuid.
        InputStream in = context.getResources().openRawResource(R.raw.songdetailresponse);
        try {
            SongDetailsResponse response = gson.fromJson(RestUtil.getJsonReaderForInputStream(in), SongDetailsResponse.class);
            mCallback.success(response, null);
        }
        catch (IOException e) {
            Timber.e(e.getMessage());
        }
    }
}
