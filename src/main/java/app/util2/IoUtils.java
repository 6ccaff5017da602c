/*
 * Stream and file helpers built on one copy loop: copy and copyBytesAsInt pass through
 * copyWithBuffer, which allocates the buffer for copyLoop. readFileBytes opens a checked stream
 * and reads either a known length through readBytesOfSize and readFully, or up to end of stream
 * through readAllBytes. closeQuietly closes streams and swallows any IOException from close.
 */
package app.util2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
    public static final int BUFFER_SIZE = 4096;

    public static final int EOF = -1;

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * The whole stream is still copied when it exceeds Integer.MAX_VALUE bytes; only the returned
     * count becomes -1.
     */
    public static int copyBytesAsInt(InputStream input, OutputStream output) throws IOException {
        long count = copy(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyWithBuffer(InputStream input, OutputStream output, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        return copyLoop(input, output, buffer);
    }

    public static long copy(InputStream input, OutputStream output) throws IOException {
        return copyWithBuffer(input, output, BUFFER_SIZE);
    }

    /**
     * Each chunk of n bytes is written and added to the count until read returns EOF, so an empty
     * stream gives 0.
     */
    public static long copyLoop(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n = 0;
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static FileInputStream openInputStream(File file) throws IOException {
        // Checks run in this order: a missing path throws FileNotFoundException, and a directory
        // or an unreadable file throws a plain IOException naming the path.
        if (!file.exists()) {
            throw new FileNotFoundException("File '" + file + "' does not exist");
        }
        if (file.isDirectory()) {
            throw new IOException("File '" + file + "' exists but is a directory");
        }
        if (!file.canRead()) {
            throw new IOException("File '" + file + "' cannot be read");
        }
        return new FileInputStream(file);
    }

    public static byte[] readFileBytes(File file) throws IOException {
        InputStream in = null;
        try {
            in = openInputStream(file);

            // file.length() may report 0 for special files (e.g. /proc/kmsg),
            // so fall back to reading until end of stream
            long length = file.length();
            return length > 0
                    ? readBytesOfSize(in, length)
                    : readAllBytes(in);
        } finally {
            closeQuietly(in);
        }
    }

    public static byte[] readAllBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // The int result is ignored; the caller gets the bytes collected in output.
            copyBytesAsInt(input, output);
            return output.toByteArray();
        } finally {
            closeQuietly(output);
        }
    }

    public static byte[] readFully(InputStream input, int size) throws IOException {
        if (size < 0) {
            throw new IllegalArgumentException("Size must be equal or greater than zero: " + size);
        }
        if (size == 0) {
            return new byte[0];
        }
        byte[] data = new byte[size];
        int offset = 0;
        int read = 0;
        // read may return fewer bytes than asked. For size 10, reads of 4 and then 6 bring offset
        // to 10. If the stream ends after 4, the loop stops and the check below throws with
        // current 4, expected 10.
        while (offset < size && (read = input.read(data, offset, size - offset)) != -1) {
            offset += read;
        }
        if (offset != size) {
            throw new IOException("Unexpected read size. current: " + offset + ", expected: " + size);
        }
        return data;
    }

    public static byte[] readBytesOfSize(InputStream input, long size) throws IOException {
        // Checked before the cast, since a larger long such as 2147483648 would wrap to a negative
        // int.
        if (size > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Size cannot be greater than Integer max value: " + size);
        }
        return readFully(input, (int) size);
    }
}
