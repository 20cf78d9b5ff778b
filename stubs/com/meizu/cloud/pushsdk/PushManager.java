/*
 * Stand-in for Meizu's push client, which no registry serves: register issues a push id and
 * reports it to the app's MzPushMessageReceiver; aliases are kept for that push id.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PushManager {

    private static String pushId;
    private static final Set<String> aliases = ConcurrentHashMap.newKeySet();

    public static void register(Context context, String appId, String appKey) {
        if (pushId == null) {
            pushId = UUID.randomUUID().toString();
        }
        context.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(MzPushMessageReceiver.PUSH_ID, pushId));
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        if (pushId.equals(PushManager.pushId)) {
            aliases.add(alias);
        }
    }

    public static void unSubScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        if (pushId.equals(PushManager.pushId)) {
            aliases.remove(alias);
        }
    }

    /** Whether the alias is subscribed, as the push server knows it. */
    public static boolean isSubscribed(String alias) {
        return aliases.contains(alias);
    }
}
