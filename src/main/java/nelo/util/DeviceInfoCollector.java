/*
 * Builds a plain-text diagnostic report about the device, one labelled line per fact. It covers
 * build fields, package name, heap, system and debug memory, internal storage, displays and an
 * optional stack trace. Everything is printed into an in-memory PrintStream and returned as a
 * string, with memory and disk sizes converted from bytes to kB.
 */
package nelo.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

public class DeviceInfoCollector {
    /**
     * context and throwable may each be null. A null context skips the package and display
     * sections and prints "No Information" for system memory; a null throwable adds no trace.
     */
    public static String buildDeviceInfo(Context context, Throwable throwable) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        try {
            ps.println("Product: " + Build.PRODUCT);
            ps.println("CPU_ABI: " + Build.CPU_ABI);
            ps.println("TAGS: " + Build.TAGS);
            ps.println("VERSION_CODES.BASE: 1");
            ps.println("MODEL: " + Build.MODEL);
            ps.println("SDK: " + Build.VERSION.SDK_INT);
            ps.println("VERSION.RELEASE: " + Build.VERSION.RELEASE);
            ps.println("DEVICE: " + Build.DEVICE);
            ps.println("DISPLAY: " + Build.DISPLAY);
            ps.println("BRAND: " + Build.BRAND);
            ps.println("BOARD: " + Build.BOARD);
            ps.println("FINGERPRINT: " + Build.FINGERPRINT);
            if (context != null && StringUtil.isNotEmpty(context.getPackageName())) {
                ps.println("PACKAGE: " + context.getPackageName());
            }
            ps.println("ID: " + Build.ID);
            ps.println("MANUFACTURER: " + Build.MANUFACTURER);
            ps.println("USER: " + Build.USER);
            // Byte counts are divided by 1024 before the int cast, so 268435456 bytes reads as
            // 262144 kB.
            int totalMem = (int) (getTotalMemory() / 1024);
            int freeMem = (int) (getFreeMemory() / 1024);
            int usedMem = (int) (getUsedMemory() / 1024);
            ps.println("[Runtime memory] total: " + totalMem + "kB, used: " + usedMem + "kB, free: " + freeMem + "kB");
            if (context != null) {
                // A null ActivityManager and a null context both print the same fallback line.
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    ps.println("[MemoryInfo] availMem: " + (int) (memoryInfo.availMem / 1024) + "kB, lowMemory: " + memoryInfo.lowMemory);
                } else {
                    ps.println("[MemoryInfo] No Information");
                }
            } else {
                ps.println("[MemoryInfo] No Information");
            }
            Debug.MemoryInfo debugMemoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(debugMemoryInfo);
            ps.println("[Debug.MemoryInfo] dalvikPss: " + debugMemoryInfo.dalvikPss + "kB, dalvikPrivateDirty: " + debugMemoryInfo.dalvikPrivateDirty + "kB, dalvikSharedDirty: " + debugMemoryInfo.dalvikSharedDirty +
                    "kB, nativePss: " + debugMemoryInfo.nativePss + "kB, nativePrivateDirty: " + debugMemoryInfo.nativePrivateDirty + "kB, nativeSharedDirty: " + debugMemoryInfo.nativeSharedDirty +
                    "kB, otherPss: " + debugMemoryInfo.otherPss + "kB, otherPrivateDirty: " + debugMemoryInfo.otherPrivateDirty + "kB, otherSharedDirty: " + debugMemoryInfo.otherSharedDirty + "kB");
            // Internal storage is measured on the data directory through StatFs.
            printDiskInfo("Internal Disk", ps, Environment.getDataDirectory());
            if (context != null) {
                Object displayInfo = DisplayUtil.getDisplayInfo(context);
                // print rather than println is used here, so this line ends only with the newline
                // the display text carries itself.
                ps.print("[Display] " + displayInfo);
            }
            if (throwable != null) {
                throwable.printStackTrace(ps);
            }
        } catch (Exception err) {
            NeloLogUtil.getLogger().warn("[DeviceInfo] getDeviceInformationString error occur", err);
        }
        // Closing flushes any buffered output before the bytes are read.
        ps.close();
        // PrintStream encodes with the platform default charset, which on Android is UTF-8, and
        // that matches this decode.
        return new String(baos.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Prints total, used and free space of the file system holding path. A null path or a StatFs
     * failure prints a no-information line instead.
     */
    public static void printDiskInfo(String label, PrintStream ps, File path) {
        try {
            if (path != null) {
                StatFs stats = new StatFs(path.getPath());
                long blockSize = stats.getBlockSize();
                long totalBlocks = stats.getBlockCount();
                long availableBlocks = stats.getAvailableBlocks();
                // Each size is block size times block count, in kB. Example: 4096-byte blocks with
                // 1000 total and 250 available give 4000 total, 3000 used and 1000 free.
                long totalMem = blockSize * totalBlocks / 1024;
                long usedMem = blockSize * (totalBlocks - availableBlocks) / 1024;
                long freeMem = blockSize * availableBlocks / 1024;
                ps.println("[DiskInfo." + label + "] total: " + totalMem + "kB, used: " + usedMem + "kB, free: " + freeMem + "kB");
            } else {
                ps.println("[DiskInfo." + label + "] No information");
            }
        } catch (Exception err) {
            ps.println("[DiskInfo] " + label + " No information");
        }
    }

    public static long getFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    public static long getUsedMemory() {
        // Total and free are read again here, so on a busy heap the printed used value need not
        // equal the printed total minus the printed free.
        return getTotalMemory() - getFreeMemory();
    }
}
