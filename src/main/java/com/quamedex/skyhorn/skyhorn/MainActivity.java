/*
 * Flutter's entry activity. It registers three plugins on its engine and keeps, in a static field,
 * the content of the last clicked push notification until Dart fetches it.
 */
package com.quamedex.skyhorn.skyhorn;

import androidx.annotation.NonNull;

import com.quamedex.skyhorn.flutterplugin.EmojiPickerPlugin;
import com.quamedex.skyhorn.flutterplugin.SkyHornAliAuthPlugin;
import com.quamedex.skyhorn.flutterplugin.SkyPushPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {

    /** Content of the last clicked push notification, until getPushMessageClick hands it to Dart. */
    public static String cacheMessageClicked = null;

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        // Adding each plugin here puts its channel handlers in place. The tests rely on all three
        // channels answering once MainActivity has started.
        flutterEngine.getPlugins().add(new SkyPushPlugin());
        flutterEngine.getPlugins().add(new SkyHornAliAuthPlugin());
        flutterEngine.getPlugins().add(new EmojiPickerPlugin());
    }
}
