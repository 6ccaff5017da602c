/*
 * Describes a video player for this package. Its capabilities are a bitmask tested by bitwise AND.
 * It takes a preferred quality, a display surface and mute control, and offers paired add/remove
 * registration for error and event listeners.
 */
package com.naver.prismplayer.videoadvertise

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

interface VideoPlayer {
    companion object {
        // Union of the three single-bit capabilities below.
        const val CAPABILITY_ALL = 273
        const val CAPABILITY_BIT_0 = 1
        const val CAPABILITY_BIT_4 = 16
        const val CAPABILITY_BIT_8 = 256

        /**
         * True when any bit is shared: 273 and 16 is 16, so
         * CAPABILITY_ALL.hasFlag(CAPABILITY_BIT_4) is true. A capability of 0 always gives false.
         */
        fun Int.hasFlag(capability: Int): Boolean = (this and capability) != 0

        /**
         * SOURCE retention keeps this annotation out of compiled class files, so reflection cannot
         * see it at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class SourceRetained
    }

    interface PlayerEventListener {
        fun onPlayerEvent(event: AdsManagerLoadedEvent)
    }

    data class PriorQuality(val resolution: Int = 0, val bitrate: Double = 0.0) {
        companion object {
            @JvmField
            val DEFAULT_QUALITY = PriorQuality(-1, -1.0)

            @JvmStatic
            fun getDefault(): PriorQuality {
                return DEFAULT_QUALITY
            }
        }
    }

    fun setPlaybackCallback(callback: AdRequest)

    /**
     * Bitmask of the capabilities this player supports.
     */
    val capabilities: Int

    /**
     * Returns `true` if any bit of [capability] is set in [capabilities].
     */
    fun hasCapability(capability: Int): Boolean = (capabilities and capability) != 0

    fun setVideoSurface(surface: StreamDisplayContainer)

    val isPlaying: Boolean

    fun setMuted(isMuted: Boolean)

    fun setPriorVideoQuality(priorQuality: PriorQuality)

    @Deprecated("Use setPriorVideoQuality")
    fun setPriorVideoResolution(resolution: Int = 0) {
    }

    fun addErrorListener(listener: AdErrorEvent.AdErrorListener)

    fun removeErrorListener(listener: AdErrorEvent.AdErrorListener)

    fun addListener(listener: PlayerEventListener)

    fun removeListener(listener: PlayerEventListener)

    var extras: Map<String, String>?

    fun release() {
    }
}
