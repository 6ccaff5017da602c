// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// BasicMessageChannel: plain messages (e.g. pigeon's argument lists) over a BinaryMessenger,
// encoded with a MessageCodec.
package io.flutter.plugin.common;

import io.flutter.Log;
import java.nio.ByteBuffer;

public final class BasicMessageChannel<T> {
    private static final String TAG = "BasicMessageChannel";

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;
    private final BinaryMessenger.TaskQueue taskQueue;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this(messenger, name, codec, null);
    }

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec,
            BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void send(T message) {
        send(message, null);
    }

    /** The callback gets the decoded reply; null when the other side has no handler. */
    public void send(T message, final Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message), callback == null ? null
                : new BinaryMessenger.BinaryReply() {
                    @Override
                    public void reply(ByteBuffer reply) {
                        T decoded;
                        try {
                            decoded = codec.decodeMessage(reply);
                        } catch (RuntimeException e) {
                            Log.e(TAG + "#" + name, "Failed to decode reply", e);
                            return;
                        }
                        // If callback throws here, the exception escapes from this reply.
                        // Flutter's BasicMessageChannel puts the decode and the callback call in
                        // one try and logs a failure from either.
                        callback.reply(decoded);
                    }
                });
    }

    public void setMessageHandler(final MessageHandler<T> handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null, taskQueue);
            return;
        }
        messenger.setMessageHandler(name, new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
                try {
                    handler.onMessage(codec.decodeMessage(message), new Reply<T>() {
                        @Override
                        public void reply(T value) {
                            reply.reply(codec.encodeMessage(value));
                        }
                    });
                } catch (RuntimeException e) {
                    Log.e(TAG + "#" + name, "Failed to handle message", e);
                    reply.reply(null);
                }
            }
        }, taskQueue);
    }
}
