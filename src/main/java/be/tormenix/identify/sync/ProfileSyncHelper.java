/*
 * Downloads the signed-in user's profile and achievements with a blocking web service call and
 * saves both to the database. A Retrofit error is logged, and the database is left untouched.
 */
package be.tormenix.identify.sync;

import android.content.Context;

import be.tormenix.identify.response.ProfileResponse;
import be.tormenix.identify.service.IdentifyWebService;
import be.tormenix.identify.util.DBUtil;
import be.tormenix.identify.util.PrefsUtil;

import retrofit.RetrofitError;

import timber.log.Timber;

public class ProfileSyncHelper implements SyncHelper.SyncHelpable {

    private Context mContext;
    private PrefsUtil prefsUtil;
    private DBUtil dbUtil;
    private IdentifyWebService mWebservice;

    public ProfileSyncHelper(Context context, IdentifyWebService webService, PrefsUtil prefsUtil, DBUtil dbUtil) {
        mContext = context;
        mWebservice = webService;
        this.prefsUtil = prefsUtil;
        this.dbUtil = dbUtil;
    }

    @Override
    public void performSync() {
        String token = prefsUtil.getUserToken();
        try {
            // Blocks the calling thread until the response arrives, unlike the callback-based
            // requests in the ISO data sync.
            ProfileResponse profileResponse = mWebservice.getProfile(token);
            dbUtil.saveProfileAndAchievementsToDB(profileResponse.getProfile(), profileResponse.getAchievements(), true);
        } catch (RetrofitError error) {
            // Only RetrofitError is caught, so a failed request ends the sync step without saving.
            Timber.e("RetrofitError during getProfile call: " + error.getMessage());
        }
    }
}
