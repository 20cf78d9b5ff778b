package com.quamedex.skyhorn.push.meizu;

public class MeiZuConstants {
    public static final String appId = "YOUR_MEIZU_APP_ID";
    public static final String appKey = "YOUR_MEIZU_APP_KEY";
    /** Set by MeiZuPushMsgReceiver once registration reports it; null until then. */
    public static String pushId = null;
}
