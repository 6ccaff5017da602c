package com.linecorp.planetkit;

/**
 * Ends a toString() built in a StringBuilder: appends the last field (any value, "null" for none)
 * and the closing character, then returns the text.
 */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static String appendAndClose(StringBuilder builder, Object value, char close) {
        return builder.append(value).append(close).toString();
    }
}
