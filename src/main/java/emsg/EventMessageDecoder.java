/*
 * Reads the byte layout EventMessageEncoder writes: two null-terminated strings, then duration and
 * id as longs, then the remaining bytes as message data. The resulting EventMessage is wrapped in
 * a Metadata.
 */
package emsg;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.metadata.emsg.EventMessage;

import androidx.media3.extractor.metadata.MetadataInputBuffer;
import androidx.media3.extractor.metadata.SimpleMetadataDecoder;

import java.nio.ByteBuffer;

/**
 * Decodes data encoded by {@link EventMessageEncoder}.
 */
@UnstableApi
public final class EventMessageDecoder extends SimpleMetadataDecoder {

    @Override
    public Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer) {
        // Parsing starts at index 0 of the buffer's backing array and stops at the buffer's limit.
        ParsableByteArray emsgData = new ParsableByteArray(buffer.array(), buffer.limit());
        return new Metadata(parseEventMessage(emsgData));
    }

    public EventMessage parseEventMessage(ParsableByteArray emsgData) {
        String schemeIdUri = Assertions.checkNotNull(emsgData.readNullTerminatedString());
        String value = Assertions.checkNotNull(emsgData.readNullTerminatedString());
        long durationMs = emsgData.readLong();
        long id = emsgData.readLong();
        // Everything after the two longs, up to the limit, becomes the message data, which may be
        // empty.
        byte[] messageData = java.util.Arrays.copyOfRange(
                emsgData.getData(), emsgData.getPosition(), emsgData.limit());
        return new EventMessage(schemeIdUri, value, durationMs, id, messageData);
    }

}
