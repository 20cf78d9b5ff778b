/*
 * Wraps one PhoneNumberAuthHelper in a process-wide singleton. sdkInit creates the helper with the
 * shared token listener, checkSupportAuth asks whether one-key login can run,
 * jumpToOneKeyLoginPage configures the login page and then requests a token, and quitLoginPage
 * closes the page. sdkInit must run first: until then authHelper is null, and the other three
 * methods throw NullPointerException. A token or failure never comes back as a return value; it
 * arrives later through the listener.
 */
package com.quamedex.skyhorn.aliauth;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.quamedex.skyhorn.flutterplugin.SkyHornAliAuthPlugin;

/**
 * One-key login by the device's phone number. The SDK's reports reach Dart through
 * SkyHornAliAuthPlugin.delegateChannel: "onTokenSuccess" with the token, "onTokenFailed" with the failure.
 */
public class OneKeyLoginManager {

    static final String AUTH_SECRET = "YOUR_ALIAUTH_SECRET";
    static final int LOGIN_TIMEOUT_MS = 5000;

    /**
     * Created when the class loads; getInstance always hands back this one object.
     */
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private PhoneNumberAuthHelper authHelper;

    private final TokenResultListener tokenResultListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String token) {
            SkyHornAliAuthPlugin.delegateChannel.invokeMethod("onTokenSuccess", token);
        }

        @Override
        public void onTokenFailed(String failure) {
            SkyHornAliAuthPlugin.delegateChannel.invokeMethod("onTokenFailed", failure);
        }
    };

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void sdkInit(Context context) {
        authHelper = PhoneNumberAuthHelper.getInstance(context, tokenResultListener);
        authHelper.setAuthSDKInfo(AUTH_SECRET);
    }

    public boolean checkSupportAuth() {
        return authHelper.checkEnvAvailable();
    }

    public void jumpToOneKeyLoginPage(Activity activity, Context context, String userAgreement, String privateAgreement, boolean showThirdLogin) {
        // showThirdLogin is inverted into the hidden flag, so showThirdLogin=true gives
        // setSwitchAccHidden(false) and shows the switch-account entry.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("用户协议", userAgreement)
                .setAppPrivacyTwo("隐私政策", privateAgreement)
                .setSwitchAccHidden(!showThirdLogin)
                .create());
        // The page settings are set before the token is requested, so the page opens with them.
        // The outcome goes to tokenResultListener, not to the caller.
        authHelper.getLoginToken(activity, LOGIN_TIMEOUT_MS);
    }

    public void quitLoginPage() {
        authHelper.quitLoginPage();
    }
}
