/*
 * STAND-IN (not part of the app): the Flutter engine's binary messenger, written from the app's
 * calls (the Pigeon channel set-ups in com.zendarel.timenote.bridge). The Flutter engine is a host
 * program that is not rebuilt here; this interface is the seam between the app's channel
 * handlers and the Dart side (see io.flutter.embedding.engine.dart.DartExecutor).
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    /** Sends a message to the other side; the answer (or null) goes to callback. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    default void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /** Registers (null: removes) the handler of messages arriving on channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
