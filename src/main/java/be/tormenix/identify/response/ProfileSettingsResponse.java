/*
 * Holds the saved birthday, home-country and language read from JSON; it has no getters, so the
 * values are visible only through toString.
 */
package be.tormenix.identify.response;

import com.google.gson.annotations.SerializedName;

public class ProfileSettingsResponse {
    private String birthday;
    @SerializedName("home-country")
    private String homeCountry;
    private String language;

    @Override
    public String toString() {
        return "ProfileSettingsResponse{" +
               "homeCountry='" + homeCountry + '\'' +
               ", language='" + language + '\'' +
               ", birthday='" + birthday + '\'' +
               '}';
    }
}
