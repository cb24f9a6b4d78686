/*
 * Holds a user's profile reply: listen and vote counts, name, birth date, chart position, gender,
 * achievements, language, country, follow count, four picture URLs and email opt-in. getProfile
 * turns these fields into a Profile through its builder. It parses the count strings into ints and
 * defaults a missing chart position to 0. getAchievements returns the stored list, and toString
 * prints the text fields but not the achievements, chart position or opt-in.
 */
package be.tormenix.identify.response;

import be.tormenix.identify.model.Achievement;
import be.tormenix.identify.model.Profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProfileResponse {
    /**
     * The counts arrive as strings and are parsed only in getProfile, so each must hold a decimal
     * int.
     */
    @SerializedName("total-listens")
    private String totalListens;
    @SerializedName("votes-down")
    private String votesDown;
    @SerializedName("votes-skip")
    private String votesSkip;
    @SerializedName("votes-spam")
    private String votesSpam;
    @SerializedName("votes-up")
    private String votesUp;
    @SerializedName("first-name")
    private String firstName;
    @SerializedName("last-name")
    private String lastName;
    @SerializedName("birth-date")
    private String birthdate;
    /**
     * Integer, so a missing chart-position stays null instead of becoming 0 at parse time.
     */
    @SerializedName("chart-position")
    private Integer chartPosition;

    private String gender;
    private List<Achievement> achievements;
    private String language;
    @SerializedName("home-country")
    private String homeCountry;
    @SerializedName("number-of-follows")
    private String numberOfFollows;
    @SerializedName("square-picture")
    private String squarePicture;
    @SerializedName("small-picture")
    private String smallPicture;
    @SerializedName("large-picture")
    private String largePicture;
    @SerializedName("normal-picture")
    private String normalPicture;
    @SerializedName("email-optin")
    private boolean emailOptin;

    @Override
    public String toString() {
        return "ProfileResponse{" +
               "totalListens='" + totalListens + '\'' +
               ", votesDown='" + votesDown + '\'' +
               ", votesSkip='" + votesSkip + '\'' +
               ", votesSpam='" + votesSpam + '\'' +
               ", votesUp='" + votesUp + '\'' +
               ", firstName='" + firstName + '\'' +
               ", lastName='" + lastName + '\'' +
               ", birthdate='" + birthdate + '\'' +
               ", gender='" + gender + '\'' +
               ", language='" + language + '\'' +
               ", homeCountry='" + homeCountry + '\'' +
               ", numberOfFollows='" + numberOfFollows + '\'' +
               ", squarePicture='" + squarePicture + '\'' +
               ", smallPicture='" + smallPicture + '\'' +
               ", largePicture='" + largePicture + '\'' +
               ", normalPicture='" + normalPicture + '\'' +
               '}';
    }

    public List<Achievement> getAchievements() {
        return achievements;
    }

    /**
     * Builds a new Profile on each call. Integer.parseInt throws NumberFormatException when
     * total-listens, votes-up, votes-down, votes-skip or votes-spam is missing or not numeric:
     * "12" gives 12, but null or "12.0" throws. total-listens feeds setTotalVotes and votes-spam
     * feeds setTotalReportVotes.
     */
    public Profile getProfile() {

        // A null chart position maps to 0, and of the four pictures only the large one is passed
        // as the profile picture.
        return new Profile.ProfileBuilder().setFirstName(firstName).setLastName(lastName)
                                           .setHomeCountry(homeCountry).setLanguage(language)
                                           .setBirthDay(birthdate).setPicUrl(largePicture)
                                           .setTotalVotes(Integer.parseInt(totalListens))
                                           .setTotalUpVotes(Integer.parseInt(votesUp))
                                           .setTotalDownVotes(Integer.parseInt(votesDown))
                                           .setTotalSkipVotes(Integer.parseInt(votesSkip))
                                           .setTotalReportVotes(Integer.parseInt(votesSpam))
                                           .setEmailOptin(emailOptin)
                                           .setChartPosition(chartPosition == null ? 0 : chartPosition)
                                           .build();
    }

}
