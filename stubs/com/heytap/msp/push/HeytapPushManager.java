/*
 * Stand-in for OPPO's (HeyTap) push client, which no registry serves: it supports OPPO devices
 * only, and register, after init, issues the register id and reports it to the callback.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {

    static final int CODE_NOT_INITIALIZED = -2;
    private static boolean initialized;
    private static String registerID;

    public static boolean isSupportPush(Context context) {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (!initialized || !isSupportPush(context)) {
            callback.onRegister(CODE_NOT_INITIALIZED, "push is not initialized on this device");
            return;
        }
        if (registerID == null) {
            registerID = UUID.randomUUID().toString();
        }
        callback.onRegister(0, registerID);
    }

    public static void requestNotificationPermission() {
    }

    public static String getRegisterID() {
        return registerID;
    }

    public static void setRegisterID(String registerID) {
        HeytapPushManager.registerID = registerID;
    }
}
