package com.quamedex.skyhorn.push.xiaomi;

import android.content.Context;

import com.quamedex.skyhorn.flutterplugin.SkyPushPlugin;
import com.quamedex.skyhorn.skyhorn.MainActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class DemoMessageReceiver extends PushMessageReceiver {

    /** The id of the last successful registration, read by getRegisterIdXiaoMi. */
    public static String regId = null;

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand()) && message.getResultCode() == 0) {
            regId = message.getCommandArguments().get(0);
        }
    }

    /** Pass-through messages go to Dart's listener on the push event channel, if there is one. */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        if (SkyPushPlugin.delegateEventSink != null) {
            SkyPushPlugin.delegateEventSink.success(message.getContent());
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        MainActivity.cacheMessageClicked = message.getContent();
    }
}
