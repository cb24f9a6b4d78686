/*
 * Holds a login reply: status, token, the user's name, country, four image URLs, a message and a
 * numeric date, with hyphenated JSON keys mapped by @SerializedName. Only token, message and date
 * have getters, and toString prints every field.
 */
package be.tormenix.identify.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    private String status;
    private String token;
    @SerializedName("first-name")
    private String firstName;
    @SerializedName("last-name")
    private String lastName;
    @SerializedName("home-country")
    private String country;
    @SerializedName("square-image")
    private String squareImage;
    @SerializedName("small-image")
    private String smallImage;
    @SerializedName("large-image")
    private String largeImage;
    @SerializedName("normal-image")
    private String normalImage;
    private String message;
    /**
     * A primitive long, so a missing date key reads as 0.
     */
    private long date;

    /**
     * Null when the reply has no token key.
     */
    public String getToken() {
        return token;
    }

    /**
     * Null when the reply has no message key.
     */
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
               "firstName='" + firstName + '\'' +
               ", lastName='" + lastName + '\'' +
               ", status='" + status + '\'' +
               ", token='" + token + '\'' +
               ", country='" + country + '\'' +
               ", squareImage='" + squareImage + '\'' +
               ", smallImage='" + smallImage + '\'' +
               ", normalImage='" + normalImage + '\'' +
               ", largeImage='" + largeImage + '\'' +
               ", message='" + message + '\'' +
               ", date=" + date +
               '}';
    }

    public long getDate() {
        return date;
    }

}
