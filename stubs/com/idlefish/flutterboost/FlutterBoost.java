/*
 * STAND-IN (not part of the app): FlutterBoost, the library that hosts Flutter pages in native
 * containers (not served). Written from the app's call: sendEventToFlutter sends the event to the
 * Dart side of the engine of the Flutter page shown last, on the channel EVENT_CHANNEL, as the
 * list [key, arguments] in the standard codec.
 */
package com.idlefish.flutterboost;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.Arrays;
import java.util.Map;

public final class FlutterBoost {
    public static final String EVENT_CHANNEL = "dev.flutter.flutterboost.event";
    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private FlutterEngine engine;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** The engine of the Flutter page in front (set by its container). */
    public void setEngine(FlutterEngine engine) {
        this.engine = engine;
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public void sendEventToFlutter(String key, Map<String, Object> args) {
        FlutterEngine current = engine;
        if (current == null || current.isDestroyed()) {
            return;
        }
        new BasicMessageChannel<Object>(current.getDartExecutor().getBinaryMessenger(), EVENT_CHANNEL, StandardMessageCodec.INSTANCE)
                .send(Arrays.asList(key, args));
    }
}
