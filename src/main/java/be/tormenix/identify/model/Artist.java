/*
 * Artist record filled by Gson; annotated fields map to hyphenated JSON keys and the rest use
 * their field names.
 */
package be.tormenix.identify.model;

import com.google.gson.annotations.SerializedName;

public class Artist {

    @SerializedName("display-name")
    private String displayName;

    private String uuid;

    @SerializedName("number-of-followers")
    private Integer numberOfFollowers;

    public void setNumberOfFollowers(Integer numberOfFollowers) {
        this.numberOfFollowers = numberOfFollowers;
    }

    /**
     * Only this flag and the follower count have setters, so they are the only fields that change
     * after parsing.
     */
    public void setAlreadyFollowed(boolean alreadyFollowed) {
        this.alreadyFollowed = alreadyFollowed;
    }

    /**
     * Server-supplied display text; setNumberOfFollowers does not update it, so the two can
     * disagree after a local change.
     */
    @SerializedName("number-of-followers-label")
    private String numberOfFollowersFormatted;

    @SerializedName("home-country-iso")
    private String homeCountryIso;

    @SerializedName("already-followed")
    private Boolean alreadyFollowed;

    @SerializedName("large-picture")
    private String largePicture;

    @SerializedName("follow-source")
    private String followSource;

    /**
     * Boxed, so a key absent from the JSON leaves it null.
     */
    private Boolean anonymous;

    private Boolean verified;

    // getters
    public String getDisplayName() {
        return displayName;
    }

    public String getUuid() {
        return uuid;
    }

    public Integer getNumberOfFollowers() {
        return numberOfFollowers;
    }

    public String getNumberOfFollowersFormatted() {
        return numberOfFollowersFormatted;
    }

    public String getHomeCountryIso() {
        return homeCountryIso;
    }

    /**
     * Unboxes the Boolean, so the JSON must have contained already-followed; isAnonymous and
     * isVerified have the same requirement.
     */
    public boolean isAlreadyFollowed() {
        return alreadyFollowed;
    }

    public String getLargePicture() {
        return largePicture;
    }

    public String getFollowSource() {
        return followSource;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isVerified() {
        return verified;
    }
}
