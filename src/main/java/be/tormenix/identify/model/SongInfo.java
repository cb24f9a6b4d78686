/*
 * Chart entry for a song, created either by Gson from JSON, where the hyphenated keys map onto the
 * annotated fields, or through the Builder. Gson fills the final fields by reflection without
 * calling the constructor, while the Builder goes through the private constructor.
 * getChartPositionChangeInt and getVoteInt turn the server's string codes into -1, 0 or 1 for the
 * UI, and isPlaying holds local playback state that is never read from or written to JSON.
 */
package be.tormenix.identify.model;

import com.google.gson.annotations.SerializedName;

public class SongInfo {

    @SerializedName("main-publisher-country-iso")
    private final String mainPublisherCountryIso;

    @SerializedName("main-publisher-display-name")
    private final String mainPublisherDisplayName;

    @SerializedName("main-publisher-country")
    private final String mainPublisherCountry;

    @SerializedName("main-publisher-picture")
    private final String mainPublisherPicture;

    @SerializedName("song-uuid")
    private final String uuid;

    @SerializedName("chart-position-change")
    private final String chartPositionChange;

    /**
     * Boxed, so it is null when the JSON lacks the key or when the Builder never had setVerified
     * called.
     */
    @SerializedName("main-publisher-verified")
    private final Boolean verified;

    /**
     * Builder-made instances always hold null here because the Builder never assigns it;
     * Gson-parsed ones take the JSON value.
     */
    private final Boolean available;
    private final String vote;

    private final String genre;
    /**
     * Defaults to 0 when the JSON has no position key or the Builder never set one.
     */
    private final int position;
    private final String title;

    /**
     * transient makes Gson skip the field, so it always starts false and is only changed through
     * setPlaying.
     */
    private transient boolean isPlaying = false;

    private SongInfo(String mainPublisherCountryIso, String mainPublisherCountry, String mainPublisherDisplayName,
                     String mainPublisherPicture, String genre, int position, String uuid, String title,
                     String chartPositionChange, String vote, Boolean verified, Boolean available) {
        this.mainPublisherCountryIso = mainPublisherCountryIso;
        this.mainPublisherCountry = mainPublisherCountry;
        this.mainPublisherDisplayName = mainPublisherDisplayName;
        this.mainPublisherPicture = mainPublisherPicture;
        this.genre = genre;
        this.position = position;
        this.uuid = uuid;
        this.title = title;
        this.chartPositionChange = chartPositionChange;
        this.vote = vote;
        this.verified = verified;
        this.available = available;
    }

    /**
     * Returns the boxed value, so callers must expect null as well as true or false.
     */
    public Boolean isAvailable() {
        return available;
    }

    public String getMainPublisherCountryIso() {
        return mainPublisherCountryIso;
    }

    public String getMainPublisherCountry() {
        return mainPublisherCountry;
    }

    public String getMainPublisherPicture() {
        return mainPublisherPicture;
    }

    public String getMainPublisherDisplayName() {
        return mainPublisherDisplayName;
    }

    public String getGenre() {
        return genre;
    }

    public int getPosition() {
        return position;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getChartPositionChange() {
        return chartPositionChange;
    }

    public int getChartPositionChangeInt() {
        // Upper-case codes: "UP" gives 1 and "DOWN" gives -1; any other string, including
        // lower-case "up", gives 0. A switch on a null String throws, so chartPositionChange must
        // be set.
        switch (chartPositionChange) {
            case "DOWN":
                return -1;
            case "UP":
                return 1;
            default:
                return 0;
        }
    }

    public int getVoteInt() {
        // Lower-case codes, unlike the chart change: "up" gives 1 and "down" gives -1; any other
        // string gives 0. A null vote throws.
        switch (vote) {
            case "up":
                return 1;
            case "down":
                return -1;
            default:
                return 0;
        }
    }

    /**
     * Unboxing requires verified to be non-null.
     */
    public boolean isVerified() {
        return verified;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public String getVote() {
        return vote;
    }

    @Override
    public String toString() {
        // Leaves out the display name, vote, verified, available and playing state.
        return "SongInfo{" +
                "mainPublisherCountryIso='" + mainPublisherCountryIso + '\'' +
                ", mainPublisherCountry='" + mainPublisherCountry + '\'' +
                ", mainPublisherPicture='" + mainPublisherPicture + '\'' +
                ", genre='" + genre + '\'' +
                ", position=" + position +
                ", uuid='" + uuid + '\'' +
                ", title='" + title + '\'' +
                ", chartPositionChange='" + chartPositionChange + '\'' +
                '}';
    }

    /**
     * Unset strings stay null and position stays 0; build can be called repeatedly, and each call
     * gives a new SongInfo.
     */
    public static class Builder {

        private String mainPublisherCountryIso;
        private String mainPublisherDisplayName;
        private String mainPublisherCountry;
        private String mainPublisherPicture;
        private String genre;
        private int position;
        private String uuid;
        private String title;
        private Boolean verified;
        private Boolean available;
        private String chartPositionChange;
        private String vote;

        public Builder setMainPublisherCountryIso(String mainPublisherCountryIso) {
            this.mainPublisherCountryIso = mainPublisherCountryIso;
            return this;
        }

        public Builder setMainPublisherCountry(String mainPublisherCountry) {
            this.mainPublisherCountry = mainPublisherCountry;
            return this;
        }

        public Builder setMainPublisherDisplayName(String mainPublisherDisplayName) {
            this.mainPublisherDisplayName = mainPublisherDisplayName;
            return this;
        }

        public Builder setMainPublisherPicture(String mainPublisherPicture) {
            this.mainPublisherPicture = mainPublisherPicture;
            return this;
        }

        public Builder setGenre(String genre) {
            this.genre = genre;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setChartPositionChange(String chartPositionChange) {
            this.chartPositionChange = chartPositionChange;
            return this;
        }

        public Builder setVote(String vote) {
            this.vote = vote;
            return this;
        }

        /**
         * Takes a primitive, which is autoboxed, so a Builder cannot store null once this has been
         * called.
         */
        public Builder setVerified(boolean verified) {
            this.verified = verified;
            return this;
        }

        public SongInfo build() {
            // Arguments must follow the constructor's order, in which country comes before display
            // name, unlike the field declarations.
            return new SongInfo(mainPublisherCountryIso, mainPublisherCountry, mainPublisherDisplayName,
                    mainPublisherPicture, genre, position, uuid, title, chartPositionChange, vote, verified, available);
        }
    }
}
