/*
 * Declares the native entry points for the local participant's status in a conference. nCreate
 * pairs an InternalMyStatus object with a Long and returns a Long that the other methods take as
 * instance. nRegisterMyStatus takes a callback, and nUnregisterMyStatus does not.
 */
package com.linecorp.planetkit.internal.jni

import com.linecorp.planetkit.PlanetKitInternalRequestCallback
import com.linecorp.planetkit.internal.session.conference.InternalMyStatus
import com.linecorp.planetkit.video.PlanetKitVideoStatus

/**
 * Native bindings for the local participant's status in a conference.
 */
internal object MyStatusJNI {
    external fun nCreate(
        jStatus: InternalMyStatus,
        nMyStatus: Long
    ): Long

    external fun nDestroy(instance: Long)

    external fun nRegisterMyStatus(instance: Long, callback: PlanetKitInternalRequestCallback): Boolean

    external fun nUnregisterMyStatus(instance: Long): Boolean

    external fun nIsMyAudioMuted(instance: Long): Boolean

    external fun nIsOnHold(instance: Long): Boolean

    external fun nGetMyEquipmentType(instance: Long): Int

    /**
     * Declared non-null, unlike the nullable video status getters in the call and conference
     * bindings.
     */
    external fun nGetMyVideoStatus(instance: Long): PlanetKitVideoStatus

    external fun nGetMyVideoSubgroupName(instance: Long): String?

    external fun nGetMyDisplayName(instance: Long): String?

    external fun nGetScreenShareState(instance: Long): Int

    external fun nGetScreenShareSubgroupName(instance: Long): String?
}
