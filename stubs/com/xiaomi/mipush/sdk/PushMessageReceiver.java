/* Stand-in for Xiaomi's push receiver: turns the client's and the server's broadcasts into callbacks. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String REGISTER_RESULT = "register_result";
    public static final String PASS_THROUGH_MESSAGE = "pass_through_message";
    public static final String NOTIFICATION_CLICKED = "notification_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This stub runs each callback right inside onReceive, on the main thread, while Xiaomi's
        // own receiver runs its callbacks off the UI thread.
        if (intent.hasExtra(REGISTER_RESULT)) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) intent.getSerializableExtra(REGISTER_RESULT));
        } else if (intent.hasExtra(PASS_THROUGH_MESSAGE)) {
            onReceivePassThroughMessage(context, (MiPushMessage) intent.getSerializableExtra(PASS_THROUGH_MESSAGE));
        } else if (intent.hasExtra(NOTIFICATION_CLICKED)) {
            onNotificationMessageClicked(context, (MiPushMessage) intent.getSerializableExtra(NOTIFICATION_CLICKED));
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
