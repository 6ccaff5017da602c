/*
 * Returns a new StringBuilder holding prefix followed by suffix.
 */
package com.linecorp.planetkit;

public final class StringBuilderUtils {
    public static StringBuilder concat(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }
}
