/*
 * Wraps the countries list of ISOData entries, returned as stored or null.
 */
package be.tormenix.identify.response;

import be.tormenix.identify.model.ISOData;

import java.util.List;

public class CountriesResponse {
    private List<ISOData> countries;
    public List<ISOData> getCountries() {
        return countries;
    }
}
