/*
 * Reads whether an add-to-playlist call found the song already present; a missing key leaves the
 * primitive false.
 */
package be.tormenix.identify.response;

import com.google.gson.annotations.SerializedName;

public class AddToPlaylistResponse {
    @SerializedName("already-in-playlist")
    private boolean alreadyInPlaylist;

    public boolean isAlreadyInPlaylist() {
        return alreadyInPlaylist;
    }
}
