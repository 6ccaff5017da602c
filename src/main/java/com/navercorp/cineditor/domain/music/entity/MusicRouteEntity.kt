/*
 * Describes a music route by scheme version, version string, primary and fallback URLs, and a sync
 * flag.
 */
package com.navercorp.cineditor.domain.music.entity

data class MusicRouteEntity(
    val schemeVersion: Int,
    val version: String,
    val url: String,
    val fallbackUrl: String,
    val musicSynced: Boolean,
) {
    companion object {
        /**
         * Shared default route with scheme version 0 and musicSynced set to true.
         */
        val unknownMusicRoute = MusicRouteEntity(
            schemeVersion = 0,
            version = "UNKNOWN_VERSION",
            url = "",
            fallbackUrl = "",
            musicSynced = true,
        )
    }
}
