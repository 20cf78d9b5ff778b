/*
 * Connects Dart to a one-key login flow over the "skyhorn_aliauth_plugin" method channel,
 * forwarding each call to the OneKeyLoginManager singleton. Attaching to the engine makes this
 * instance the handler, keeps the application context and publishes the channel in the static
 * delegateChannel so other code can call into Dart. The activity is held between activity attach
 * and detach and is passed, together with the context, when the login page is opened. Handled
 * calls answer true, or the manager's boolean for "check_support_auth". Any exception is logged
 * and answered with the string "error".
 */
package com.quamedex.skyhorn.flutterplugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.quamedex.skyhorn.aliauth.OneKeyLoginManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.List;

@Keep
public class SkyHornAliAuthPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {


    static final String METHOD_CHANNEL_NAME = "skyhorn_aliauth_plugin";
    static final String TAG = "SkyHornAliAuthPlugin";

    /**
     * Static so code outside the plugin can call into Dart. It is set on each engine attach and
     * never cleared here, so it refers to the most recently created channel.
     */
    public static MethodChannel delegateChannel = null;
    private MethodChannel channel;
    private Activity activity;
    private Context context;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL_NAME);
        channel.setMethodCallHandler(this);
        context = binding.getApplicationContext();
        delegateChannel = channel;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        try {
            switch (call.method) {
                case "init_sdk":
                    // Uses the application context from the engine binding, which exists even when
                    // no activity is attached.
                    OneKeyLoginManager.getInstance().sdkInit(context);
                    result.success(true);
                    break;
                case "check_support_auth":
                    boolean isAllow = OneKeyLoginManager.getInstance().checkSupportAuth();
                    Log.w(TAG, "================> check_support_auth isAllow=" + isAllow);
                    result.success(isAllow);
                    break;
                case "start_auth":
                    String userAgreement = call.argument("userAgreement");
                    String privateAgreement = call.argument("privateAgreement");
                    // A missing "showThirdLogin" argument yields null, and unboxing that into a
                    // boolean throws a NullPointerException. The catch below then answers it as
                    // "error".
                    boolean showThirdLogin = call.argument("showThirdLogin");
                    // activity is null when no activity is attached, for example after
                    // onDetachedFromActivity; the manager receives whatever value is held.
                    OneKeyLoginManager.getInstance().jumpToOneKeyLoginPage(activity, context, userAgreement, privateAgreement, showThirdLogin);
                    result.success(true);
                    break;
                // "dismiss_auth" and "quit_login_page" both close the login page through the same
                // call and answer true.
                case "dismiss_auth":
                    OneKeyLoginManager.getInstance().quitLoginPage();
                    result.success(true);
                    break;
                case "quit_login_page":
                    OneKeyLoginManager.getInstance().quitLoginPage();
                    result.success(true);
                    break;
                default:
                    result.notImplemented();
                    break;
            }
        } catch (Exception e) {
            // Failures come back as a successful reply carrying the string "error", not through
            // result.error. A Dart caller expecting a bool therefore receives a String and has to
            // check the value itself.
            Log.e(TAG, "---------------------- error:" + e.getMessage());
            result.success("error");
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Only the handler is removed; delegateChannel still points at this channel after detach.
        channel.setMethodCallHandler(null);
    }


    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // Cleared in onDetachedFromActivity. The config-change callbacks below leave it unchanged.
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




    private void _handleBack() {

    }

    /**
     * Looks for the running process whose pid is this one and checks that its name equals the
     * package name. Example: in a process named "<package>:push" the pid matches but the name does
     * not, so the result is false.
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



}
