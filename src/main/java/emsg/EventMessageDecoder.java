package emsg;

import com.naver.prismplayer.media3.common.Metadata;
import com.naver.prismplayer.media3.common.util.F_2;
import com.naver.prismplayer.media3.common.util.Q_2;
import com.naver.prismplayer.media3.extractor.metadata.emsg.EventMessage;

import de.b_2;
import de.c_2;

import java.nio.ByteBuffer;

/**
 * Decodes data encoded by {@link EventMessageEncoder}.
 */
@Q_2
public final class EventMessageDecoder extends c_2 {

    @Override
    public Metadata b(b_2 inputBuffer, ByteBuffer buffer) {
        // array() throws unless the buffer has an accessible backing array; only bytes before
        // limit() are passed to the reader.
        F_2 emsgData = new F_2(buffer.array(), buffer.limit());
        return new Metadata(parseEventMessage(emsgData));
    }

    /**
     * Reads fields in the order EventMessageEncoder writes them: scheme id, value, duration, id,
     * then all remaining bytes as message data.
     */
    public EventMessage parseEventMessage(F_2 emsgData) {
        String schemeIdUri = com.naver.prismplayer.media3.common.util.a_2.g(emsgData.F());
        String value = com.naver.prismplayer.media3.common.util.a_2.g(emsgData.F());
        long durationMs = emsgData.E();
        long id = emsgData.E();
        byte[] messageData = java.util.Arrays.copyOfRange(
                emsgData.e(), emsgData.f(), emsgData.g());
        return new EventMessage(schemeIdUri, value, durationMs, id, messageData);
    }

}
