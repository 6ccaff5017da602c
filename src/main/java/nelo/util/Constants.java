/*
 * Holds the literal string "null" as a shared constant.
 */
package nelo.util;

import androidx.annotation.NonNull;

public final class Constants {

    @NonNull
    public static final String NULL_STRING = "null";
}
