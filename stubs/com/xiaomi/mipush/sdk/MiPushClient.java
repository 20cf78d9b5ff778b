/*
 * Stand-in for Xiaomi's push client and its push server, which no registry serves: registerPush
 * issues a reg id and reports the result to the app's PushMessageReceiver; deliver sends it a
 * message or a notification click the same way, as the server does. Aliases are kept here.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    private static final Set<String> aliases = ConcurrentHashMap.newKeySet();

    /** A missing app id or key fails the registration, with result code 1. */
    public static void registerPush(Context context, String appId, String appKey) {
        boolean failed = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey);
        deliver(context, PushMessageReceiver.REGISTER_RESULT, new MiPushCommandMessage(COMMAND_REGISTER, failed ? 1 : 0,
                failed ? Collections.emptyList() : Collections.singletonList(UUID.randomUUID().toString())));
    }

    public static void setAlias(Context context, String alias, String category) {
        aliases.add(alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(aliases);
    }

    /** The push server's part: sends the app's receiver a message of a kind that PushMessageReceiver names. */
    public static void deliver(Context context, String kind, Serializable message) {
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName()).putExtra(kind, message));
    }
}
