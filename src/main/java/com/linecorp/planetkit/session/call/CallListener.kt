/*
 * Declares the callbacks a call uses to report its events to the app: connection progress
 * (waiting, connected, verified, disconnected), peer microphone, video, screen-share and hold
 * changes, shared contents, short data, audio descriptions, mute requests, incoming data sessions
 * and the end of preparation. An implementer overrides only the callbacks it needs. Each default
 * body passes TAG, the listener itself and a fixed message, sometimes with arguments, to
 * PlanetKitLogger.verboseInternal. The @Keep annotation stops code shrinking from removing or
 * renaming the interface, so the SDK can still find it.
 */
package com.linecorp.planetkit.session.call

import androidx.annotation.Keep

import com.linecorp.planetkit.PlanetKitLogger
import com.linecorp.planetkit.PlanetKitVideoPauseReason
import com.linecorp.planetkit.audio.PlanetKitAudioDescription
import com.linecorp.planetkit.session.PlanetKitMediaDisableReason
import com.linecorp.planetkit.session.PlanetKitShortData
import com.linecorp.planetkit.session.data.PlanetKitDataSessionType
import disconnect.DisconnectReason2

// Every callback has a default implementation that only logs the event.
@Keep
public interface CallListener {
    /**
     * The call argument is unused in every default body; only the event name is logged.
     */
    public fun onWaitConnected(call: PlanetKitCall) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onWaitConnected"
        )
    }

    /**
     * The state is logged through its string form.
     */
    public fun onConnected(call: PlanetKitCall, state: CallState) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onConnected with $state"
        )
    }

    /**
     * The log line reads four properties of the DisconnectReason2 argument: reason, source,
     * byRemote and userRelCode.
     */
    public fun onDisconnected(call: PlanetKitCall, reason: DisconnectReason2) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onDisconnected reason(${reason.reason}) source(${reason.source}) byRemote(${reason.byRemote}) userRelCode(${reason.userRelCode})",
        )
    }

    /**
     * peerStartMessage may be null. The safe call then yields null, and the string concatenation
     * writes "null" instead of throwing.
     */
    public fun onVerified(call: PlanetKitCall, peerStartMessage: PlanetKitCallStartMessage?, peerUseResponderPreparation: Boolean) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onVerified with peer Init Data: " + peerStartMessage?.data + " and peerUseResponderPreparation: " + peerUseResponderPreparation,
        )
    }

    public fun onPeerMicMuted(call: PlanetKitCall) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onPeerMicMuted",
        )
    }

    public fun onPeerMicUnMuted(call: PlanetKitCall) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onPeerMicUnMuted",
        )
    }

    public fun onVideoEnabledByPeer(call: PlanetKitCall) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onVideoEnabledByPeer",
        )
    }

    public fun onVideoDisabledByPeer(call: PlanetKitCall, reason: PlanetKitMediaDisableReason) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onVideoDisabledByPeer with reason $reason",
        )
    }

    /**
     * The pause reason is logged through its string form.
     */
    public fun onPeerVideoPaused(call: PlanetKitCall, reason: PlanetKitVideoPauseReason) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onPeerVideoPaused with reason $reason",
        )
    }

    public fun onPeerVideoResumed(call: PlanetKitCall) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onPeerVideoResumed",
        )
    }

    public fun onPeerScreenShareStarted(call: PlanetKitCall) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onPeerScreenShareStarted",
        )
    }

    /**
     * The reason is logged even when hasReason is false, and hasReason itself does not appear in
     * the message.
     */
    public fun onPeerScreenShareStopped(call: PlanetKitCall, hasReason: Boolean, reason: Int) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onPeerScreenShareStopped reason $reason",
        )
    }

    /**
     * The reason is nullable, so the template prints "null" when the peer gave none. The message
     * text uses the name onPeerHold.
     */
    public fun onPeerOnHold(call: PlanetKitCall, reason: String?) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onPeerHold with reason $reason",
        )
    }

    public fun onPeerUnHold(call: PlanetKitCall) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onPeerUnHold",
        )
    }

    public fun onPeerSharedContentsSet(call: PlanetKitCall, data: ByteArray, elapsedTimeAfterSetMs: Long) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onPeerSharedContentsSet data $data elapsedTimeAfterSetMs $elapsedTimeAfterSetMs",
        )
    }

    public fun onPeerSharedContentsUnset(call: PlanetKitCall) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onPeerSharedContentsUnset",
        )
    }

    public fun onPeerExclusivelySharedContentsSet(call: PlanetKitCall, data: ByteArray, elapsedTimeAfterSetMs: Long) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onPeerExclusivelySharedContentsSet data $data elapsedTimeAfterSetMs $elapsedTimeAfterSetMs"
        )
    }

    public fun onPeerExclusivelySharedContentsUnset(call: PlanetKitCall) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onPeerExclusivelySharedContentsUnset"
        )
    }

    /**
     * The shortData is logged through its toString.
     */
    public fun onShortDataReceived(call: PlanetKitCall, shortData: PlanetKitShortData) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onShortDataReceived:  shortData=$shortData",
        )
    }

    public fun onMyAudioDescriptionUpdated(call: PlanetKitCall, audioDescription: PlanetKitAudioDescription) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onMyAudioDescriptionUpdated",
        )
    }

    public fun onPeerAudioDescriptionUpdated(call: PlanetKitCall, audioDescription: PlanetKitAudioDescription) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onPeerAudioDescriptionUpdated",
        )
    }

    public fun onMyScreenShareStoppedByHold(call: PlanetKitCall) {
        PlanetKitLogger.verboseInternal(TAG, this, "onMyScreenShareStoppedByHold")
    }

    /**
     * isMute is logged exactly as passed.
     */
    public fun onMyMuteRequestedByPeer(call: PlanetKitCall, isMute: Boolean) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onMyMuteRequestedByPeer isMute: $isMute"
        )
    }

    /**
     * Both the stream id and the session type appear in the message.
     */
    public fun onDataSessionIncoming(call: PlanetKitCall, streamId: Int, type: PlanetKitDataSessionType) {
        PlanetKitLogger.verboseInternal(
            TAG, this,
            "onDataSessionIncoming streamId: $streamId ,type $type",
        )
    }

    public fun onPreparationFinished(call: PlanetKitCall) {
        PlanetKitLogger.verboseInternal(TAG, this, "onPreparationFinished")
    }

    /**
     * TAG is private to the interface, so only these default bodies use it.
     */
    public companion object {
        private const val TAG: String = "CallListener"
    }
}
