package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token: the token of the user signed in on this device
 * through {@link com.facebook.login.LoginManager}, or null when nobody is.
 */
public class AccessToken {
    /**
     * Memory only; the SDK persists it.
     */
    private static AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }
}
