/*
 * Holds an achievement's title and description, fixed once the object is made. In code it is built
 * through AchievementBuilder, whose setters return the builder so calls chain.
 */
package be.tormenix.identify.model;

/**
 * Achievement of the user, deserialized by Gson or built from the provider's rows.
 */
public class Achievement {

    private final String title;
    private final String description;

    private Achievement(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public static class AchievementBuilder {
        private String title;
        private String description;

        public AchievementBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AchievementBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Fields never set stay null; each call gives a new Achievement with the values set so
         * far, so the builder can be reused.
         */
        public Achievement build() {
            return new Achievement(title, description);
        }
    }
}
