package nelo.util;

import Nullability.NonNull2;

public final class Constants {

    /**
     * The four-character text "null", not a null reference.
     */
    @NonNull2
    public static final String NULL_STRING = "null";
}
