/*
 * Tells Dart, over the "emoji_picker" method channel, whether the device's font can draw a given
 * emoji. Either entry point can register the plugin: the engine binding or the older registrar.
 * Both install a fresh instance as handler on the same channel name. The only handled call,
 * "isAvailable", passes the "emoji" argument to Paint.hasGlyph and replies true or false; any
 * other method name gets notImplemented. The activity reference is held only between activity
 * attach and detach, and onMethodCall does not read it.
 */
package com.quamedex.skyhorn.flutterplugin;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;

@Keep
public class EmojiPickerPlugin implements FlutterPlugin, ActivityAware, MethodCallHandler {

    private Activity activity;


    /**
     * A new instance becomes the handler, not this one. Because onMethodCall reads no fields, the
     * reply is the same whichever instance answers.
     */
    public void onAttachedToEngine(final FlutterPlugin.FlutterPluginBinding binding) {
        final MethodChannel channel = new MethodChannel(binding.getFlutterEngine().getDartExecutor(), "emoji_picker");
        channel.setMethodCallHandler( new EmojiPickerPlugin());
    }

    /**
     * Entry point for the older plugin registrar. It wires the same channel name as
     * onAttachedToEngine, so the Dart side works under either registration path.
     */
    public static void registerWith(final PluginRegistry.Registrar registrar) {
        MethodChannel channel = new MethodChannel(registrar.messenger(), "emoji_picker");
        channel.setMethodCallHandler( new EmojiPickerPlugin());
    }

    /**
     * Example: for "isAvailable" with an emoji the paint's font can draw on API 23 or later,
     * hasGlyph returns true and the reply is true. An emoji with no glyph gets false, and a method
     * such as "foo" gets notImplemented.
     */
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        if(call.method.equals("isAvailable")){
            Paint paint = new Paint();
            // Paint.hasGlyph exists only from API level 23, so the check is made only there; below it
            // the answer is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (paint.hasGlyph(call.argument("emoji").toString())){
                    result.success(true);
                }else{
                    result.success(false);
                }
            }else{
                result.success(false);
            }
        }else{
            result.notImplemented();
        }
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // Stays set until onDetachedFromActivity clears it. The config-change detach and reattach
        // callbacks are empty, so across a configuration change this keeps the activity it was
        // first given.
        this.activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {
        this.activity = null;
    }




}
