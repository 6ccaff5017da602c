// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// MethodCodec: encodes method calls and their success / error reply envelopes.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodCall methodCall);

    MethodCall decodeMethodCall(ByteBuffer methodCall);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails);

    /** Returns the result of a success envelope, or throws FlutterException for an error envelope. */
    Object decodeEnvelope(ByteBuffer envelope);
}
