/*
 * Holds a song's details: UUID, title, Genre, publication date, highest chart rank, artists, and
 * promo, store and plain URLs, with hyphenated JSON keys mapped by @SerializedName. Getters return
 * the stored values, which are null when a key is missing. Publication date and chart rank have no
 * getters and appear only in toString, which leaves out the promo and store links.
 */
package be.tormenix.identify.response;

import be.tormenix.identify.model.Artist;
import be.tormenix.identify.model.Genre;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SongDetailsResponse {
    private String uuid;
    private String title;
    private Genre genre;
    @SerializedName("publication-date")
    private String publicationDate;
    /**
     * A primitive int, so a missing highest-chart-rank reads as 0.
     */
    @SerializedName("highest-chart-rank")
    private int highestChartRank;
    private List<Artist> artists;
    @SerializedName("promo-link")
    private String promoLink;
    @SerializedName("youtube-url")
    private String youtubeUrl;
    @SerializedName("beatport-url")
    private String beatportUrl;
    @SerializedName("itunes-url")
    private String itunesUrl;
    private String url;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public Genre getGenre() {
        return genre;
    }

    /**
     * Returns the stored list itself, so callers share it with this object.
     */
    public List<Artist> getArtists() {
        return artists;
    }

    public String getUrl() {
        return url;
    }

    public String getPromoLink() {
        return promoLink;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    public String getBeatportUrl() {
        return beatportUrl;
    }

    public String getItunesUrl() {
        return itunesUrl;
    }

    @Override
    public String toString() {
        return "SongDetailsResponse{" +
               "uuid='" + uuid + '\'' +
               ", title='" + title + '\'' +
               ", genre=" + genre +
               ", publicationDate='" + publicationDate + '\'' +
               ", highestChartRank=" + highestChartRank +
               ", artists=" + artists +
               ", url='" + url + '\'' +
               '}';
    }
}
