/*
 * Describes the next song to play: its UUID, a status, stream and waveform URLs and its Genre,
 * read from hyphenated JSON keys. Each field has a plain getter returning the stored value, which
 * is null when the key is missing, and toString prints all five.
 */
package be.tormenix.identify.response;

import be.tormenix.identify.model.Genre;

import com.google.gson.annotations.SerializedName;

public class NextSongResponse {
    @SerializedName("song-uuid")
    private String songUUID;
    private String status;
    @SerializedName("stream-url")
    private String streamURL;
    @SerializedName("waveform-url")
    private String waveformUrl;
    private Genre genre;

    @Override
    public String toString() {
        return "NextSongResponse{" +
               "songUUID='" + songUUID + '\'' +
               ", status='" + status + '\'' +
               ", streamURL='" + streamURL + '\'' +
               ", waveformUrl='" + waveformUrl + '\'' +
               ", genre=" + genre +
               '}';
    }

    public String getSongUUID() {
        return songUUID;
    }

    /**
     * The status is a free string; no value is checked here.
     */
    public String getStatus() {
        return status;
    }

    public String getStreamURL() {
        return streamURL;
    }

    public String getWaveformUrl() {
        return waveformUrl;
    }

    public Genre getGenre() {
        return genre;
    }


}
