/*
 * Builds the bit mask for Media3 Requirements by OR-ing each DownloadRequirement's flag; an empty
 * iterable gives 0.
 */
package com.naver.prismplayer.offline

import androidx.media3.exoplayer.scheduler.Requirements

internal fun Iterable<DownloadRequirement>.toFlags(): Int {
    var requirements = 0
    forEach { downloadRequirement ->
        requirements = requirements or downloadRequirement.flag
        // Wi-Fi also sets the general NETWORK flag; repeats are harmless because OR is idempotent.
        if (downloadRequirement == DownloadRequirement.NETWORK_WIFI) {
            requirements = requirements or DownloadRequirement.NETWORK.flag
        }
    }
    return requirements
}

internal fun Iterable<DownloadRequirement>.toRequirements(): Requirements =
    Requirements(this.toFlags())
