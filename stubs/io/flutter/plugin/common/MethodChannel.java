// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// MethodChannel: named method calls over a BinaryMessenger, encoded with a MethodCodec.
package io.flutter.plugin.common;

import io.flutter.Log;
import java.nio.ByteBuffer;

public class MethodChannel {
    private static final String TAG = "MethodChannel";

    /** Receives incoming calls; must answer each call once through result. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** Outcome of one call: exactly one of the three methods is called. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;
    private final BinaryMessenger.TaskQueue taskQueue;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this(messenger, name, codec, null);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec,
            BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** A null reply (no handler on the other side) is reported as notImplemented. */
    public void invokeMethod(String method, Object arguments, final Result callback) {
        ByteBuffer message = codec.encodeMethodCall(new MethodCall(method, arguments));
        if (callback == null) {
            messenger.send(name, message, null);
            return;
        }
        messenger.send(name, message, new BinaryMessenger.BinaryReply() {
            @Override
            public void reply(ByteBuffer reply) {
                if (reply == null) {
                    callback.notImplemented();
                    return;
                }
                Object value;
                // Only FlutterException is caught here, so a corrupt envelope, or an exception
                // thrown by callback, reaches the messenger. Flutter's MethodChannel catches any
                // RuntimeException in this reply and logs it.
                try {
                    value = codec.decodeEnvelope(reply);
                } catch (FlutterException e) {
                    callback.error(e.code, e.getMessage(), e.details);
                    return;
                }
                callback.success(value);
            }
        });
    }

    /** Null removes the handler; calls then get a null reply (notImplemented on the caller). */
    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null, taskQueue);
            return;
        }
        messenger.setMessageHandler(name, new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
                MethodCall call = codec.decodeMethodCall(message);
                try {
                    handler.onMethodCall(call, new Result() {
                        @Override
                        public void success(Object result) {
                            reply.reply(codec.encodeSuccessEnvelope(result));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                        }

                        @Override
                        public void notImplemented() {
                            reply.reply(null);
                        }
                    });
                } catch (RuntimeException e) {
                    Log.e(TAG + "#" + name, "Failed to handle method call", e);
                    // Flutter's MethodChannel sends null details and adds the stack trace as a
                    // separate trailing field. This stub puts the stack trace in details instead.
                    reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(),
                            StandardMethodCodec.stackTraceOf(e)));
                }
            }
        }, taskQueue);
    }
}
