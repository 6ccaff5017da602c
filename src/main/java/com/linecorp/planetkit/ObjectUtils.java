/*
 * Returns its argument unchanged and throws NullPointerException when it is null, so the check can
 * be written inline.
 */
package com.linecorp.planetkit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ObjectUtils {
    @NonNull
    public static <T> T requireNonNull(@Nullable T t) {
        if (t == null) throw new NullPointerException();

        return t;
    }
}
