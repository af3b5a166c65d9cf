/*
 * STAND-IN (not part of the app): the Flutter engine's Dart executor (the engine is a host
 * program, not rebuilt here), reduced to its message routing. It has two ends:
 * - the platform end (this object, also getBinaryMessenger()) where the app registers its channel
 *   handlers and sends its messages to Dart;
 * - the Dart end (getDartSide()) that stands for the Dart program: what it sends on a channel
 *   reaches the handler the app registered under that name, and the app's reply comes back to it;
 *   handlers registered on it receive what the app sends.
 * A message on a name nobody listens on is answered with null, as the engine does.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();
    private final BinaryMessenger dartSide = new BinaryMessenger() {
        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            deliver(platformHandlers, channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            register(dartHandlers, channel, handler);
        }
    };

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** The Dart program's end of the messenger. */
    public BinaryMessenger getDartSide() {
        return dartSide;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        deliver(dartHandlers, channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        register(platformHandlers, channel, handler);
    }

    /** Whether the app listens on channel. */
    public boolean hasPlatformHandler(String channel) {
        return platformHandlers.containsKey(channel);
    }

    public void clear() {
        platformHandlers.clear();
        dartHandlers.clear();
    }

    private static void register(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    private static void deliver(Map<String, BinaryMessageHandler> handlers, String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        BinaryReply reply = callback != null ? callback : ignored -> { };
        if (handler == null) {
            reply.reply(null);
            return;
        }
        handler.onMessage(message, reply);
    }
}
