/* Stand-in for Meizu's push receiver: turns the client's registration report into onRegister. */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    static final String ACTION = "com.meizu.flyme.push.intent.MESSAGE";
    static final String PUSH_ID = "push_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        onRegister(context, intent.getStringExtra(PUSH_ID));
    }

    public abstract void onRegister(Context context, String pushId);
}
