/*
 * Holds one page of songs from the playlist-songs key together with the next-key paging value;
 * both are null when absent.
 */
package be.tormenix.identify.response;

import be.tormenix.identify.model.SongInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayListResponse {
    @SerializedName("playlist-songs")
    private List<SongInfo> playlist;
    @SerializedName("next-key")
    private String nextKey;

    public List<SongInfo> getPlaylist() {
        return playlist;
    }

    public String getNextKey() {
        return nextKey;
    }
}
