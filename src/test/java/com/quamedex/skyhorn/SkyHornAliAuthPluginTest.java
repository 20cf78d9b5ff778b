/*
 * Drives the skyhorn_aliauth_plugin channel as Dart would, checking both the replies and what the
 * SDK on the test classpath records. The tests cover init_sdk; check_support_auth following the
 * SIM state; start_auth opening the login page with its agreement links and switch-account setting
 * and sending the token or failure to Dart; dismiss_auth and quit_login_page closing the page; and
 * the privacy bottom sheet showing over MainActivity.
 */
package com.quamedex.skyhorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.quamedex.skyhorn.aliauth.PrivicyAllowBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkyHornAliAuthPluginTest {

    static final String CHANNEL = "skyhorn_aliauth_plugin";
    /**
     * JUnit builds a new test instance for each test, so each test starts its own MainActivity and
     * engine here.
     */
    private final Dart dart = new Dart();

    /**
     * Marks the SIM absent on Robolectric's shadow TelephonyManager, which turns the SDK's
     * environment check false. Tests call it after init_sdk and before the call whose outcome it
     * must change.
     */
    private void removeSim() {
        TelephonyManager telephonyManager = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephonyManager).setSimState(TelephonyManager.SIM_STATE_ABSENT);
    }

    private Object startAuth(boolean showThirdLogin) throws Exception {
        return dart.call(CHANNEL, "start_auth", "userAgreement", "https://example.com/user",
                "privateAgreement", "https://example.com/private", "showThirdLogin", showThirdLogin);
    }

    /**
     * The list grows in call order, so the last entry is the one sent by the most recent action.
     * It throws IndexOutOfBoundsException if nothing has reached Dart.
     */
    private String lastCallToDart() {
        return dart.messenger.callsToDart.get(dart.messenger.callsToDart.size() - 1);
    }

    @Test
    public void checkSupportAuthFollowsTheSim() throws Exception {
        // init_sdk has to come first. The first check passes with the test environment's default
        // SIM state, and only removeSim flips it.
        assertEquals(true, dart.call(CHANNEL, "init_sdk"));
        assertEquals(true, dart.call(CHANNEL, "check_support_auth"));
        removeSim();
        assertEquals(false, dart.call(CHANNEL, "check_support_auth"));
    }

    @Test
    public void startAuthOpensThePageWithItsSettingsAndSendsTheTokenToDart() throws Exception {
        dart.call(CHANNEL, "init_sdk");
        assertEquals(true, startAuth(false));
        AuthUIConfig page = PhoneNumberAuthHelper.getLoginPage();
        assertEquals("https://example.com/user", page.privacyOneUrl);
        assertEquals("https://example.com/private", page.privacyTwoUrl);
        // startAuth(false) means showThirdLogin=false, which must arrive as switchAccHidden true.
        assertTrue(page.switchAccHidden);
        // The token is random, so only the channel and method prefix of "channel method argument"
        // is checked.
        assertTrue(lastCallToDart().startsWith("skyhorn_aliauth_plugin onTokenSuccess "));
        // Leaving out showThirdLogin makes start_auth answer "error".
        assertEquals("error", dart.call(CHANNEL, "start_auth", "userAgreement", "u", "privateAgreement", "p"));
    }

    @Test
    public void startAuthWithoutASimSendsTheFailureToDart() throws Exception {
        dart.call(CHANNEL, "init_sdk");
        removeSim();
        // The reply isn't checked here, only the failure sent to Dart.
        startAuth(true);
        assertTrue(lastCallToDart().startsWith("skyhorn_aliauth_plugin onTokenFailed "));
    }

    @Test
    public void dismissAuthAndQuitLoginPageCloseThePage() throws Exception {
        dart.call(CHANNEL, "init_sdk");
        for (String method : new String[]{"dismiss_auth", "quit_login_page"}) {
            startAuth(true);
            // This passes only if a fresh page was opened: after the previous iteration's close,
            // getLoginPage is null and this line would throw.
            assertFalse(PhoneNumberAuthHelper.getLoginPage().switchAccHidden);
            // The method name is the assertion message, so a failure shows which of the two
            // methods broke.
            assertEquals(method, true, dart.call(CHANNEL, method));
            assertNull(method, PhoneNumberAuthHelper.getLoginPage());
        }
    }

    @Test
    public void privacyDialogShowsOverMainActivityWithEachConstructor() {
        List<DialogInterface> cancelled = new ArrayList<>();
        // cancelled::add is the cancel listener and records each dialog it is handed.
        PrivicyAllowBottomSheetDialog cancelable = new PrivicyAllowBottomSheetDialog(dart.activity, true, cancelled::add) {
        };
        for (PrivicyAllowBottomSheetDialog dialog : new PrivicyAllowBottomSheetDialog[]{new PrivicyAllowBottomSheetDialog(dart.activity),
                new PrivicyAllowBottomSheetDialog(dart.activity, com.google.android.material.R.style.Theme_MaterialComponents_BottomSheetDialog), cancelable}) {
            dialog.show();
            assertTrue(dialog.isShowing());
        }
        cancelable.cancel();
        // Dialog runs its cancel listener through the main looper, so the looper must idle before
        // the list holds anything.
        Dart.idle();
        // Exactly one cancel is expected, carrying the cancelled dialog itself.
        assertEquals(List.of(cancelable), cancelled);
    }
}
