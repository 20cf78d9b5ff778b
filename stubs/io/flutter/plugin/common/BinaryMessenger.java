/*
 * Stand-in for the Flutter engine's BinaryMessenger, which can't be had here. Channels register
 * their handlers with it by name, and calls pass as plain objects, with no codec. It is Dart's end
 * too: invokeMethod and listen act as Dart would, and callsToDart holds each call that the
 * platform side sends to Dart.
 */
package io.flutter.plugin.common;

import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

public class BinaryMessenger {

    /** The reply to a call whose handler answered notImplemented. */
    public static final String NOT_IMPLEMENTED = "notImplemented";

    /** Each call sent to Dart, as "channel method arguments". */
    public final List<String> callsToDart = new CopyOnWriteArrayList<>();
    final Map<String, Object> handlers = new HashMap<>();

    void setHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Dart's call of a method on a channel. The reply completes with the answer or NOT_IMPLEMENTED,
     * exceptionally on an error or when the channel has no handler, and stays open while the
     * handler sends none.
     */
    public CompletableFuture<Object> invokeMethod(String channel, String method, Map<String, Object> arguments) {
        CompletableFuture<Object> reply = new CompletableFuture<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object answer) {
                onPlatformThread();
                reply.complete(answer);
            }

            public void error(String errorCode, String errorMessage, Object errorDetails) {
                onPlatformThread();
                reply.completeExceptionally(new Exception(errorCode + ": " + errorMessage));
            }

            public void notImplemented() {
                onPlatformThread();
                reply.complete(NOT_IMPLEMENTED);
            }
        };
        MethodChannel.MethodCallHandler handler = (MethodChannel.MethodCallHandler) handlers.get(channel);
        if (handler == null) {
            result.error("MissingPluginException", "no handler on " + channel, null);
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            result.error("error", String.valueOf(e), null);
        }
        return reply;
    }

    /** As the engine, takes replies on the main thread only. */
    static void onPlatformThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("reply sent off the main thread");
        }
    }

    /** Dart's listen on an event channel: its events go to the given sink. */
    public void listen(String channel, EventChannel.EventSink events) {
        ((EventChannel.StreamHandler) handlers.get(channel)).onListen(null, events);
    }
}
