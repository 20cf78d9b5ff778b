/*
 * Stand-in for Alibaba Cloud's phone-number authentication SDK, a sign-in service that no registry
 * serves. Its environment check follows the SIM state; getLoginToken opens the login page with the
 * settings given and issues a token through the listener, or reports the failure; quitLoginPage
 * closes the page.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class PhoneNumberAuthHelper {

    private static AuthUIConfig loginPage;
    private final Context context;
    private final TokenResultListener listener;
    private AuthUIConfig authUIConfig;

    private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(context, listener);
    }

    public void setAuthSDKInfo(String secret) {
    }

    public boolean checkEnvAvailable() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public void setAuthUIConfig(AuthUIConfig authUIConfig) {
        this.authUIConfig = authUIConfig;
    }

    public void getLoginToken(Context context, int timeout) {
        if (!checkEnvAvailable()) {
            listener.onTokenFailed("no SIM ready: one-key login is not available");
            return;
        }
        loginPage = authUIConfig;
        listener.onTokenSuccess(UUID.randomUUID().toString());
    }

    public void quitLoginPage() {
        loginPage = null;
    }

    /** The settings of the login page on screen, or null while none is open. */
    public static AuthUIConfig getLoginPage() {
        return loginPage;
    }
}
