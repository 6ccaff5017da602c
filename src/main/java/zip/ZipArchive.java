/*
 * Wraps a native zip handle from NativeSupport, whose library the static block loads before any
 * use. A handle of 0 marks the archive closed: close does nothing the second time, readEntry then
 * returns -1, and finalize calls close on collection. close and readEntry synchronize on the
 * instance.
 */
package zip;

import android.content.Context;

import com.naver.prismplayer.nativesupport.NativeSupport;

import java.nio.ByteBuffer;

public final class ZipArchive {

    static {
        NativeSupport.load();
    }

    public long nativeHandle;

    public ZipArchive(Context context, String path) {
        nativeHandle = NativeSupport.openZip(context, path);
    }

    public static ZipArchive open(Context context, String path) {
        return new ZipArchive(context, path);
    }

    public synchronized void close() {
        if (nativeHandle == 0) {
            return;
        }
        NativeSupport.closeZip(nativeHandle);
        nativeHandle = 0;
    }

    public synchronized long readEntry(String name, ByteBuffer buffer) {
        if (nativeHandle == 0) {
            return -1;
        }
        return NativeSupport.readZipEntry(nativeHandle, name, buffer);
    }

    @Override
    public void finalize() throws Throwable {
        close();
        super.finalize();
    }
}
