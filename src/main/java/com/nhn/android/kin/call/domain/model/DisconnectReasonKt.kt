/*
 * Maps a PlanetKit disconnect reason to the app's DisconnectReason, attaching the connection type
 * and, for decline and busy, the peer's name or a fixed fallback label. Only the BUSY case reads
 * the previous connection state; unlisted reasons become Error with the enum ordinal as code.
 */
@file:JvmName("DisconnectReasonKt")

package com.nhn.android.kin.call.domain.model

import com.linecorp.planetkit.session.PlanetKitDisconnectReason

fun PlanetKitDisconnectReason.toDisconnectReason(
    connectionType: ConnectionType,
    peerInfo: CallUserInfo?,
    prevCallConnectionState: CallConnectionState?,
): DisconnectReason =
    when (this) {
        PlanetKitDisconnectReason.NORMAL -> DisconnectReason.Normal
        PlanetKitDisconnectReason.NO_ANSWER -> DisconnectReason.NoAnswer
        PlanetKitDisconnectReason.CANCEL -> DisconnectReason.Cancel
        PlanetKitDisconnectReason.BUSY -> {
            // A BUSY that arrives after the call was already Connected is reported as a normal
            // end.
            if (prevCallConnectionState is CallConnectionState.Connected) {
                DisconnectReason.Normal
            } else {
                DisconnectReason.Busy(connectionType, peerInfo?.name ?: "(알 수 없음)")
            }
        }
        PlanetKitDisconnectReason.MULTIDEV_ANSWER -> DisconnectReason.MultiDevice(connectionType)
        PlanetKitDisconnectReason.MULTIDEV_DECLINE -> DisconnectReason.MultiDevice(connectionType)
        PlanetKitDisconnectReason.MULTIDEV_IN_USE -> DisconnectReason.MultiDevice(connectionType)
        PlanetKitDisconnectReason.DECLINE -> DisconnectReason.Decline(connectionType, peerInfo?.name ?: "(알 수 없음)")
        PlanetKitDisconnectReason.CELL_CALL -> DisconnectReason.CellCall(connectionType)
        // Network unavailability gives an Error with a null code, unlike the fallback below.
        PlanetKitDisconnectReason.UNAVAILABLE_NETWORK -> DisconnectReason.Error(connectionType)
        else -> DisconnectReason.Error(connectionType, code = this.ordinal)
    }
