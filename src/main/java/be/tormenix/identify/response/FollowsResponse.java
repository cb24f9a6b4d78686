/*
 * Holds one page of followed artists with paging data, the next and previous keys and links, read
 * from hyphenated JSON keys. Only nextKey and the result list have getters; the links and previous
 * key appear only in toString.
 */
package be.tormenix.identify.response;

import be.tormenix.identify.model.Artist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowsResponse {

    @SerializedName("next-page-link")
    private String nextPageLink;
    @SerializedName("previous-key")
    private String previousKey;
    @SerializedName("previous-page-link")
    private String previousPageLink;
    @SerializedName("next-key")
    private String nextKey;

    private List<Artist> result;

    /**
     * Null when the JSON carries no next-key.
     */
    public String getNextKey() {
        return nextKey;
    }

    public List<Artist> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "FollowsResponse{" +
               "nextPageLink='" + nextPageLink + '\'' +
               ", previousKey='" + previousKey + '\'' +
               ", previousPageLink='" + previousPageLink + '\'' +
               ", nextKey='" + nextKey + '\'' +
               ", result=" + result +
               '}';
    }
}
