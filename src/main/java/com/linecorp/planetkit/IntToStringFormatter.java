package com.linecorp.planetkit;

/**
 * Ends a toString() built in a StringBuilder: appends the last int field and the closing
 * character, then returns the text.
 */
public final class IntToStringFormatter {
    private IntToStringFormatter() {
    }

    public static String format(StringBuilder builder, int value, char close) {
        return builder.append(value).append(close).toString();
    }
}
