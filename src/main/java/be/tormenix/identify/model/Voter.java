/*
 * Ranked voter entry created by Gson from hyphenated JSON keys or through the Builder; all fields
 * are final. getChartPositionChangeInt maps the movement code "UP" to 1 and "DOWN" to -1,
 * returning 0 for any other string.
 */
package be.tormenix.identify.model;

import com.google.gson.annotations.SerializedName;

public class Voter {

    @SerializedName("country-iso")
    private final String countryIso;
    @SerializedName("first-name")
    private final String firstName;
    @SerializedName("last-name")
    private final String lastName;
    /**
     * Has no annotation, so it maps to the JSON key "position" and stays 0 when that key is
     * absent.
     */
    private final int position;
    private final String picture;
    @SerializedName("position-change")
    private final String chartPositionChange;

    /**
     * Private, so the Builder is the only caller; chartPositionChange comes before picture here,
     * unlike the field order.
     */
    private Voter(String countryIso, String firstName, String lastName, int position, String chartPositionChange, String picture) {
        this.countryIso = countryIso;
        this.firstName = firstName;
        this.lastName = lastName;
        this.position = position;
        this.chartPositionChange = chartPositionChange;
        this.picture = picture;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public int getPosition() {
        return position;
    }

    public String getPicture() {
        return picture;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Joins with a single space and no null check, so a missing last name shows up as the text
     * "null".
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    public String getChartPositionChange() {
        return chartPositionChange;
    }

    public int getChartPositionChangeInt() {
        // Same mapping as SongInfo's chart change: "UP" gives 1, "DOWN" gives -1 and any other
        // string gives 0; a null code throws, so it must be present.
        switch (chartPositionChange) {
            case "DOWN":
                return -1;
            case "UP":
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Unset strings stay null and position stays 0; each build call gives a new Voter from the
     * values set so far.
     */
    public static class Builder {
        private String countryIso;
        private String firstName;
        private String lastName;
        private int position;
        private String picture;
        private String chartPositionChange;

        public Builder setCountryIso(String countryIso) {
            this.countryIso = countryIso;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setChartPositionChange(String chartPositionChange) {
            this.chartPositionChange = chartPositionChange;
            return this;
        }

        public Voter build() {
            // Arguments must match the constructor's order; swapping picture and
            // chartPositionChange would still compile.
            return new Voter(countryIso, firstName, lastName, position, chartPositionChange, picture);
        }
    }
}
