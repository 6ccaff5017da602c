// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// BinaryMessenger: the byte pipe between the app and the Flutter side. A message's bytes are
// [0, position) of the buffer (or [0, limit) when position is 0).
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    /** Marker for handlers that would run off the main thread; here everything runs inline. */
    interface TaskQueue {}

    /** Answers one message; reply null means "no handler / no answer". */
    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Registers (or with null removes) the handler for messages arriving on channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    default void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        setMessageHandler(channel, handler);
    }

    default TaskQueue makeBackgroundTaskQueue() {
        return new TaskQueue() {};
    }
}
