/*
 * Holds one constant, a preview duration of 300 milliseconds.
 */
package com.navercorp.cineditor.presentation.preview;

public final class PreviewConstants {
    public static final long durationMillis = 300;
}
