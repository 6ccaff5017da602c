// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// FlutterSide: not part of Flutter. Plays the Dart side of an engine's DartExecutor so a test (or
// the program's start command) can drive the app as Flutter would: call the app's MethodChannels,
// pigeon BasicMessageChannels and EventChannels, answer what the app sends, and read what it sent.
// Synchronous: a result is filled in as soon as the app replies (possibly later, e.g. after a
// dialog button press), so check isDone() / isReplied().
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FlutterSide {
    private final DartExecutor executor;

    public FlutterSide(DartExecutor executor) {
        this.executor = executor;
    }

    public static FlutterSide of(FlutterEngine engine) {
        return new FlutterSide(engine.getDartExecutor());
    }

    /** The pipe seen from Flutter: send() reaches the app's handlers. */
    public BinaryMessenger messenger() {
        return executor.getFlutterSideMessenger();
    }

    // ---- calling the app ----

    public MethodResult invokeMethod(String channel, String method, Object arguments) {
        return invokeMethod(channel, method, arguments, StandardMethodCodec.INSTANCE);
    }

    public MethodResult invokeMethod(String channel, String method, Object arguments, MethodCodec codec) {
        MethodResult result = new MethodResult();
        new MethodChannel(messenger(), channel, codec).invokeMethod(method, arguments, result);
        return result;
    }

    public <T> MessageReply<T> sendMessage(String channel, T message, MessageCodec<T> codec) {
        final MessageReply<T> reply = new MessageReply<>();
        new BasicMessageChannel<>(messenger(), channel, codec).send(message, new BasicMessageChannel.Reply<T>() {
            @Override
            public void reply(T value) {
                reply.set(value);
            }
        });
        return reply;
    }

    /** Calls a pigeon host API method: args is the argument list (empty for none). */
    public MessageReply<Object> callPigeon(String channel, List<?> args, MessageCodec<Object> codec) {
        return sendMessage(channel, (Object) new ArrayList<Object>(args), codec);
    }

    /** Starts listening on the app's EventChannel; events are collected in the returned recorder. */
    public EventRecorder listen(String channel, Object arguments) {
        final EventRecorder recorder = new EventRecorder();
        final MethodCodec codec = StandardMethodCodec.INSTANCE;
        executor.setFlutterHandler(channel, new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
                if (message == null) {
                    recorder.ended = true;
                } else {
                    try {
                        recorder.events.add(codec.decodeEnvelope(message));
                    } catch (FlutterException e) {
                        recorder.errors.add(e);
                    }
                }
                reply.reply(null);
            }
        });
        recorder.listenResult = invokeMethod(channel, "listen", arguments);
        return recorder;
    }

    /** Cancels the stream on the app's EventChannel and stops collecting its events. */
    public MethodResult cancel(String channel, Object arguments) {
        executor.setFlutterHandler(channel, null);
        return invokeMethod(channel, "cancel", arguments);
    }

    // ---- answering the app ----

    /** Answers the app's invokeMethod calls on channel (StandardMethodCodec). Null removes it. */
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        new MethodChannel(messenger(), channel).setMethodCallHandler(handler);
    }

    /** Answers the app's BasicMessageChannel (e.g. pigeon Flutter API) messages on channel. */
    public <T> void setMessageHandler(String channel, MessageCodec<T> codec,
            BasicMessageChannel.MessageHandler<T> handler) {
        new BasicMessageChannel<>(messenger(), channel, codec).setMessageHandler(handler);
    }

    /** The method calls the app sent on channel, oldest first. */
    public List<MethodCall> sentMethodCalls(String channel) {
        List<MethodCall> calls = new ArrayList<>();
        for (DartExecutor.SentMessage sent : executor.getSentMessages()) {
            if (sent.channel.equals(channel) && sent.getMessage() != null) {
                calls.add(StandardMethodCodec.INSTANCE.decodeMethodCall(sent.getMessage()));
            }
        }
        return calls;
    }

    /** The messages the app sent on channel, decoded with codec, oldest first. */
    public <T> List<T> sentMessages(String channel, MessageCodec<T> codec) {
        List<T> messages = new ArrayList<>();
        for (DartExecutor.SentMessage sent : executor.getSentMessages()) {
            if (sent.channel.equals(channel)) {
                messages.add(codec.decodeMessage(sent.getMessage()));
            }
        }
        return messages;
    }

    // ---- results ----

    /** Outcome of a method call into the app. */
    public static final class MethodResult implements MethodChannel.Result {
        private int state; // 0 pending, 1 success, 2 error, 3 not implemented
        private Object result;
        private String errorCode;
        private String errorMessage;
        private Object errorDetails;

        @Override
        public void success(Object result) {
            state = 1;
            this.result = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            state = 2;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
        }

        @Override
        public void notImplemented() {
            state = 3;
        }

        public boolean isDone() { return state != 0; }

        public boolean isSuccess() { return state == 1; }

        public boolean isError() { return state == 2; }

        public boolean isNotImplemented() { return state == 3; }

        public Object getResult() { return result; }

        public String getErrorCode() { return errorCode; }

        public String getErrorMessage() { return errorMessage; }

        public Object getErrorDetails() { return errorDetails; }

        @Override
        public String toString() {
            switch (state) {
                case 1: return "success(" + result + ")";
                case 2: return "error(" + errorCode + ", " + errorMessage + ", " + errorDetails + ")";
                case 3: return "notImplemented";
                default: return "pending";
            }
        }
    }

    /** Reply to a message sent into the app. */
    public static final class MessageReply<T> {
        private boolean replied;
        private T value;

        void set(T value) {
            this.replied = true;
            this.value = value;
        }

        public boolean isReplied() { return replied; }

        /** The decoded reply; null also when the app has no handler on the channel. */
        public T get() { return value; }

        /**
         * Reads a pigeon reply: [result] gives result, [code, message, details] throws
         * FlutterException, no reply / null reply throws IllegalStateException.
         */
        public Object pigeonResult() {
            if (!replied || value == null) {
                throw new IllegalStateException("No reply on the pigeon channel (no handler set?)");
            }
            List<?> list = (List<?>) value;
            if (list.size() > 1) {
                throw new FlutterException((String) list.get(0), (String) list.get(1), list.get(2));
            }
            return list.get(0);
        }

        @Override
        public String toString() {
            return replied ? "reply(" + value + ")" : "pending";
        }
    }

    /** What the app sent on an EventChannel after listen(). */
    public static final class EventRecorder {
        final List<Object> events = new ArrayList<>();
        final List<FlutterException> errors = new ArrayList<>();
        boolean ended;
        MethodResult listenResult;

        public List<Object> getEvents() { return events; }

        public List<FlutterException> getErrors() { return errors; }

        public boolean isEnded() { return ended; }

        /** The app's answer to "listen": success(null), or an error if onListen threw. */
        public MethodResult getListenResult() { return listenResult; }
    }
}
