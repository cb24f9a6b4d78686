/*
 * Exposes a stub account authenticator to the Android account framework and supplies the one
 * Account the sync machinery works with. onCreate builds the Authenticator once per service
 * instance, and onBind hands out its binder, so the framework reaches the authenticator only
 * through this service. GetAccount builds a new Account from the two constants on each call;
 * Account equality compares name and type, so every call gives an equal account.
 */
package be.tormenix.identify.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Service that hands the framework the authenticator of the app's one account, which exists only
 * so that the sync adapter can run. The sign-in itself happens in the app, so the authenticator
 * supports none of the account operations.
 */
public class IdentifyAuthenticatorService extends Service {

    /**
     * Public so that callers outside this class can name the account type; together with
     * ACCOUNT_NAME it identifies the single account.
     */
    public static final String ACCOUNT_TYPE = "be.tormenix.identify";
    private static final String ACCOUNT_NAME = "Identify";

    private Authenticator mAuthenticator;

    public static Account GetAccount() {
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        // The framework runs onCreate before onBind, so onBind always finds the authenticator set.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    /**
     * Stub authenticator: addAccount and confirmCredentials return null, and every other operation
     * throws UnsupportedOperationException.
     */
    private static class Authenticator extends AbstractAccountAuthenticator {

        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
