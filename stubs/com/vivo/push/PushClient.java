/*
 * Stand-in for vivo's push client, which no registry serves: it supports vivo devices only;
 * turnOnPush, after initialize, issues the reg id, and bindAlias binds an alias to it.
 */
package com.vivo.push;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

public class PushClient {

    static final int STATE_FAILED = 1;
    private static final PushClient instance = new PushClient();
    private boolean initialized;
    private String regId;
    private String alias;

    public static PushClient getInstance(Context context) {
        return instance;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized || !isSupport()) {
            listener.onStateChanged(STATE_FAILED);
            return;
        }
        if (regId == null) {
            regId = UUID.randomUUID().toString();
        }
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        if (regId == null) {
            listener.onStateChanged(STATE_FAILED);
            return;
        }
        this.alias = alias;
        listener.onStateChanged(0);
    }

    public String getAlias() {
        return alias;
    }
}
