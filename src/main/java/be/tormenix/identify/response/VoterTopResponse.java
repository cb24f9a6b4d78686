/*
 * Holds the voter ranking list read from the chart-listeners key; the getter returns it as stored,
 * or null.
 */
package be.tormenix.identify.response;

import be.tormenix.identify.model.Voter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoterTopResponse {
    @SerializedName("chart-listeners")
    private List<Voter> chartListeners;

    public List<Voter> getChartListeners() {
        return chartListeners;
    }
}
