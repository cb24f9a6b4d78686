/*
 * Wraps the languages list of ISOData entries, returned as stored or null.
 */
package be.tormenix.identify.response;

import be.tormenix.identify.model.ISOData;

import java.util.List;

public class LanguagesResponse {
    private List<ISOData> languages;
    public List<ISOData> getLanguages() {
        return languages;
    }
}
