/*
 * Builds a plain-text report of device build properties, memory, disk and display, followed by an
 * optional stack trace. getDeviceInformation writes it line by line into an in-memory PrintStream
 * and returns the bytes. The memory helpers read the current Java runtime, and printDiskInfo
 * reports a StatFs snapshot of a directory's filesystem. Lines that need a Context are written
 * only when the NeloHandle and its context are non-null.
 */
package nelo.transport;

import nelo.util.StringUtil;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import nelo.util.DisplayUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

public class DeviceInfo {

    public static final String TAG = "[NELO2]";

    public static long getFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    /**
     * Heap bytes in use within the runtime's currently allocated total; e.g. total 16,777,216 and
     * free 4,194,304 give 12,582,912.
     */
    public static long getUsedMemory() {
        return (getTotalMemory() - getFreeMemory());
    }

    /**
     * Any exception while collecting is logged and stops further lines, but the bytes written so
     * far are still returned, so the result is never null and may be partial.
     */
    public static byte[] getDeviceInformation(NeloHandle neloHandle, Throwable exception) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final PrintStream ps = new PrintStream(baos);

        try {
            ps.println("Product: " + Build.PRODUCT);
            ps.println("CPU_ABI: " + Build.CPU_ABI);
            ps.println("TAGS: " + Build.TAGS);
            ps.println("VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE);
            ps.println("MODEL: " + Build.MODEL);
            ps.println("SDK: " + Build.VERSION.SDK_INT);
            ps.println("VERSION.RELEASE: " + Build.VERSION.RELEASE);
            ps.println("DEVICE: " + Build.DEVICE);
            ps.println("DISPLAY: " + Build.DISPLAY);
            ps.println("BRAND: " + Build.BRAND);
            ps.println("BOARD: " + Build.BOARD);
            ps.println("FINGERPRINT: " + Build.FINGERPRINT);
            if ((neloHandle != null) && (neloHandle.context != null)
                    && StringUtil.isNotEmpty(neloHandle.context.getPackageName())) {
                ps.println("PACKAGE: " + neloHandle.context.getPackageName());
            }
            ps.println("ID: " + Build.ID);
            ps.println("MANUFACTURER: " + Build.MANUFACTURER);
            ps.println("USER: " + Build.USER);

            // Bytes are divided by 1024 and cast to int, e.g. 8,388,608 bytes becomes 8192 kB.
            int total = (int)(getTotalMemory() / 1024);
            int used = (int)(getUsedMemory() / 1024);
            int free = (int)(getFreeMemory() / 1024);
            ps.println("[Runtime memory] total: " + total + "kB, used: " + used + "kB, free: " + free + "kB");

            // System-wide memory comes from ActivityManager; a missing context or service prints
            // "No Information" instead.
            if ((neloHandle != null) && (neloHandle.context != null)) {
                ActivityManager am = (ActivityManager)neloHandle.context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(outInfo);
                    ps.println("[MemoryInfo] availMem: " + (int)(outInfo.availMem / 1024) + "kB, lowMemory: " + outInfo.lowMemory);
                } else {
                    ps.println("[MemoryInfo] No Information");
                }
            } else {
                ps.println("[MemoryInfo] No Information");
            }

            // Debug.MemoryInfo values are already in kB, so they are printed without conversion.
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            ps.println("[Debug.MemoryInfo] dalvikPss: " + memoryInfo.dalvikPss + "kB" + ", dalvikPrivateDirty: "
                    + memoryInfo.dalvikPrivateDirty + "kB" + ", dalvikSharedDirty: " + memoryInfo.dalvikSharedDirty + "kB"
                    + ", nativePss: " + memoryInfo.nativePss + "kB" + ", nativePrivateDirty: " + memoryInfo.nativePrivateDirty
                    + "kB" + ", nativeSharedDirty: " + memoryInfo.nativeSharedDirty + "kB" + ", otherPss: " + memoryInfo.otherPss
                    + "kB" + ", otherPrivateDirty: " + memoryInfo.otherPrivateDirty + "kB" + ", otherSharedDirty: "
                    + memoryInfo.otherSharedDirty + "kB");

            printDiskInfo("Internal Disk", ps, Environment.getDataDirectory());

            if ((neloHandle != null) && (neloHandle.context != null)) {
                ps.print("[Display] " + DisplayUtil.getDisplayInfo(neloHandle.context));
            }

            // The stack trace is written last, after all device lines.
            if (exception != null) {
                exception.printStackTrace(ps);
            }
        } catch (Exception ex) {
            Log.e(TAG, "[DeviceInfo] getDeviceInformationString error occur : " + ex.getMessage());
        }

        // Closing flushes the PrintStream into the byte buffer before its contents are copied out.
        ps.close();
        return baos.toByteArray();
    }

    /**
     * Sizes are block count times block size divided by 1024, with used taken from the unavailable
     * blocks. E.g. 4096-byte blocks, 1000 total and 250 available give total 4000 kB, free 1000 kB
     * and used 3000 kB. A null path or a StatFs failure prints a "No information" line instead.
     */
    public static void printDiskInfo(String diskName, PrintStream ps, File path) {
        try {
            if (path != null) {
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                long availableBlocks = stat.getAvailableBlocks();

                long total = (totalBlocks * blockSize) / 1024;
                long free = (availableBlocks * blockSize) / 1024;
                long used = ((totalBlocks - availableBlocks) * blockSize) / 1024;

                ps.println("[DiskInfo." + diskName + "] total: " + total + "kB, used: " + used + "kB, free: " + free + "kB");
            } else {
                ps.println("[DiskInfo." + diskName + "] No information");
            }
        } catch (Exception ex) {
            ps.println("[DiskInfo] " + diskName + " No information");
        }
    }

}
