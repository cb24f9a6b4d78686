package com.facebook.login;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

/**
 * Stand-in for Facebook sign-in. Nobody's Facebook account can be reached here, so signing in
 * signs in the device's own user: it sets that user's access token as the current one and hands
 * the result to the registered callback. The device's user keeps one token for the life of the
 * process, so signing in again after a log-out returns the same user.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static final String deviceUserToken = "device-user-" + UUID.randomUUID();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // Ignores callbackManager, unlike the SDK.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        AccessToken token = new AccessToken(deviceUserToken);
        AccessToken.setCurrentAccessToken(token);
        if (callback != null) {
            // Every requested permission is reported granted.
            callback.onSuccess(new LoginResult(token, new HashSet<>(permissions)));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
