package app.util2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Whole-file reads and writes of the legacy NELO transport (ids, version and stored events), in UTF-8.
 */
public class FileIo {

    public static String read(File file) throws IOException {
        return new String(IoUtils.readFileBytes(file), "UTF-8");
    }

    /** Replaces the file's content with bytes. */
    public static void write(byte[] bytes, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
