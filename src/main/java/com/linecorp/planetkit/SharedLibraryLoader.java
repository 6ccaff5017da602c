/*
 * Loads each native library at most once per loader. It first loads by name through
 * System.loadLibrary and, if that fails, by absolute path under the app's native library
 * directory. Names that load are remembered so repeat calls return true at once; failures return
 * false and leave a description in lastError. The Context overload is synchronized, but the path
 * overload is not.
 */
package com.linecorp.planetkit;

import android.content.Context;
import android.os.Build;

import androidx.collection.ArraySet;

import java.io.File;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SharedLibraryLoader {
    private static final String TAG = "SharedLibraryLoader";

    public final ArraySet<String> loadedLibraries = new ArraySet<>();

    public String nativeLibraryDir;

    public String lastError = null;

    public static final class LoaderHolder {
        /**
         * Created on first access to the holder class.
         */
        public static final SharedLibraryLoader instance = new SharedLibraryLoader();
    }

    public final synchronized boolean tryLoad(@NonNull Context context, @NonNull String libraryName) {
        boolean result;

        // Locks the same monitor that the synchronized method already holds, so it adds no further
        // exclusion.
        synchronized (this) {
            nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;

            result = tryLoad(libraryName, nativeLibraryDir);
        }

        return result;
    }

    public final boolean tryLoad(@NonNull String libraryName, @Nullable String nativeLibraryDir) {
        if (loadedLibraries.contains(libraryName)) {
            PlanetKitLogger.info(TAG, this, "already loaded, library : " + libraryName);
            return true;
        }

        try {
            System.loadLibrary(libraryName);
        } catch (Throwable e) {
            // Records the device ABIs and the loader's message; this is overwritten if the path
            // fallback fails too.
            lastError = "Device Supported ABIs=(";
            for (String abi : Build.SUPPORTED_ABIS) {
                lastError += abi + " ";
            }
            lastError += ") msg=(" + e.getMessage() + ")";

            if (nativeLibraryDir != null) {
                // For name foo, the fallback path is the directory followed by /libfoo.so.
                String libPath = nativeLibraryDir + "/lib" + libraryName + ".so";
                try {
                    System.load(libPath);
                } catch (Throwable e2) {
                    lastError = "Device Supported ABIs=(";
                    for (String abi : Build.SUPPORTED_ABIS) {
                        lastError += abi + " ";
                    }
                    // Also records whether the file exists, which separates a missing file from
                    // one that fails to load.
                    lastError += ") exists=(" + new File(libPath).exists() + ")" + " msg=(" + e2.getMessage() + ")";

                    PlanetKitLogger.warn(TAG, this, "fail to load, library : " + libraryName + ", path :" + nativeLibraryDir);

                    return false;
                }
            } else {
                PlanetKitLogger.warn(TAG, this, "fail to load, library : " + libraryName + ", path :" + nativeLibraryDir);

                return false;
            }
        }

        // lastError is not cleared on success, so after a fallback load it still describes the
        // first failure.
        loadedLibraries.add(libraryName);

        PlanetKitLogger.info(TAG, this, "succeed to load, library : " + libraryName);

        return true;
    }
}
