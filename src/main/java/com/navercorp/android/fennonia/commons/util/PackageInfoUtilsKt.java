/*
 * Reads the PackageInfo of the app's own package with the given flags. It uses the
 * PackageInfoFlags overload from API 33 on and the int overload below that.
 */
package com.navercorp.android.fennonia.commons.util;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PackageInfoUtilsKt {

    @NonNull
    public static final PackageInfo getPackageInfo2(@NonNull Context context, int flags) {
        try {
            return Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT ?
                    context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(flags))
                    :
                    context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (Throwable throwable) {
            // A missing package raises the checked NameNotFoundException, which leaves here
            // unwrapped; the throw keyword only satisfies the compiler, since sneakyThrow never
            // returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so no type
        // check happens here.
        throw (T) thrown;
    }
}
