/*
 * STAND-IN (not part of the app): Flutter's BasicMessageChannel (Flutter's embedding is not
 * served), written from the app's Pigeon code: a named channel on a BinaryMessenger that encodes
 * and decodes its messages with a MessageCodec. A handler set here really receives what the other
 * side sends on the name, and its reply goes back through the messenger.
 */
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public final class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public String getName() {
        return name;
    }

    public void send(T message) {
        send(message, null);
    }

    /** Sends message; the decoded answer goes to callback (null when nobody listens). */
    public void send(T message, Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message), callback == null ? null
                : reply -> callback.reply(reply == null ? null : codec.decodeMessage(reply)));
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, binaryReply) -> {
            T decoded = codec.decodeMessage(message);
            handler.onMessage(decoded, reply -> binaryReply.reply(codec.encodeMessage(reply)));
        });
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
