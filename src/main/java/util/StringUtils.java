package util;

import androidx.annotation.Nullable;

/**
 * The sticker panel's null-safe string comparison.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True when both are null or both hold the same characters. */
    public static boolean isEqual(@Nullable String a, @Nullable String b) {
        return a == null ? b == null : a.equals(b);
    }
}
