/*
 * STAND-IN (not part of the app): Flutter's message codec interface (Flutter's embedding is not
 * served), with the two members the channels use.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
