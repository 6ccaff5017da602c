/*
 * Base for tracks that expose a native instance, with media type and direction enums.
 */
package com.linecorp.planetkit

abstract class MediaTrack2(final override val nativeInstance: NativeInstance) : NativeInstanceProvider {
    enum class MediaType2 {
        AUDIO,
        VIDEO
    }

    enum class Direction(val value: Int) {
        /**
         * TXRX's value 3 equals TX's 1 bitwise-or RX's 2.
         */
        TX(1), RX(2), TXRX(3), NONE(0);
    }
}
