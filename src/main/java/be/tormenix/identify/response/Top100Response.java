/*
 * Holds a chart's title, date and song list, read from JSON keys that match the field names since
 * no @SerializedName is set. Only the song list has a getter.
 */
package be.tormenix.identify.response;

import be.tormenix.identify.model.SongInfo;

import java.util.List;

public class Top100Response {
    private String chartTitle;
    private String chartDate;
    private List<SongInfo> chartSongList;

    public List<SongInfo> getChartSongList() {
        return chartSongList;
    }

    @Override
    public String toString() {
        return "Top100Response{" +
               "chartTitle='" + chartTitle + '\'' +
               ", chartDate='" + chartDate + '\'' +
               ", chartSongList=" + chartSongList +
               '}';
    }
}
