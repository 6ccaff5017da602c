/*
 * Data class carrying a screen-share state change, its optional subgroup name and the listener to
 * notify, as a PreviewFrame subtype.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalMyStatus
import com.linecorp.planetkit.video.PlanetKitScreenShareState

data class MyStatusScreenStateUpdated(
    val listener: InternalMyStatus.MyStatusListener?,
    val screenShareState: PlanetKitScreenShareState,
    val screenShareSubgroupName: String?
) : PreviewFrame()
