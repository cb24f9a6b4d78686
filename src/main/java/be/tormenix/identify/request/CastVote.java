/*
 * Carries one vote on a song as a request body; the constructor sets every field, and
 * @SerializedName gives the hyphenated JSON keys, while status keeps its field name as its key.
 */
package be.tormenix.identify.request;

import com.google.gson.annotations.SerializedName;

public class CastVote {

    @SerializedName("song-uuid")
    private String songUUID;
    private String status;

    @SerializedName("play-time-seconds")
    private int playTimeSeconds;
    @SerializedName("vote-time-seconds")
    private int voteTimeSeconds;
    @SerializedName("vote-changes")
    private int voteChanges;

    public String getStatus() {
        return status;
    }

    /**
     * playTime and voteTime are stored unchanged into the seconds fields.
     */
    public CastVote(String songUUID, String status, int playTime, int voteTime, int voteChanges) {
        this.songUUID = songUUID;
        this.status = status;
        this.playTimeSeconds = playTime;
        this.voteTimeSeconds = voteTime;
        this.voteChanges = voteChanges;
    }
}
