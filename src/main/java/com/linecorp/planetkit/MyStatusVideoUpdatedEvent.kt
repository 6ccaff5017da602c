package com.linecorp.planetkit

import com.linecorp.planetkit.internal.session.conference.InternalMyStatus
import com.linecorp.planetkit.video.PlanetKitVideoStatus

/**
 * My video status changed (in the subgroup videoSubgroupName); delivered to listener.
 */
data class MyStatusVideoUpdatedEvent(
    val listener: InternalMyStatus.MyStatusListener?,
    val videoStatus: PlanetKitVideoStatus,
    val videoSubgroupName: String?
) : PreviewFrame()
