/*
 * STAND-IN (not part of the app): the Flutter engine (a host program, not rebuilt here). It runs
 * no Dart: it carries the DartExecutor on whose messenger the app's channel handlers are
 * registered, so that what the Dart side sends gets the app's real reply.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private boolean destroyed;

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Stops the engine: its channels no longer answer. */
    public void destroy() {
        destroyed = true;
        dartExecutor.clear();
    }
}
