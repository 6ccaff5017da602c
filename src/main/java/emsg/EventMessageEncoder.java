/*
 * Serializes an EventMessage into one in-memory stream that is reused for every call: scheme id
 * and value as null-terminated strings, then duration and id as big-endian longs, then the raw
 * message data. Each encode resets that shared stream, so calls on one instance share state.
 */
package emsg;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.metadata.emsg.EventMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes {@link EventMessage}s to bytes.
 */
@UnstableApi
public final class EventMessageEncoder {

    public final ByteArrayOutputStream byteArrayOutputStream;
    public final DataOutputStream dataOutputStream;

    public EventMessageEncoder() {
        byteArrayOutputStream = new ByteArrayOutputStream(512);
        dataOutputStream = new DataOutputStream(byteArrayOutputStream);
    }

    /**
     * Encodes an EventMessage to the byte array representation.
     *
     * @param eventMessage The eventMessage to be encoded.
     * @return The encoded event message.
     */
    public byte[] encode(EventMessage eventMessage) {
        // Drops the bytes of the previous call; without this the output would hold every earlier
        // message too.
        byteArrayOutputStream.reset();
        try {
            writeNullTerminatedString(dataOutputStream, eventMessage.schemeIdUri);
            String value = eventMessage.value;
            // A null value is written as an empty string, so only its zero terminator byte goes
            // out.
            if (value == null) {
                value = "";
            }
            writeNullTerminatedString(dataOutputStream, value);
            dataOutputStream.writeLong(eventMessage.durationMs);
            dataOutputStream.writeLong(eventMessage.id);
            dataOutputStream.write(eventMessage.messageData);
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // ByteArrayOutputStream writes do not raise IOException; any that surfaces is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    public static void writeNullTerminatedString(DataOutputStream dataOutputStream, String value)
            throws IOException {
        // writeBytes emits only the low eight bits of each char, one byte per char.
        dataOutputStream.writeBytes(value);
        dataOutputStream.writeByte(0);
    }
}
