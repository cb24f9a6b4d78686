/*
 * Holds one page of artist search results and the index of the next page.
 */
package be.tormenix.identify.response;

import be.tormenix.identify.model.Artist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchArtistResponse {
    private List<Artist> artists;

    @SerializedName("next-page-index")
    private Integer nextIndex;

    /**
     * Turns the numeric index into text, for example 3 into "3", and keeps null when it is absent.
     */
    public String getNextIndex() {
        return nextIndex == null ? null : String.valueOf(nextIndex);
    }

    public List<Artist> getList() {
        return artists;
    }
}
