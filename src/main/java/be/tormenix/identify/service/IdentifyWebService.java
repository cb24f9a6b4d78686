/*
 * Declares the Retrofit client for the listener API. Each void method sends its request in the
 * background and hands the parsed response or the failure to its trailing Callback, while the one
 * method with a return type, the second getProfile, blocks and returns the body. Most calls carry
 * the session in a "token" header. Paged lists come in pairs: a first call that takes a page size,
 * then a "next" call that also takes the last key of the page before.
 */
package be.tormenix.identify.service;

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

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface IdentifyWebService {


    /**
     * Sends no token header, unlike ping below, which passes the session token.
     */
    @GET("/listener/ping-service")
    void pingService(Callback<GeneralResponse> callback);

    @GET("/listener/ping")
    void ping(@Header("token") String token, Callback<GeneralResponse> p);

    /**
     * The flag goes out as a query parameter, e.g. "?force=true".
     */
    @GET("/listener/next-song")
    void getNextSong(@Header("token") String token, @Query("force") boolean force, Callback<NextSongResponse> p);

    @PUT("/listener/delete-song-from-playlist/{uuid}")
    void removeSongFromPlaylist(@Path("uuid") String songUUID, @Header("token") String token, Callback<GeneralResponse> p);

    /**
     * Adds a fixed "with-url: true" header to every call; the playlist variant below sends no such
     * header.
     */
    @GET("/listener/songinfo-for-chartsong/{uuid}")
    @Headers("with-url:true")
    void getDetailsSongInfo(@Path("uuid") String uuid, @Header("token") String token, Callback<SongDetailsResponse> p);

    @GET("/listener/get-song-from-playlist/{uuid}")
    void getDetailsPlaylistSongInfo(@Path("uuid") String uuid, @Header("token") String token, Callback<SongDetailsResponse> p);

    @POST("/listener/vote")
    void voteCast(@Body CastVote cast, @Header("token") String token, Callback<SongDetailsResponse> p);

    @POST("/listener/add-song-to-playlist/{uuid}")
    void addSongToPlaylist(@Path("uuid") String uuid, @Header("token") String token, Callback<AddToPlaylistResponse> p);

    /**
     * Takes two tokens: childToken is placed in the URL path and existingToken goes in the "token"
     * header.
     */
    @GET("/listener/renew-session/{token}")
    void renewSession(@Path("token") String childToken, @Header("token") String existingToken, Callback<LoginResponse> p);

    /**
     * The Facebook token is inserted into the URL path, and no "token" header is sent.
     */
    @GET("/listener/login/facebook-token/{token}")
    void loginFacebook(@Path("token") String facebookToken, Callback<LoginResponse> loginResponseCallback);

    @GET("/listener/profile/settings/general")
    void getProfileSettings(@Header("token") String token, Callback<ProfileSettingsResponse> loginResponseCallback);

    @POST("/listener/profile/settings/general")
    void storeProfileSettings(@Body ProfileSettings settings, @Header("token") String p1, Callback<ProfileSettingsResponse> settingsResponse);

    @GET("/listener/genres")
    void getGenres(Callback<GenresResReq> response);

    @GET("/listener/profile")
    void getProfile(@Header("token") String token, Callback<ProfileResponse> pResponse);
    /**
     * Synchronous overload: it blocks the calling thread until the response arrives, so on Android
     * it cannot run on the main thread, and failures surface as a thrown RetrofitError rather than
     * a callback.
     */
    @GET("/listener/profile")
    ProfileResponse getProfile(@Header("token") String token);

    @GET("/listener/profile/settings/genres")
    void getSettingsGenres(@Header("token") String token, Callback<GenresResReq> response);

    /**
     * The genres object is serialized as the PUT request body, and the server's reply comes back
     * in the same type.
     */
    @PUT("/listener/profile/settings/genres")
    void putGenres(@Header("token") String token, @Body GenresResReq genresResReqs, Callback<GenresResReq> response);

    /**
     * If-None-Match carries an ETag from an earlier response, so the server can answer 304 Not
     * Modified instead of sending the chart again.
     */
    @GET("/listener/current-chart-songs/")
    void getTop100(@Header("If-None-Match") String etag, @Header("token") String token, Callback<Top100Response> response);

    /**
     * Unlike the song chart, this call sends no token header, only the ETag.
     */
    @GET("/listener/current-chart-listeners/")
    void getVoterTop(@Header("If-None-Match") String etag, Callback<VoterTopResponse> response);

    /**
     * count is the page size, placed in the path, e.g. "/listener/playlist-songs/20".
     */
    @GET("/listener/playlist-songs/{count}")
    void getPlaylistSongs(@Path("count") int count, @Header("token") String token, Callback<PlayListResponse> response);

    /**
     * lastKey is the key of the last item of the previous page, so the server continues after it.
     */
    @GET("/listener/playlist-songs/{count}/{last-key}/next")
    void getNextPlaylistSongs(@Path("count") int count, @Path("last-key") String lastKey, @Header("token") String token, Callback<PlayListResponse> response);

    @GET("/listener/countries")
    void getAllAvailableCountries(@Header("If-None-Match") String etag, Callback<CountriesResponse> response);

    @GET("/listener/languages")
    void getAllAvailableLanguages(@Header("If-None-Match") String etag, Callback<LanguagesResponse> response);

    @GET("/listener/publisher-profile/{publisheruuid}")
    void getArtistDetail(@Path("publisheruuid") String uuid, @Header("token") String token, Callback<ArtistDetailResponse> response);

    /**
     * The search text goes into the URL path; getNextArtiststForSearch adds a page segment after
     * it.
     */
    @GET("/listener/search-artists/{name}")
    void getArtiststForSearch(@Path("name") String name, @Header("token") String token, Callback<SearchArtistResponse> response);

    @GET("/listener/search-artists/{name}/{page}")
    void getNextArtiststForSearch(@Path("name") String name, @Path("page") String page, @Header("token") String token, Callback<SearchArtistResponse> response);

    @GET("/listener/api-version")
    void getApiVersion(Callback<GeneralResponse> versionCallback);

    /**
     * source is a second path segment after the publisher uuid; unfollow takes only the uuid.
     */
    @POST("/listener/follow/{publisheruuid}/{source}")
    void follow(@Path("publisheruuid") String publisheruuid, @Path("source") String source, @Header("token") String token, Callback<GeneralResponse> callback);

    @POST("/listener/unfollow/{publisheruuid}")
    void unfollow(@Path("publisheruuid") String publisheruuid, @Header("token") String token, Callback<GeneralResponse> gR);

    /**
     * Paged like the playlist: count sets the page size, and getNextFollowers continues from the
     * last key.
     */
    @GET("/listener/follows/{count}")
    void getFollowers(@Path("count") int count, @Header("token") String token, Callback<FollowsResponse> response);

    @GET("/listener/follows/{count}/{last-key}/next")
    void getNextFollowers(@Path("count") int count, @Path("last-key") String lastKey, @Header("token") String token, Callback<FollowsResponse> response);

    /**
     * The response is delivered as a String rather than a parsed response object.
     */
    @GET("/listener/logout")
    void logout(@Header("token") String token, final Callback<String> callback);
}
