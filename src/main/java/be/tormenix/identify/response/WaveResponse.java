/*
 * Holds waveform samples as raw and normalized float arrays. Only the raw array has a getter, and
 * toString prints both through Arrays.toString, which shows null for absent arrays.
 */
package be.tormenix.identify.response;

import java.util.Arrays;

public class WaveResponse {
    private static int BLOCKS =80;
    float[] data;
    float[] normalizedData;

    @Override
    public String toString() {
        return "WaveResponse{" +
               "data=" + Arrays.toString(data) +
               ", normalizedData=" + Arrays.toString(normalizedData) +
               '}';
    }

    public float[] getData() {
        return data;
    }


}
