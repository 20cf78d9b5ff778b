/*
 * Receives Meizu's registration report and stores the reported push id in MeiZuConstants.pushId,
 * where other code reads it.
 */
package com.quamedex.skyhorn.push.meizu;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;

public class MeiZuPushMsgReceiver extends MzPushMessageReceiver {

    @Override
    public void onRegister(Context context, String pushId) {
        System.out.println("---------------------- meizu onRegister pushId=" + pushId);
        MeiZuConstants.pushId = pushId;
    }
}
