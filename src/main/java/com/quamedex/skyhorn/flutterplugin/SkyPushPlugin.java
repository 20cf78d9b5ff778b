/*
 * Connects Dart to several device push SDKs (HMS, MiPush, Heytap, vivo and Meizu) over a method
 * channel, and opens an event channel whose sink other code can use to send events to Dart.
 * onAttachedToEngine creates both channels, keeps the application context and stores the method
 * channel in a static field. onMethodCall dispatches each method name to a helper that registers,
 * reads a register ID, push ID or token, or sets an alias, and answers "success", "error" or the
 * value read. Several helpers send no reply when a precondition fails, such as a null context or a
 * process other than the main one. Exceptions thrown synchronously in the dispatch are logged and
 * answered with the string "error". Detaching from the engine clears both handlers and both static
 * fields.
 */
package com.quamedex.skyhorn.flutterplugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.quamedex.skyhorn.push.meizu.MeiZuConstants;
import com.quamedex.skyhorn.push.xiaomi.DemoMessageReceiver;
import com.quamedex.skyhorn.skyhorn.MainActivity;
import com.quamedex.skyhorn.skyhorn.SkyhornApplication;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.meizu.cloud.pushsdk.PushManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;

import java.util.List;

@Keep
public class SkyPushPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware, EventChannel.StreamHandler {

    static final String EVENT_CHANNEL_NAME = "skyhorn_push_plugin";
    static final String METHOD_CHANNEL_NAME = "sky_push_plugin_method_channel";
    static final String TAG = "SkyPushPlugin";

    /**
     * Static so code outside the plugin can reach Dart. Each attach or listen replaces these, so
     * they refer to the most recent engine and listener, until the plugin detaches.
     */
    public static MethodChannel delegateChannel = null;
    /**
     * Filled in onListen when Dart subscribes to the event channel, and set back to null in
     * onDetachedFromEngine.
     */
    public static EventChannel.EventSink delegateEventSink = null;
    private MethodChannel channel;
    private EventChannel eventChannel;

    private Activity activity;
    private Context context;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_NAME);
        channel.setMethodCallHandler(this);
        context = binding.getApplicationContext();
        delegateChannel = channel;

        // The event channel shares the binary messenger with the method channel but uses its own
        // name, so Dart listens on "skyhorn_push_plugin" and calls methods on the other name.
        eventChannel = new EventChannel(binding.getBinaryMessenger(), EVENT_CHANNEL_NAME);
        eventChannel.setStreamHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        try {
            switch (call.method) {
                // "setAutoInitEnabledHuaWei" (capital W) turns auto init on and sends no reply.
                // "setAutoInitEnabledHuawei" further down takes an argument and answers "success".
                case "setAutoInitEnabledHuaWei":
                    setAutoInitEnabledHuaWei();
                    break;
                case "pushInitVivo":
                    pushInitVivo(call, result);
                    break;
                case "pushInitMeiZu":
                    pushInitMeiZu(call, result);
                    break;
                case "pushInitXiaoMi":
                    pushInitXiaoMi(call, result);
                    break;
                case "getRegisterIdXiaoMi":
                    // Replies with the static regId exactly as it is at call time. If nothing has
                    // stored one yet, this may be null.
                    result.success(DemoMessageReceiver.regId);
                    break;
                case "pushInitOppo":
                    pushInitOppo(call, result);
                    break;
                case "getRegisterIDVivo":
                    pushGetRegisterIDVivo(call, result);
                    break;
                case "setAliasVivo":
                    pushSetAliasVivo(call, result);
                    break;
                case "setAliasXiaoMi":
                    pushSetAliasXiaoMi(call, result);
                    break;
                case "unsetAliasXiaoMi":
                    pushUnsetAliasXiaoMi(call, result);
                    break;
                case "setAliasOppo":
                    pushSetAliasOppo(call, result);
                    break;
                case "getRegisterIDOppo":
                    pushGetRegisterIDOppo(call, result);
                    break;
                case "getTokenHuawei":
                    pushGetTokenHuawei(call, result);
                    break;
                case "getPushMessageClick":
                    // The reply is read first and the cache cleared after it. A click is therefore
                    // delivered once: a second call returns null until MainActivity stores
                    // another.
                    Log.w(TAG, "-----------------1 getPushMessageClick:" + MainActivity.cacheMessageClicked);
                    result.success(MainActivity.cacheMessageClicked);
                    MainActivity.cacheMessageClicked = null;
                    break;
                case "subScribeAliasMeiZu":
                    pushSubScribeAliasMeiZu(call, result);
                    break;
                case "unSubScribeAliasMeiZu":
                    pushUnSubScribeAliasMeiZu(call, result);
                    break;
                case "getPushIdMeiZu":
                    getPushIdMeiZu(call, result);
                    break;
                case "setAutoInitEnabledHuawei":
                    setAutoInitEnabledHuawei(call, result);
                    break;
                default:
                    result.notImplemented();
                    break;
            }
        } catch (Exception e) {
            // Failures come back as a successful "error" string rather than result.error. This
            // catch does not cover exceptions raised later on the Huawei token thread or in SDK
            // callbacks.
            Log.e(TAG, "---------------------- error:" + e.getMessage());
            result.success("error");
        }
    }

    /**
     * Checks context first, so calling this before an engine attach does nothing instead of
     * throwing.
     */
    private void setAutoInitEnabledHuaWei() {
        if(context!=null){
            HmsMessaging.getInstance(context).setAutoInitEnabled(true);
        }
    }

    /**
     * Registers with the application object rather than context, so it returns early if that is
     * not available yet. Exceptions from register are printed and answered "error".
     */
    private void pushInitMeiZu(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (SkyhornApplication.getSkyhornApplication() == null) {
            return;
        }
        try {
            // App credentials come from MeiZuConstants rather than from call arguments, unlike the
            // Xiaomi and OPPO init calls.
            PushManager.register(SkyhornApplication.getSkyhornApplication(), MeiZuConstants.appId, MeiZuConstants.appKey);
            System.out.println("-----------------  PushManager.register()");
            result.success("success");
        } catch (Exception e) {
            e.printStackTrace();
            result.success("error");
        }
    }

    private void getPushIdMeiZu(MethodCall call, MethodChannel.Result result) {
        // Replies with the stored push ID, which may be null. The alias methods below test the
        // same field before they use it.
        result.success(MeiZuConstants.pushId);
    }

    /**
     * Subscribing needs the push ID as well as the app credentials. While pushId is null, the
     * reply is "error" and the SDK is not called.
     */
    private void pushSubScribeAliasMeiZu(MethodCall call, MethodChannel.Result result) {
        if (MeiZuConstants.pushId != null) {
            String alias = call.argument("alias");
            PushManager.subScribeAlias(context, MeiZuConstants.appId, MeiZuConstants.appKey, MeiZuConstants.pushId, alias);
            result.success("success");
        } else {
            result.success("error");
        }
    }

    /**
     * Same precondition as subscribing: with no push ID the reply is "error" and nothing is
     * unsubscribed.
     */
    private void pushUnSubScribeAliasMeiZu(MethodCall call, MethodChannel.Result result) {
        if (MeiZuConstants.pushId != null) {
            String alias = call.argument("alias");
            PushManager.unSubScribeAlias(context, MeiZuConstants.appId, MeiZuConstants.appKey, MeiZuConstants.pushId, alias);
            result.success("success");
        } else {
            result.success("error");
        }
    }


    private void setAutoInitEnabledHuawei(MethodCall call, MethodChannel.Result result) {
        // A missing "autoInitEnabled" argument unboxes null and throws, which onMethodCall answers
        // as "error". This path does not check context for null, unlike setAutoInitEnabledHuaWei.
        boolean autoInitEnabled = call.argument("autoInitEnabled");
        HmsMessaging.getInstance(context).setAutoInitEnabled(autoInitEnabled);
        result.success("success");
    }


    private void pushGetTokenHuawei(MethodCall call, MethodChannel.Result result) {
        // With no context, the method returns before any reply is sent.
        if (context == null) {
            return;
        }
        // getToken is a blocking request, so it runs on a separate thread to keep the calling
        // thread free. The token, or "error", is answered on the main thread, as the channel needs.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = "YOUR_HUAWEI_APP_ID";
                    String tokenScope = "HCM";
                    String token = HmsInstanceId.getInstance(context).getToken(appId, tokenScope);
                    // Each branch posts exactly one reply, so the result is answered once, either
                    // the token or "error".
                    if (token != null) {
                        mainHandler.post(() -> result.success(token));
                        System.out.println("---------------------- HmsInstanceId 直接获取getToken=" + token);
                    } else {
                        mainHandler.post(() -> result.success("error"));
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                    mainHandler.post(() -> result.success("error"));
                }
            }
        }.start();
    }

    /**
     * The alias goes to setRegisterID, because there is no separate alias call on this path; the
     * reply is "success" regardless.
     */
    private void pushSetAliasOppo(MethodCall call, MethodChannel.Result result) {
        String alias = call.argument("alias");
        HeytapPushManager.setRegisterID(alias);
        System.out.println("---------------------- oppo setAlias=" + alias);
        result.success("success");
    }

    private void pushGetRegisterIDOppo(MethodCall call, MethodChannel.Result result) {
        result.success(HeytapPushManager.getRegisterID());
    }

    /**
     * SDK init runs whenever push is supported, independent of the registration step below.
     * Registration and the reply happen only with a non-null context in the main process. Example:
     * when called from a process named "<package>:pushservice", isMainProcess returns false, so
     * nothing registers and no reply is sent.
     */
    private void pushInitOppo(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (HeytapPushManager.isSupportPush(SkyhornApplication.getSkyhornApplication())) {
            System.out.println("----------------- oppo isSupportPush=true");
            HeytapPushManager.init(SkyhornApplication.getSkyhornApplication(), true);
        } else {
            System.out.println("----------------- oppo isSupportPush=false");
        }
        String appKey = call.argument("oppo_appKey");
        String appSecret = call.argument("oppo_appSecret");
        if (context != null && isMainProcess(context)) {
            // Registration results arrive later in mOppoPushCallback. The "success" reply only
            // means the request was made.
            HeytapPushManager.register(context, appKey, appSecret, mOppoPushCallback);
            HeytapPushManager.requestNotificationPermission();
            System.out.println("----------------- oppo pushInitOppo success");
            result.success("success");
        }
    }

    /**
     * Receives the Heytap SDK's asynchronous results and only logs them. A code of 0, and for the
     * status callbacks also a status of 0, is treated as success.
     */
    private ICallBackResultService mOppoPushCallback = new ICallBackResultService() {
        @Override
        public void onRegister(int code, String registerId) {
            if (code == 0) {
                System.out.println("---------------------- oppo  注册成功:registerId:" + registerId);
            } else {
                System.out.println("---------------------- oppo  注册失败:code=" + code + ",msg=" + registerId);
            }
        }

        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                System.out.println("---------------------- oppo  注销成功:code=" + code);
            } else {
                System.out.println("---------------------- oppo  注销失败:code=" + code);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            if (code == 0 && status == 0) {
                System.out.println("---------------------- oppo  Push状态正常:code=" + code + ",status=" + status);
            } else {
                System.out.println("---------------------- oppo  Push状态错误:code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                System.out.println("---------------------- oppo  通知状态正常:code=" + code + ",status=" + status);
            } else {
                System.out.println("---------------------- oppo  通知状态错误:code=" + code + ",status=" + status);
            }
        }

        @Override
        public void onError(int code, String message) {
            System.out.println("---------------------- oppo  onError:onError code : " + code + "   message : " + message);
        }

        @Override
        public void onSetPushTime(int code, String result) {
            System.out.println("---------------------- oppo  SetPushTime:code=" + code + ",result:" + result);
        }
    };


    /**
     * The reply is sent only when PushClient reports support. On an unsupported device, or while
     * the application object is null, no reply is sent.
     */
    private void pushInitVivo(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (SkyhornApplication.getSkyhornApplication() == null) {
            return;
        }
        if (PushClient.getInstance(SkyhornApplication.getSkyhornApplication()).isSupport()) {
            try {
                PushClient.getInstance(SkyhornApplication.getSkyhornApplication()).initialize();
                //开启push服务
                PushClient.getInstance(SkyhornApplication.getSkyhornApplication()).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                        System.out.println("-----------------  vivo state= " + state);
                        if (state == 0) {
                            String regId = PushClient.getInstance(SkyhornApplication.getSkyhornApplication()).getRegId();
                            System.out.println("-----------------  vivo regId= " + regId);
                        }
                    }
                });
                result.success("success");
            } catch (Exception e) {
                e.printStackTrace();
                result.success("error");
            }

        }
    }

    /**
     * Without a context the method returns with no reply. Otherwise "success" is answered at once,
     * while the bind result arrives later in the listener and is only logged.
     */
    private void pushSetAliasVivo(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (context == null) {
            return;
        }
        String alias = call.argument("alias");
        PushClient.getInstance(context).bindAlias(alias, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                System.out.println("---------------------- onStateChanged=" + state);
            }
        });
        result.success("success");
    }

    /**
     * Replies with the current register ID, which may be null before registration completes. With
     * no context no reply is sent.
     */
    private void pushGetRegisterIDVivo(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (context != null) {
            String regId = PushClient.getInstance(context).getRegId();
            System.out.println("---------------------- pushGetRegisterIDVivo.regId=" + regId);
            result.success(regId);
        }
    }

    /**
     * Like the OPPO init, registration and the reply depend on a non-null context and on running
     * in the main process; otherwise nothing is answered.
     */
    private void pushInitXiaoMi(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String appId = call.argument("mi_appId");
        String appKey = call.argument("mi_appKey");
        if (context != null && isMainProcess(context)) {
            MiPushClient.registerPush(context, appId, appKey);
            System.out.println("---------------------- MiPushClient.Init");
            result.success("success");
        }
    }

    private void pushSetAliasXiaoMi(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String alias = call.argument("alias");
        // The third argument, the category, is null. Context is not null-checked here, and
        // "success" is answered without waiting for the SDK's result.
        MiPushClient.setAlias(context, alias, null);
        result.success("success");
    }

    private void pushUnsetAliasXiaoMi(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String alias = call.argument("alias");
        // Mirrors pushSetAliasXiaoMi: the alias is removed with a null category and "success" is
        // answered at once.
        MiPushClient.unsetAlias(context, alias, null);
        result.success("success");
    }


    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Clearing the static fields as well as the handlers stops outside code from sending to a
        // detached engine through delegateChannel or delegateEventSink.
        channel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
        delegateChannel = null;
        delegateEventSink = null;
    }


    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Cleared in onDetachedFromActivity. The config-change callbacks leave it unchanged.
        this.activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {
        this.activity = null;
    }


    /**
     * Looks for the running process whose pid is this one and checks that its name equals the
     * package name. Example: a secondary process "<package>:remote" has a matching pid but a
     * different name, so the result is false.
     */
    private boolean isMainProcess(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String mainProcess = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == myPid && mainProcess.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // Each new listener replaces the stored sink, so events go only to the most recent
        // subscriber.
        delegateEventSink = events;
    }

    /**
     * The stored sink is left set here; only onDetachedFromEngine clears delegateEventSink.
     */
    @Override
    public void onCancel(Object arguments) {

    }
}
