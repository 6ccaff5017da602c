/*
 * Maps background modes to the integer codes used by the SDK model.
 */
package com.navercorp.cineditor.model.filter

enum class BackgroundMode(val prismBackgroundMode: Int) {
    MODE_ORIGIN(1),
    MODE_BLUR(0);

    companion object {
        /**
         * Throws NoSuchElementException if no constant has that code, for example 2.
         */
        fun ofPrismBackgroundMode(prismBackgroundMode: Int) =
                values().first { it.prismBackgroundMode == prismBackgroundMode }
    }
}
