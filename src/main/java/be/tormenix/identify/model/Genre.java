package be.tormenix.identify.model;

import java.util.Locale;

/**
 * Music genre deserialized by Gson. Two genres are equal when their ids are, so a genre from the
 * server's full list matches the same genre in the user's selection.
 */
public class Genre {

    private final String id;
    private String name;
    private boolean selected;

    public Genre(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The name with the first letter of each word in capitals, e.g. "hip hop" gives "Hip Hop".
     */
    public String getFirstLettersCapital() {
        // A null name throws NullPointerException here.
        StringBuilder builder = new StringBuilder(name.length());
        boolean startOfWord = true;
        for (char c : name.toCharArray()) {
            builder.append(startOfWord ? Character.toUpperCase(c) : c);
            // Only a character following whitespace is capitalized, so "rock-n-roll" gives
            // "Rock-n-roll".
            startOfWord = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        // A genre with a null id equals nothing, not even itself.
        return o instanceof Genre && id != null && id.equals(((Genre) o).id);
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0, which keeps hashCode consistent with equals.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "Genre{id=%s, name=%s, selected=%b}", id, name, selected);
    }
}
