/*
 * Drives the push method channel as Dart would, one vendor per test, checking both the replies and
 * the state that the vendor clients on the test classpath keep. The tests cover HuaWei's auto-init
 * flag and token, vivo and OPPO working only on their own maker's devices, Meizu and Xiaomi
 * registrations reported by broadcast, alias binding, and how clicked notifications and
 * pass-through messages reach Dart. Where a test depends on the device maker, the manufacturer is
 * set before Dart starts MainActivity.
 */
package com.quamedex.skyhorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.hms.push.HmsMessaging;
import com.meizu.cloud.pushsdk.PushManager;
import com.quamedex.skyhorn.push.xiaomi.DemoMessageReceiver;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SkyPushPluginTest {

    static final String CHANNEL = "sky_push_plugin_method_channel";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void huaWeiAutoInitFollowsDartAndTheTokenComesFromTheWorkerThread() throws Exception {
        Dart dart = new Dart();
        // The argument key is "autoInitEnabled", and false must reach HmsMessaging.
        assertEquals("success", dart.call(CHANNEL, "setAutoInitEnabledHuawei", "autoInitEnabled", false));
        assertFalse(HmsMessaging.getInstance(context).isAutoInitEnabled());
        // The "HuaWei" spelling with no arguments gets no reply within Dart.call's one-second
        // wait, yet it leaves auto-init enabled.
        assertEquals(Dart.NO_REPLY, dart.call(CHANNEL, "setAutoInitEnabledHuaWei"));
        assertTrue(HmsMessaging.getInstance(context).isAutoInitEnabled());
        // The "Huawei" spelling without its argument answers "error".
        assertEquals("error", dart.call(CHANNEL, "setAutoInitEnabledHuawei"));
        // HmsInstanceId.getToken throws on the main looper, so a token only comes back if it is
        // fetched on a worker thread. The reply must be 32 lowercase hex digits.
        assertTrue(((String) dart.call(CHANNEL, "getTokenHuawei")).matches("[0-9a-f]{32}"));
    }

    @Test
    public void vivoInitsOnlyOnAVivoDeviceThenBindsTheAliasToItsRegId() throws Exception {
        // Before the manufacturer is set to vivo, pushInitVivo gives no reply at all.
        assertEquals(Dart.NO_REPLY, new Dart().call(CHANNEL, "pushInitVivo"));
        ShadowBuild.setManufacturer("vivo");
        Dart dart = new Dart();
        assertEquals("success", dart.call(CHANNEL, "pushInitVivo"));
        // The next assert checks that the reg id is not null, so this equality can't pass merely
        // because both sides are null.
        assertEquals(PushClient.getInstance(context).getRegId(), dart.call(CHANNEL, "getRegisterIDVivo"));
        assertNotNull(PushClient.getInstance(context).getRegId());
        assertEquals("success", dart.call(CHANNEL, "setAliasVivo", "alias", "vivo-user"));
        assertEquals("vivo-user", PushClient.getInstance(context).getAlias());
    }

    @Test
    public void meiZuSubscribesAliasesOnlyAfterRegistrationReportsThePushId() throws Exception {
        Dart dart = new Dart();
        // No push id has been reported before pushInitMeiZu, so subscribing an alias answers
        // "error".
        assertEquals("error", dart.call(CHANNEL, "subScribeAliasMeiZu", "alias", "mz-user"));
        assertEquals("success", dart.call(CHANNEL, "pushInitMeiZu"));
        // The registration broadcast reaches MeiZuPushMsgReceiver during the idle loop of the
        // pushInitMeiZu call, so the push id is already stored when this call reads it.
        assertNotNull(dart.call(CHANNEL, "getPushIdMeiZu"));
        assertEquals("success", dart.call(CHANNEL, "subScribeAliasMeiZu", "alias", "mz-user"));
        // isSubscribed reads the aliases kept for the registered push id.
        assertTrue(PushManager.isSubscribed("mz-user"));
        assertEquals("success", dart.call(CHANNEL, "unSubScribeAliasMeiZu", "alias", "mz-user"));
        assertFalse(PushManager.isSubscribed("mz-user"));
    }

    @Test
    public void xiaoMiKeepsTheRegIdOfASuccessfulRegistrationAndSetsAliases() throws Exception {
        Dart dart = new Dart();
        // Cleared so that the null check below sees only this test's registrations.
        DemoMessageReceiver.regId = null;
        // Without a mi_appKey the registration fails. DemoMessageReceiver keeps regId only on
        // result code 0, so regId stays null.
        assertEquals("success", dart.call(CHANNEL, "pushInitXiaoMi", "mi_appId", "mi-id"));
        assertNull(dart.call(CHANNEL, "getRegisterIdXiaoMi"));
        assertEquals("success", dart.call(CHANNEL, "pushInitXiaoMi", "mi_appId", "mi-id", "mi_appKey", "mi-key"));
        // With both the id and the key, the successful registration stores the reg id.
        assertNotNull(dart.call(CHANNEL, "getRegisterIdXiaoMi"));
        assertEquals("success", dart.call(CHANNEL, "setAliasXiaoMi", "alias", "mi-user"));
        assertTrue(MiPushClient.getAllAlias(context).contains("mi-user"));
        assertEquals("success", dart.call(CHANNEL, "unsetAliasXiaoMi", "alias", "mi-user"));
        assertFalse(MiPushClient.getAllAlias(context).contains("mi-user"));
    }

    @Test
    public void oppoRegistersOnAnOppoDeviceAndTheAliasBecomesTheRegisterId() throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        Dart dart = new Dart();
        assertEquals("success", dart.call(CHANNEL, "pushInitOppo", "oppo_appKey", "key", "oppo_appSecret", "secret"));
        assertNotNull(dart.call(CHANNEL, "getRegisterIDOppo"));
        assertEquals("success", dart.call(CHANNEL, "setAliasOppo", "alias", "oppo-user"));
        // After setAliasOppo, the register id reads back as the alias itself.
        assertEquals("oppo-user", dart.call(CHANNEL, "getRegisterIDOppo"));
    }

    @Test
    public void aClickedNotificationIsAnsweredOnce() throws Exception {
        Dart dart = new Dart();
        // deliver broadcasts a notification click as the push server would. Idling runs
        // DemoMessageReceiver, which stores the content in MainActivity.cacheMessageClicked.
        MiPushClient.deliver(context, PushMessageReceiver.NOTIFICATION_CLICKED, new MiPushMessage("opened"));
        Dart.idle();
        assertEquals("opened", dart.call(CHANNEL, "getPushMessageClick"));
        // The first call hands the cached content over and clears it, so the second answers null.
        assertNull(dart.call(CHANNEL, "getPushMessageClick"));
    }

    @Test
    public void passThroughMessagesReachTheEventStream() throws Exception {
        Dart dart = new Dart();
        List<Object> events = new ArrayList<>();
        // Listens on the push event channel, which DemoMessageReceiver feeds through
        // delegateEventSink while a listener is attached.
        dart.messenger.listen("skyhorn_push_plugin", events::add);
        MiPushClient.deliver(context, PushMessageReceiver.PASS_THROUGH_MESSAGE, new MiPushMessage("hello"));
        Dart.idle();
        // Exactly one event is expected, carrying the message content.
        assertEquals(List.of("hello"), events);
    }
}
