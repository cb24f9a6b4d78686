/*
 * Retrofit client that fetches a song sample's waveform by file name and delivers the parsed
 * WaveResponse asynchronously to the callback.
 */
package be.tormenix.identify.service;

import be.tormenix.identify.response.WaveResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface IdentifyWaveService {

    @GET("/songsamples/{file}")
    void getWaveform(@Path("file") String file, Callback<WaveResponse> p);
}
