// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// DartExecutor: the app's BinaryMessenger. Since no Dart runs, the other end of the pipe is
// driven by the "Flutter side" (a test or the program's start command):
//   - sendFromFlutter(...) delivers a message to the handler the app registered;
//   - what the app sends is recorded (getSentMessages()) and answered by the handler the Flutter
//     side set with setFlutterHandler(...) for that channel, else with a null reply;
//   - getFlutterSideMessenger() is the same pipe seen from Flutter, usable with MethodChannel,
//     BasicMessageChannel etc. (see io.flutter.embedding.engine.FlutterSide).
// Everything runs synchronously on the calling thread.
package io.flutter.embedding.engine.dart;

import io.flutter.Log;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    /** Which Dart function the host asked to run (recorded only). */
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }

    /** One message the app sent towards Flutter. */
    public static final class SentMessage {
        public final String channel;
        private final ByteBuffer message;

        SentMessage(String channel, ByteBuffer message) {
            this.channel = channel;
            this.message = message;
        }

        /** A fresh read-only view (position 0) each call, or null for a null message. */
        public ByteBuffer getMessage() {
            if (message == null) {
                return null;
            }
            ByteBuffer view = message.asReadOnlyBuffer();
            view.clear();
            return view;
        }
    }

    private final Map<String, BinaryMessageHandler> appHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> flutterHandlers = new HashMap<>();
    private final List<SentMessage> sentMessages = new ArrayList<>();
    private final BinaryMessenger flutterSideMessenger = new FlutterSideMessenger();
    private DartEntrypoint entrypoint;

    public DartExecutor() {}

    // ---- the app's side (BinaryMessenger) ----

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        sentMessages.add(new SentMessage(channel, copyOf(message)));
        deliver(flutterHandlers.get(channel), channel, copyOf(message), callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            appHandlers.remove(channel);
        } else {
            appHandlers.put(channel, handler);
        }
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            Log.w(TAG, "Attempted to run a DartExecutor that is already running.");
            return;
        }
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    /** The entrypoint given to executeDartEntrypoint, or null. */
    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    // ---- the Flutter side ----

    /** Delivers message to the app's handler for channel; reply gets null if there is none. */
    public void sendFromFlutter(String channel, ByteBuffer message, BinaryReply reply) {
        deliver(appHandlers.get(channel), channel, copyOf(message), reply);
    }

    /** Sets (or with null removes) the Flutter side's handler for messages the app sends on channel. */
    public void setFlutterHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            flutterHandlers.remove(channel);
        } else {
            flutterHandlers.put(channel, handler);
        }
    }

    public boolean hasAppHandler(String channel) {
        return appHandlers.containsKey(channel);
    }

    /** Everything the app sent, oldest first. */
    public List<SentMessage> getSentMessages() {
        return Collections.unmodifiableList(new ArrayList<>(sentMessages));
    }

    public void clearSentMessages() {
        sentMessages.clear();
    }

    /** The same pipe seen from Flutter: send() reaches the app, setMessageHandler() sets Flutter handlers. */
    public BinaryMessenger getFlutterSideMessenger() {
        return flutterSideMessenger;
    }

    private final class FlutterSideMessenger implements BinaryMessenger {
        @Override
        public void send(String channel, ByteBuffer message) {
            sendFromFlutter(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            sendFromFlutter(channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            setFlutterHandler(channel, handler);
        }
    }

    // ---- delivery ----

    private static void deliver(BinaryMessageHandler handler, String channel, ByteBuffer message,
            BinaryReply callback) {
        OnceReply reply = new OnceReply(channel, callback);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        try {
            handler.onMessage(message, reply);
        } catch (RuntimeException e) {
            Log.e(TAG, "Uncaught exception in binary message handler for " + channel, e);
            if (!reply.done) {
                reply.reply(null);
            }
        }
    }

    /** Copies the reply's bytes and forwards them; a second reply is an error. */
    private static final class OnceReply implements BinaryReply {
        private final String channel;
        private final BinaryReply callback;
        boolean done;

        OnceReply(String channel, BinaryReply callback) {
            this.channel = channel;
            this.callback = callback;
        }

        @Override
        public void reply(ByteBuffer reply) {
            if (done) {
                throw new IllegalStateException("Reply already submitted on channel " + channel);
            }
            done = true;
            if (callback != null) {
                callback.reply(copyOf(reply));
            }
        }
    }

    /**
     * A message's bytes are [0, position) as in Flutter, or [0, limit) when position is 0 (a buffer
     * ready to read). Returns a direct little-endian copy positioned at 0, or null.
     */
    static ByteBuffer copyOf(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        int end = buffer.position() > 0 ? buffer.position() : buffer.limit();
        ByteBuffer source = buffer.duplicate();
        source.position(0);
        source.limit(end);
        ByteBuffer copy = ByteBuffer.allocateDirect(end);
        copy.put(source);
        copy.flip();
        return copy;
    }
}
