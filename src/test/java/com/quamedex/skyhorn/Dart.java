package com.quamedex.skyhorn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quamedex.skyhorn.skyhorn.MainActivity;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.robolectric.Robolectric;

/** Dart's side of the app under Robolectric: starts MainActivity and calls its channels as Dart does. */
public class Dart {

    public static final String NO_REPLY = "(no reply)";

    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor();

    /** Calls a method with arguments given as key, value, ...; answers the reply, the error, or NO_REPLY. */
    public Object call(String channel, String method, Object... keysAndValues) throws Exception {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        CompletableFuture<Object> reply = messenger.invokeMethod(channel, method, arguments);
        long end = System.currentTimeMillis() + 1000;
        do {
            idle();
        } while (!reply.isDone() && System.currentTimeMillis() < end);
        try {
            return reply.getNow(NO_REPLY);
        } catch (CompletionException e) {
            return e.getCause();
        }
    }

    /** Runs what waits on the main thread, such as broadcasts to the app's receivers. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
