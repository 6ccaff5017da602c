/*
 * Stand-in for the player's native library "prismplayer" (NativeSupport: nativeGetKey,
 * nativeOpenZip, nativeReadZipEntry, nativeCloseZip), which is not served and cannot run here.
 * build/native.sh builds libprismplayer from build/jni-bridge.py and bridge.h; each native method
 * lands in invoke().
 * - A key is the setting (system property) "kin.player.key.<index>", as the callers read them:
 *   0/1 the HMAC key pair, 50..61 the VOD and audio play-API base URLs per stage, 62..71 the live,
 *   QoE and Gpop URLs and keys, 100/101 the log project token and collector (102/103 for Japan).
 *   An unset key is null, as when the library cannot give one.
 * - A zip is opened in the JVM; its handle reads an entry into the buffer from its position, which
 *   it leaves as it was (the entry's length; -1 when the entry is missing; minus the entry's size
 *   when it is larger than the buffer's room, as SecureHlsDrm reads it).
 */
package prismplayer.engine;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class PlayerNative {
    private static final AtomicLong lastHandle = new AtomicLong();
    private static final Map<Long, ZipFile> zips = new ConcurrentHashMap<>();

    private PlayerNative() {
    }

    public static Object invoke(String owner, String name, String descriptor, Object self, Object[] args) {
        switch (name) {
            case "nativeGetKey":
                return System.getProperty("kin.player.key." + args[1]);
            case "nativeOpenZip":
                try {
                    long handle = lastHandle.incrementAndGet();
                    zips.put(handle, new ZipFile((String) args[0]));
                    return handle;
                } catch (IOException e) {
                    return 0L;
                }
            case "nativeReadZipEntry":
                return readEntry(zips.get((Long) args[0]), (String) args[1], (ByteBuffer) args[2]);
            case "nativeCloseZip": {
                ZipFile zip = zips.remove((Long) args[0]);
                try {
                    if (zip != null) zip.close();
                } catch (IOException ignored) {
                }
                return null;
            }
            default:
                throw new UnsupportedOperationException(owner + "." + name);
        }
    }

    private static long readEntry(ZipFile zip, String name, ByteBuffer buffer) {
        ZipEntry entry = zip == null ? null : zip.getEntry(name);
        if (entry == null) {
            return -1;
        }
        if (entry.getSize() > buffer.remaining()) {
            return -entry.getSize();
        }
        try (InputStream in = zip.getInputStream(entry)) {
            byte[] bytes = in.readAllBytes();
            buffer.duplicate().put(bytes);
            return bytes.length;
        } catch (IOException e) {
            return -1;
        }
    }
}
