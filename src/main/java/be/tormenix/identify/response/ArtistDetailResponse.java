/*
 * Holds an artist's detail record read from the JSON keys given by @SerializedName. The follower
 * count and both flags are wrapper types, so a missing key stays null. Their getters turn null
 * into 0 or false, while every other getter returns the stored value, which may be null.
 */
package be.tormenix.identify.response;

import com.google.gson.annotations.SerializedName;

public class ArtistDetailResponse {

    /**
     * Despite the label key name, the value must parse as a whole number to fit an Integer.
     */
    @SerializedName("number-of-followers-label")
    private Integer followers;

    @SerializedName("display-name")
    private String displayName;

    @SerializedName("large-picture")
    private String pictureUrl;

    @SerializedName("home-country-iso")
    private String countryIso;

    @SerializedName("home-country")
    private String country;

    private String bio;

    private Boolean verified;

    @SerializedName("already-followed")
    private Boolean following;

    @SerializedName("facebook-link")
    private String facebookLink;

    @SerializedName("twitter-link")
    private String twitterLink;

    @SerializedName("spotify-link")
    private String spotifyLink;

    @SerializedName("soundcloud-link")
    private String soundcloudLink;

    @SerializedName("beatport-link")
    private String beatportLink;

    /**
     * Unboxes behind a null check, so a missing count reads as 0 instead of throwing
     * NullPointerException.
     */
    public int getFollowers() {
        return followers == null ? 0 : followers;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public String getCountry() {
        return country;
    }

    public String getBio() {
        return bio;
    }

    /**
     * A missing verified key reads as false, and already-followed below does the same.
     */
    public boolean getVerified() {
        return verified == null ? false : verified;
    }

    public boolean getFollowing() {
        return following == null ? false : following;
    }

    public String getFacebookLink() {
        return facebookLink;
    }

    public String getTwitterLink() {
        return twitterLink;
    }

    public String getSpotifyLink() {
        return spotifyLink;
    }

    public String getSoundcloudLink() {
        return soundcloudLink;
    }

    public String getBeatportLink() {
        return beatportLink;
    }
}
