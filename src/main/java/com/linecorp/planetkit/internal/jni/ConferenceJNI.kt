/*
 * Declares the native entry points for a conference in the same shape as the call bindings.
 * nCreate takes the InternalConference and two Long stream values and returns a Long, and each
 * other method takes such a Long as instance. Peers are named by a pair of strings, an id and a
 * service id, and several requests accept a nullable subgroup name. Many request methods return a
 * Boolean and take a callback object, while getters return values directly, some of them nullable.
 */
package com.linecorp.planetkit.internal.jni

import com.linecorp.planetkit.InternalPlanetKitPeerVideoResolutionCallback
import com.linecorp.planetkit.PlanetKitInternalRequestCallback
import com.linecorp.planetkit.PlanetKitStatistics
import com.linecorp.planetkit.audio.PlanetKitAudioDescriptions
import com.linecorp.planetkit.internal.session.conference.InternalConference
import com.linecorp.planetkit.internal.session.conference.InternalMyStatus
import com.linecorp.planetkit.session.PlanetKitMonitorInfo
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.video.PlanetKitInternalVideoRequestCallback
import com.linecorp.planetkit.video.PlanetKitVideoStatus

/**
 * Native bindings for a conference instance.
 */
internal object ConferenceJNI {
    external fun nCreate(
        call: InternalConference,
        videoStream: Long,
        screenShareStream: Long
    ): Long

    external fun nDestroy(instance: Long)

    /**
     * Returns a nullable InternalMyStatus. MyStatusJNI.nCreate takes an object of this type
     * together with a separate Long.
     */
    external fun nGetMyStatus(instance: Long): InternalMyStatus?

    external fun nGetMonitorInfo(instance: Long, monitorInfo: PlanetKitMonitorInfo): Boolean

    external fun nLeave(instance: Long, leaveReason: Int)

    external fun nJoinConference(instance: Long): Int

    /**
     * The return type is nullable, so callers must handle null.
     */
    external fun nGetStatistics(instance: Long): PlanetKitStatistics?

    external fun nSendShortData(
        instance: Long,
        targetUser: PlanetKitUser?,
        type: String,
        shortData: ByteArray,
        callback: PlanetKitInternalRequestCallback
    ): Boolean

    /**
     * This count and the screen share count below come from native code as plain Int values, with
     * no range check on the Kotlin side.
     */
    external fun nGetMaxPeerVideoCount(instance: Long): Int

    external fun nGetMaxPeerScreenShareCount(instance: Long): Int

    /**
     * Requesting and stopping a peer's screen share take the same arguments. Both use the video
     * request callback type rather than the general request callback.
     */
    external fun nRequestPeerScreenShare(
        instance: Long,
        peerId: String,
        peerServiceId: String,
        subgroupName: String?,
        callback: PlanetKitInternalVideoRequestCallback
    ): Boolean

    external fun nStopPeerScreenShare(
        instance: Long,
        peerId: String,
        peerServiceId: String,
        subgroupName: String?,
        callback: PlanetKitInternalVideoRequestCallback
    ): Boolean

    external fun nGetParticipantVolumes(instance: Long, volumes: PlanetKitAudioDescriptions)

    external fun nGetMyVolume(instance: Long): Int

    /**
     * Registering pairs the conference handle with a second Long handle. nUnregisterPeerControl
     * takes the same pair and no callback.
     */
    external fun nRegisterPeerControl(
        instance: Long,
        peerControlInstance: Long,
        callback: PlanetKitInternalRequestCallback
    ): Boolean

    external fun nUnregisterPeerControl(instance: Long, peerControlInstance: Long): Boolean

    /**
     * Targets one peer by id and service id. nRequestAllPeerMute below takes no peer at all.
     */
    external fun nRequestPeerMute(
        instance: Long,
        peerId: String,
        peerServiceId: String,
        isMute: Boolean,
        listener: PlanetKitInternalRequestCallback
    ): Boolean

    external fun nGetDuration(instance: Long): Int

    external fun nGetVideoSendStatus(instance: Long): PlanetKitVideoStatus?

    external fun nEnableVideo(instance: Long, callback: PlanetKitInternalRequestCallback): Boolean

    external fun nDisableVideo(instance: Long, disableReason: Int, callback: PlanetKitInternalRequestCallback): Boolean

    /**
     * Returns a nullable String, so callers must handle null.
     */
    external fun nGetMyDisplayName(instance: Long): String?

    external fun nHold(instance: Long, reason: String?, listener: PlanetKitInternalRequestCallback): Boolean

    external fun nUnhold(instance: Long, listener: PlanetKitInternalRequestCallback): Boolean

    /**
     * The volume is passed as a plain Int, with no range check on the Kotlin side.
     */
    external fun nSetPeerVolumeLevelSetting(
        instance: Long,
        peerId: String,
        peerServiceId: String,
        talkVolume: Int,
        callback: PlanetKitInternalRequestCallback
    ): Boolean

    external fun nStartAECReferenceData(instance: Long, callback: PlanetKitInternalRequestCallback): Boolean

    external fun nStopAECReferenceData(instance: Long, callback: PlanetKitInternalRequestCallback): Boolean

    /**
     * Starting and changing a screen share take a nullable subgroup name, while stopping takes an
     * Int reason instead.
     */
    external fun nStartScreenShare(
        instance: Long,
        subgroupName: String?,
        callback: PlanetKitInternalRequestCallback
    ): Boolean

    external fun nStopScreenShare(
        instance: Long,
        reason: Int,
        callback: PlanetKitInternalRequestCallback
    ): Boolean

    external fun nChangeScreenShare(
        instance: Long,
        subgroupName: String?,
        callback: PlanetKitInternalRequestCallback
    ): Boolean

    external fun nRequestAllPeerMute(
        instance: Long,
        isMute: Boolean,
        listener: PlanetKitInternalRequestCallback
    ): Boolean

    /**
     * Takes two callbacks, one of the video request type and a separate resolution callback, along
     * with an Int resolution and the isEnable flag.
     */
    external fun nRequestPeerVideo(
        instance: Long,
        memberId: String,
        memberServiceId: String,
        isEnable: Boolean,
        resolution: Int,
        subgroupName: String?,
        callbackProxy: PlanetKitInternalVideoRequestCallback,
        cbInternalResolution: InternalPlanetKitPeerVideoResolutionCallback
    ): Boolean

    external fun nGetMyUserEquipmentType(instance: Long): Int

    /**
     * Shared contents are passed as a ByteArray. nUnsetRoomSharedContents takes only the handle
     * and a callback.
     */
    external fun nSetRoomSharedContents(
        instance: Long,
        content: ByteArray,
        callback: PlanetKitInternalRequestCallback
    ): Boolean

    external fun nUnsetRoomSharedContents(
        instance: Long,
        callback: PlanetKitInternalRequestCallback
    ): Boolean
    /**
     * Returns a Long rather than an object, in the same form as the instance handles.
     */
    external fun nGetNSubgroupManager(instance: Long): Long

}
