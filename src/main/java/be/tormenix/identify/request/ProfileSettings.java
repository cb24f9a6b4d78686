/*
 * Holds the profile settings to send, all set once in the constructor; home-country and
 * email-optin use hyphenated JSON keys, language and birthday their field names.
 */
package be.tormenix.identify.request;

import com.google.gson.annotations.SerializedName;

public class ProfileSettings {
    @SerializedName("home-country")
    private String homeCountry;
    private String language;
    private String birthday;
    @SerializedName("email-optin")
    private boolean emailOptin;

    public ProfileSettings(String homeCountry, String language, String birthDay, boolean emailOptin) {
        this.homeCountry = homeCountry;
        this.language = language;
        this.birthday = birthDay;
        this.emailOptin = emailOptin;
    }
}
