package be.tormenix.identify.retrofit;

import retrofit.RequestInterceptor;

/**
 * RequestInterceptor implementation that sets the 'use-grace-period' header to true in each api call made.
 */
public class GraceInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        // Added unconditionally to every request this interceptor is registered on, so the server
        // may answer from its grace period.
        request.addHeader("use-grace-period", "true");
    }
}
