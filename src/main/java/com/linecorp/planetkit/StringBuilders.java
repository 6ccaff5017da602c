package com.linecorp.planetkit;

/**
 * Factory for string builders that start with a given prefix.
 */
public final class StringBuilders {

    /**
     * Creates and prefixes a new string builder.
     *
     * @param initial string starter.
     * @return initialized builder.
     */
    public static StringBuilder create(String initial) {
        // A null initial appends the text "null", as StringBuilder.append does.
        return new StringBuilder().append(initial);
    }
}
