// Stand-in for Flutter's embedding (io.flutter.*): the Flutter engine is a host that cannot run here.
// MessageCodec: turns values into message bytes and back.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
