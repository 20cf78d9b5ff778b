/*
 * Stand-in for HuaWei's HmsInstanceId, which no registry serves: it issues the app's push token.
 * As the real client, it refuses to block the main thread.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.os.Looper;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {

    private static final HmsInstanceId instance = new HmsInstanceId();
    private String token;

    public static HmsInstanceId getInstance(Context context) {
        return instance;
    }

    public synchronized String getToken(String appId, String tokenScope) throws ApiException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new ApiException("getToken blocks: call it from a worker thread");
        }
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
