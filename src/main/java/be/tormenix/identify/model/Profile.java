/*
 * Immutable user profile holding identity details, vote totals by kind, a chart position and an
 * email opt-in flag. Instances come only from ProfileBuilder, whose setters each store one value
 * and return the builder for chaining; build copies the current values into a new Profile.
 */
package be.tormenix.identify.model;

public class Profile {

    /**
     * All fields are final and set once in the constructor, so a built Profile never changes.
     */
    private final String firstName;
    private final String lastName;
    private final String picUrl;
    private final String homeCountry;
    private final String language;
    private final String birthday;
    private final int totalVotes;
    private final int totalUpVotes;
    private final int totalDownVotes;
    private final int totalSkipVotes;
    private final int totalReportVotes;
    private final int chartPosition;
    private final boolean emailOptin;

    /**
     * Private, so ProfileBuilder.build is the only way in; emailOptin comes before chartPosition
     * here, unlike the field order.
     */
    private Profile(String firstName, String lastName, String picUrl, String homeCountry, String language, String birthday, int totalVotes, int totalUpVotes, int totalDownVotes, int totalSkipVotes, int totalReportVotes, boolean emailOptin, int chartPosition) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.picUrl = picUrl;
        this.homeCountry = homeCountry;
        this.language = language;
        this.birthday = birthday;
        this.totalVotes = totalVotes;
        this.totalUpVotes = totalUpVotes;
        this.totalDownVotes = totalDownVotes;
        this.totalSkipVotes = totalSkipVotes;
        this.totalReportVotes = totalReportVotes;
        this.emailOptin = emailOptin;
        this.chartPosition = chartPosition;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getHomeCountry() {
        return homeCountry;
    }

    public String getLanguage() {
        return language;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getTotalVotes() {
        return totalVotes;
    }

    public int getTotalUpVotes() {
        return totalUpVotes;
    }

    public int getTotalDownVotes() {
        return totalDownVotes;
    }

    public int getTotalSkipVotes() {
        return totalSkipVotes;
    }

    public int getTotalReportVotes() {
        return totalReportVotes;
    }

    /**
     * Joins with a single space and no null check, so first name "Ann" with no last name gives
     * "Ann null".
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    public boolean hasEmailOptin() {
        return emailOptin;
    }

    public int getChartPosition() {
        return chartPosition;
    }

    /**
     * Any value not set keeps its Java default: null for strings, 0 for counts and chart position,
     * false for email opt-in.
     */
    public static class ProfileBuilder {

        private String firstName;
        private String lastName;
        private String picUrl;
        private String homeCountry;
        private String language;
        private String birthday;
        private int totalVotes;
        private int totalUpVotes;
        private int totalDownVotes;
        private int totalSkipVotes;
        private int totalReportVotes;
        private boolean emailOptin;
        private int chartPosition;

        public ProfileBuilder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public ProfileBuilder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public ProfileBuilder setPicUrl(String picUrl) {
            this.picUrl = picUrl;
            return this;
        }

        public ProfileBuilder setHomeCountry(String homeCountry) {
            this.homeCountry = homeCountry;
            return this;
        }

        public ProfileBuilder setLanguage(String language) {
            this.language = language;
            return this;
        }

        /**
         * Stores the birthday string as given; no format is checked.
         */
        public ProfileBuilder setBirthDay(String birthday) {
            this.birthday = birthday;
            return this;
        }

        public ProfileBuilder setTotalVotes(int totalVotes) {
            this.totalVotes = totalVotes;
            return this;
        }

        public ProfileBuilder setTotalUpVotes(int totalUpVotes) {
            this.totalUpVotes = totalUpVotes;
            return this;
        }

        public ProfileBuilder setTotalDownVotes(int totalDownVotes) {
            this.totalDownVotes = totalDownVotes;
            return this;
        }

        public ProfileBuilder setTotalSkipVotes(int totalSkipVotes) {
            this.totalSkipVotes = totalSkipVotes;
            return this;
        }

        public ProfileBuilder setTotalReportVotes(int totalReportVotes) {
            this.totalReportVotes = totalReportVotes;
            return this;
        }

        public ProfileBuilder setEmailOptin(boolean emailOptin) {
            this.emailOptin = emailOptin;
            return this;
        }

        public ProfileBuilder setChartPosition(int chartPosition) {
            this.chartPosition = chartPosition;
            return this;
        }

        /**
         * The builder stays usable after build, so later setter calls and another build give a new
         * Profile while the earlier one is unchanged. The argument order must match the
         * constructor exactly, because swapping two int or two String arguments would still
         * compile.
         */
        public Profile build() {
            return new Profile(firstName, lastName, picUrl, homeCountry, language, birthday, totalVotes, totalUpVotes, totalDownVotes, totalSkipVotes, totalReportVotes, emailOptin, chartPosition);
        }
    }
}
