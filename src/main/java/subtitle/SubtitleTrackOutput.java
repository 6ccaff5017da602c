/*
 * Sits between an extractor and a downstream TrackOutput. When no decryptor exists for the current
 * format, every call passes straight through. Otherwise, bytes from writeData and readData build
 * up in largeBuffer. writeSampleMetadata finds the sample's bytes there and hands them to the
 * decryptor, whose callback encodes each result with CueEncoder and writes it downstream as a new
 * sample. setFormat has to run first, because it chooses the decryptor and, when decrypting, sends
 * downstream a rebuilt format.
 */
package subtitle;

import androidx.annotation.Nullable;

import com.naver.prismplayer.media3.common.W_2;
import com.naver.prismplayer.media3.common.o_2;
import com.naver.prismplayer.media3.common.util.F_2;
import com.naver.prismplayer.media3.common.util.Y_2;
import com.naver.prismplayer.media3.common.util.a_2;
import com.naver.prismplayer.media3.common.y_2;

import extractor.TrackOutput;

import java.io.EOFException;
import java.io.IOException;

/** Wraps a {@link TrackOutput}, adding support for transforming sample data on the fly. */
public final class SubtitleTrackOutput implements TrackOutput {

    public final TrackOutput downstream;
    public final SubtitleDecryptor.DecryptorFactory decryptorFactory;

    public final CueEncoder cueEncoder;

    /**
     * Holds undelivered sample bytes between largeBufferReadPosition and largeBufferWritePosition;
     * it is only filled while a decryptor exists.
     */
    public byte[] largeBuffer;
    public int largeBufferReadPosition;
    public int largeBufferWritePosition;
    public final F_2 parsableBuffer;

    /**
     * setFormat compares against this, so the decryptor is recreated only when the format changes;
     * outputCue reads it for timing.
     */
    public y_2 format;
    /**
     * Null means pass-through to downstream.
     */
    @Nullable
    public SubtitleDecryptor decryptor;

    public SubtitleTrackOutput(TrackOutput downstream, SubtitleDecryptor.DecryptorFactory decryptorFactory) {
        this.downstream = downstream;
        this.decryptorFactory = decryptorFactory;
        this.cueEncoder = new CueEncoder();
        largeBufferReadPosition = 0;
        largeBufferWritePosition = 0;
        largeBuffer = Y_2.f;
        parsableBuffer = new F_2();
    }

    @Override
    public void writeData(F_2 data, int length, int sampleDataPart) {
        if (decryptor == null) {
            downstream.writeData(data, length, sampleDataPart);
            return;
        }
        ensureSpaceInLargeBuffer(length);
        data.n(largeBuffer, largeBufferWritePosition, length);
        largeBufferWritePosition += length;
    }

    @Override
    public void setFormat(y_2 format) {
        a_2.g(format.l);
        a_2.a(W_2.l(format.l) == 3);
        if (!format.equals(this.format)) {
            this.format = format;
            decryptor = decryptorFactory.canDecrypt(format) ? decryptorFactory.createDecryptor(format) : null;
        }
        if (decryptor == null) {
            downstream.setFormat(format);
        } else {
            downstream.setFormat(format.a()
                    .i0("application/x-media3-cues")
                    .L(format.l)
                    .m0(Long.MAX_VALUE)
                    .P(decryptorFactory.getCryptoType(format))
                    .H());
        }
    }

    @Override
    public void writeSampleMetadata(
            long timeUs,
            int flags,
            int size,
            int offset,
            @Nullable TrackOutput.CryptoData cryptoData) {
        if (decryptor == null) {
            downstream.writeSampleMetadata(timeUs, flags, size, offset, cryptoData);
            return;
        }
        a_2.b(cryptoData == null, "DRM on subtitles is not supported");
        // This is a byte index: the sample is the size bytes ending offset bytes before the write
        // position. With write 100, size 30 and offset 10, it spans 60 to 89, the read position
        // becomes 90, and 10 bytes stay pending.
        int subsampleOffsetUs = largeBufferWritePosition - offset - size;
        decryptor.decrypt(
                largeBuffer,
                subsampleOffsetUs,
                size,
                SubtitleDecryptor.DecryptOptions.empty(),
                sample -> onDecrypted(timeUs, flags, sample));
        largeBufferReadPosition = subsampleOffsetUs + size;
        // With nothing pending, both positions return to 0 and the buffer is reused from its start
        // without copying.
        if (largeBufferReadPosition == largeBufferWritePosition) {
            largeBufferReadPosition = 0;
            largeBufferWritePosition = 0;
        }
    }

    @Override
    public int readData(
            o_2 input,
            int length,
            boolean allowEndOfInput,
            int sampleDataPart) throws IOException {
        if (decryptor == null) {
            return downstream.readData(input, length, allowEndOfInput, sampleDataPart);
        }
        ensureSpaceInLargeBuffer(length);
        // Fewer than length bytes may arrive, and only the count actually read advances the write
        // position.
        int bytesRead = input.read(largeBuffer, largeBufferWritePosition, length);
        if (bytesRead == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        largeBufferWritePosition += bytesRead;
        return bytesRead;
    }

    public final void ensureSpaceInLargeBuffer(int length) {
        int remainingBytes = largeBuffer.length - largeBufferWritePosition;
        if (remainingBytes >= length) {
            return;
        }
        // Check if moving pending data to the start of the buffer would make enough space.
        int pendingBytes = largeBufferWritePosition - largeBufferReadPosition;
        // For a 100-byte buffer with read 60 and write 90, a request for 20 gives pending 30 and
        // newSize 60, so the data moves to the front in place. A request for 80 gives newSize 110
        // and a new array.
        int newSize = Math.max(pendingBytes * 2, pendingBytes + length);
        byte[] tempBuffer = newSize <= largeBuffer.length ? largeBuffer : new byte[newSize];
        System.arraycopy(largeBuffer, largeBufferReadPosition, tempBuffer, 0, pendingBytes);
        largeBufferReadPosition = 0;
        largeBufferWritePosition = pendingBytes;
        largeBuffer = tempBuffer;
    }

    public final void onDecrypted(long timeUs, int flags, CryptoSample sample) {
        outputCue(sample, timeUs, flags);
    }

    public final void outputCue(CryptoSample sample, long timeUs, int flags) {
        a_2.k(format);

        byte[] rawSubtitle = cueEncoder.encode(sample.data, sample.iv);
        parsableBuffer.V(rawSubtitle);
        // The encoded cue is written as one whole sample, which is why the metadata below uses its
        // length and offset 0.
        downstream.writeSampleBytes(parsableBuffer, rawSubtitle.length);

        long outputSampleTimeUs;
        // Clears the top (sign) bit of the incoming flags.
        int outputFlags = flags & 0x7fffffff;
        // offsetUs is added to timeUs when format.p is Long.MAX_VALUE, and to format.p otherwise;
        // timeUs 5000000 plus offsetUs 200000 gives 5200000.
        if (sample.offsetUs != -9223372036854775807L) {
            if (format.p == Long.MAX_VALUE) {
                outputSampleTimeUs = timeUs + sample.offsetUs;
            } else {
                outputSampleTimeUs = format.p + sample.offsetUs;
            }
        } else {
            a_2.i(format.p == Long.MAX_VALUE);
            outputSampleTimeUs = timeUs;
        }
        downstream.writeSampleMetadata(
                outputSampleTimeUs, outputFlags, rawSubtitle.length, /* offset= */ 0, null);
    }

    public void resetDecryptor() {
        // Only the decryptor is reset; the buffered bytes and positions are left as they are.
        SubtitleDecryptor decryptor = this.decryptor;
        if (decryptor != null) {
            decryptor.reset();
        }
    }
}
