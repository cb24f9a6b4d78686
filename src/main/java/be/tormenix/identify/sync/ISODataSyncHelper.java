/*
 * Refreshes the locally stored country and language lists from the web service with conditional
 * requests. Each request sends the ETag saved from the previous successful download. Any answer
 * other than 304 is saved to the database, and the response's ETag is stored for the next request.
 * The two requests are started one after the other and finish independently, so performSync
 * returns before either list is saved.
 */
package be.tormenix.identify.sync;

import android.content.Context;

import be.tormenix.identify.response.CountriesResponse;
import be.tormenix.identify.response.LanguagesResponse;
import be.tormenix.identify.retrofit.IdentifyCallback;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.PrefsUtil;

import retrofit.client.Header;
import retrofit.client.Response;

public class ISODataSyncHelper implements SyncHelper.SyncHelpable {

    private Context mContext;
    private PrefsUtil prefsUtil;
    private DBUtil dbUtil;
    private IdentifyWebService mWebservice;

    public ISODataSyncHelper(Context context, IdentifyWebService webService, PrefsUtil prefsUtil, DBUtil dbUtil) {
        mContext = context;
        mWebservice = webService;
        this.prefsUtil = prefsUtil;
        this.dbUtil = dbUtil;
    }

    @Override
    public void performSync() {
        // The stored ETag lets the server answer 304 when the country list has not changed since
        // the last download.
        mWebservice.getAllAvailableCountries(prefsUtil.getETagCountries(), new IdentifyCallback<CountriesResponse>(mContext) {
            @Override
            public void success(CountriesResponse countriesResponse, Response response) {
                // On 304 neither the database nor the stored ETag changes, so the next sync sends
                // the same ETag again.
                if (response.getStatus() != 304) {
                    dbUtil.saveCountriesToDB(countriesResponse.getCountries(), true);

                    // Header names ignore case, and the status line has none.
                    for (Header header : response.getHeaders()) {
                        // If several ETag headers arrive, each one overwrites the previous value,
                        // so the last one is kept.
                        if ("ETag".equalsIgnoreCase(header.getName())) {
                            prefsUtil.setNewEtagCountries(header.getValue());
                        }
                    }
                }
            }
        });
        // Started without waiting for the countries callback, so the two callbacks may run in
        // either order.
        mWebservice.getAllAvailableLanguages(prefsUtil.getETagLanguages(), new IdentifyCallback<LanguagesResponse>(mContext) {
            @Override
            public void success(LanguagesResponse languagesResponse, Response response) {
                if (response.getStatus() != 304) {
                    dbUtil.saveLanguagesToDB(languagesResponse.getLanguages(), true);

                    for (Header header : response.getHeaders()) {
                        if ("ETag".equalsIgnoreCase(header.getName())) {
                            prefsUtil.setNewEtagLanguages(header.getValue());
                        }
                    }
                }
            }
        });
    }
}
