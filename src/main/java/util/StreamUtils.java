/*
 * Closes streams while discarding any IOException, and copies an input stream to an output stream
 * through a byte buffer while counting the bytes. The copy methods chain: copyToInt calls
 * copyToLong, which allocates a 4096-byte buffer via copyWithBufferSize and then loops in
 * copyWithBuffer until read returns -1. None of the copy methods closes or flushes either stream.
 */
package util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    public static final int BUFFER_SIZE = 1024 * 4;

    public static final int EOF = -1;

    /**
     * A null argument is ignored, and an IOException from close is dropped.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final IOException ioe) {
                // ignore
            }
        }
    }

    public static void closeQuietly(final InputStream input) {
        closeQuietly((Closeable) input);
    }

    public static void closeQuietly(final OutputStream output) {
        closeQuietly((Closeable) output);
    }

    public static int copyToInt(final InputStream input,
        final OutputStream output) throws IOException {
        final long count = copyToLong(input, output);
        if (count > Integer.MAX_VALUE) {
            // A copy of more than Integer.MAX_VALUE bytes, such as 3 GiB, returns -1 even though
            // every byte was written, so -1 cannot tell overflow apart from EOF.
            return EOF;
        }
        return (int) count;
    }

    public static long copyWithBufferSize(final InputStream input,
        final OutputStream output, final int bufferSize) throws IOException {
        return copyWithBuffer(input, output, new byte[bufferSize]);
    }

    public static long copyToLong(final InputStream input,
        final OutputStream output) throws IOException {
        return copyWithBufferSize(input, output, BUFFER_SIZE);
    }

    public static long copyWithBuffer(final InputStream input,
        final OutputStream output, final byte[] buffer) throws IOException {
        long count = 0;
        int n;
        // Only the first n bytes of the buffer are written, because a read can fill it partially.
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
