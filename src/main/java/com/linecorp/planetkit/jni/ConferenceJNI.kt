/*
 * Declares the native functions behind a conference. nCreate takes the InternalConference listener
 * and three Long stream handles, and returns the instance that all other calls take first. A
 * participant is named by a userId and serviceId pair, or a peerId and peerServiceId pair. Most
 * requests return a Boolean and take a PlanetKitRequestCallback. Volumes and monitor data are
 * passed back through objects that the caller supplies.
 */
package com.linecorp.planetkit.jni

import com.linecorp.planetkit.PlanetKitRequestCallback
import com.linecorp.planetkit.audio.PlanetKitAudioVolumes
import com.linecorp.planetkit.session.PlanetKitMonitorInfo
import com.linecorp.planetkit.session.PlanetKitUser
import com.linecorp.planetkit.internal.session.conference.InternalConference

internal object ConferenceJNI {
    external fun nCreate(conferenceListener: InternalConference, audioStream: Long, videoStream: Long, screenStream: Long): Long
    external fun nDestroy(instance: Long)
    external fun nEnableVideo(instance: Long, callback: PlanetKitRequestCallback): Boolean
    external fun nDisableVideo(instance: Long, reason: Int, callback: PlanetKitRequestCallback): Boolean
    external fun nJoinConference(instance: Long): Boolean
    external fun nUnhold(instance: Long, callback: PlanetKitRequestCallback): Boolean
    external fun nHold(instance: Long, message: String?, callback: PlanetKitRequestCallback): Boolean
    /**
     * Unlike CallJNI.nEndCall, this returns Unit, so leaving gives the caller no success flag.
     * cause is an Int code.
     */
    external fun nLeave(instance: Long, cause: Int)
    /**
     * A peer is identified by both peerId and peerServiceId. enable switches the request on or
     * off, and peerVideoResolution is passed as a raw Int.
     */
    external fun nRequestPeerVideo(instance: Long, peerId: String, peerServiceId: String, enable: Boolean, peerVideoResolution: Int, callback: PlanetKitRequestCallback): Boolean
    external fun nRequestPeerMute(instance: Long, peerId: String, peerServiceId: String, enable: Boolean, callback: PlanetKitRequestCallback): Boolean
    /**
     * Applies to all peers at once, so unlike nRequestPeerMute it takes no peer identifiers.
     */
    external fun nRequestAllPeerMute(instance: Long, enable: Boolean, callback: PlanetKitRequestCallback): Boolean
    /**
     * peers is nullable, so passing null is allowed by the signature. The type and data arguments
     * match CallJNI.nSendShortData.
     */
    external fun nSendShortData(
        instance: Long,
        peers: Array<PlanetKitUser>?,
        type: String,
        data: ByteArray,
        callback: PlanetKitRequestCallback
    ): Boolean
    external fun nIsMemberVideoPaused(instance: Long, userId: String, serviceId: String): Boolean
    external fun nGetMyVolume(instance: Long, volumes: PlanetKitAudioVolumes)
    /**
     * Uses the same output-object pattern as nGetMyVolume. It returns Unit and passes values back
     * through volumes.
     */
    external fun nGetParticipantVolumes(instance: Long, volumes: PlanetKitAudioVolumes)

    external fun nStartScreenShare(instance: Long, callback: PlanetKitRequestCallback): Boolean
    /**
     * The wait argument is named waitMil here, where CallJNI names the matching argument timeOut.
     * Both are plain Ints.
     */
    external fun nStopScreenShare(
        instance: Long,
        waitMil: Int,
        callback: PlanetKitRequestCallback
    ): Boolean
    /**
     * Pausing and resuming target one user through the userId and serviceId pair. Each takes its
     * own callback.
     */
    external fun nPauseScreenShare(instance: Long, userId: String, serviceId: String, callback: PlanetKitRequestCallback): Boolean
    external fun nResumeScreenShare(instance: Long, userId: String, serviceId: String, callback: PlanetKitRequestCallback): Boolean
    external fun nGetDuration(instance: Long): Int
    external fun nGetMonitorInfo(instance: Long, monitorInfo: PlanetKitMonitorInfo): Boolean
}
