package be.tormenix.identify.util;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Helpers for reading REST payloads.
 */
public class RestUtil {

    /**
     * A Gson reader over a UTF-8 JSON stream.
     */
    public static JsonReader getJsonReaderForInputStream(InputStream in) throws IOException {
        // Decodes UTF-8 whatever the platform default; closing the returned reader also closes the
        // stream.
        return new JsonReader(new InputStreamReader(in, "UTF-8"));
    }
}
