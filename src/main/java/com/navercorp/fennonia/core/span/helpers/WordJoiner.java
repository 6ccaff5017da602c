package com.navercorp.fennonia.core.span.helpers;

import androidx.annotation.NonNull;

/**
 * U+2060 is invisible and zero-width, and forbids a line break where it sits.
 */
public final class WordJoiner {

    /**
     * Word joiner char (U+2060).
     */
    public static final char JOINER_CHAR = '\u2060'; // word joiner

    /**
     * In string form of [JOINER_CHAR].
     */
    @NonNull
    public static final String JOINER = "\u2060";

}
