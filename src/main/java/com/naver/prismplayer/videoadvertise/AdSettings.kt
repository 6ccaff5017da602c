/*
 * Holds ad playback settings in an immutable data class, with a mutable Builder for creating or
 * changing them. The Builder's with methods set fields and return the same builder so calls chain,
 * and build() creates the settings object. toBuilder() goes the other way, filling a new Builder
 * from an existing instance so a caller can change a few values and build again.
 */
package com.naver.prismplayer.videoadvertise

import java.util.concurrent.TimeUnit
import logging.Logger2

data class AdSettings @JvmOverloads constructor(
    val debugMode: Boolean = false,
    val adLog: Logger2? = null,
    val timeout: Long = TimeUnit.MILLISECONDS.toMillis(15000L),
    val maxRedirectCount: Int = 5,
    val playerType: String = "neon_and",
    val userAgent: String = "",

    val enableOpenUri: Boolean = true,
    val enableVr: Boolean = false
) {
    /**
     * Its defaults match the constructor's, so build() on an untouched Builder gives the same
     * values as AdSettings().
     */
    class Builder {
        var debugMode: Boolean = false
        var adLog: Logger2? = null
        /**
         * TimeUnit.MILLISECONDS.toMillis returns its argument unchanged, so this is 15000 ms.
         */
        var timeout: Long = TimeUnit.MILLISECONDS.toMillis(15000L)
        var maxRedirectCount: Int = 5
        var playerType: String = "neon_and"
        var userAgent: String = ""

        var enableOpenUri: Boolean = true

        fun withDebugMode(debugMode: Boolean) = apply {
            this.debugMode = debugMode
        }

        fun withAdLog(adLog: Logger2?) = apply {
            this.adLog = adLog
        }

        fun withTimeout(timeout: Long) = apply {
            this.timeout = timeout
        }

        fun withMaxRedirectCount(maxRedirectCount: Int) = apply {
            this.maxRedirectCount = maxRedirectCount
        }

        fun withPlayerType(playerType: String) = apply {
            this.playerType = playerType
        }

        fun withUserAgent(userAgent: String) = apply {
            this.userAgent = userAgent
        }

        fun withOpenUriEnabled(enableOpenUri: Boolean) = apply {
            this.enableOpenUri = enableOpenUri
        }



        /**
         * Arguments go by position in constructor order; enableVr is not passed, so it takes its
         * default of false.
         */
        fun build() = AdSettings(
            debugMode,
            adLog,
            timeout,
            maxRedirectCount,
            playerType,
            userAgent,
            enableOpenUri
        )
    }

    /**
     * Copies the seven builder-backed properties, so build() on the result without changes equals
     * this instance whenever enableVr is false.
     */
    fun toBuilder(): Builder {
        return Builder()
            .withDebugMode(debugMode)
            .withAdLog(adLog)
            .withTimeout(timeout)
            .withMaxRedirectCount(maxRedirectCount)
            .withPlayerType(playerType)
            .withUserAgent(userAgent)
            .withOpenUriEnabled(enableOpenUri)
    }
}
