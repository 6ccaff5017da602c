/*
 * Immutable event holding the flags and peer start message reported when a call connects, with
 * value-style equals, hashCode and toString. startMessage is built from peerStartMessage in the
 * constructor and is left out of equality, hashing and the string form.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.session.call.PlanetKitCallStartMessage

class CallConnectedEvent : Event {
    val isDataSessionSupported: Boolean
    val isVideoHwCodecEnabled: Boolean
    val startMessage: PlanetKitCallStartMessage?
    val peerStartMessage: String?
    val isInResponderPreparation: Boolean
    val shouldFinishPreparationFlag: Boolean

    constructor(nIsDataSessionSupported: Boolean, nIsVideoHwCodecEnabled: Boolean, nPeerStartMessage:String?, nIsInResponderPreparatio: Boolean, nShouldFinishPreparation: Boolean) {
        this.isDataSessionSupported = nIsDataSessionSupported
        this.isVideoHwCodecEnabled = nIsVideoHwCodecEnabled
        this.peerStartMessage = nPeerStartMessage
        // A null peerStartMessage is passed straight to fromNullable, so startMessage may be null.
        this.startMessage = PlanetKitCallStartMessage.fromNullable(nPeerStartMessage)
        this.isInResponderPreparation = nIsInResponderPreparatio
        this.shouldFinishPreparationFlag = nShouldFinishPreparation
    }

    override fun toString(): String {
        return "PlanetKitCallConnectedEvent(nIsDataSessionSupported=${this.isDataSessionSupported}, nIsVideoHwCodecEnabled=${this.isVideoHwCodecEnabled}, nPeerStartMessage=${this.peerStartMessage}, nIsInResponderPreparation=${this.isInResponderPreparation}, nShouldFinishPreparation=${this.shouldFinishPreparationFlag})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallConnectedEvent) return false

        if (this.isDataSessionSupported != other.isDataSessionSupported) return false
        if (this.isVideoHwCodecEnabled != other.isVideoHwCodecEnabled) return false
        if (this.peerStartMessage != other.peerStartMessage) return false
        if (this.isInResponderPreparation != other.isInResponderPreparation) return false
        if (this.shouldFinishPreparationFlag != other.shouldFinishPreparationFlag) return false

        return true
    }

    /**
     * Booleans hash as 1 or 0 and a null message hashes as 0. Example: all flags true with a null
     * message gives 1, 32, 992, 30753 and then 953344.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (if (this.isDataSessionSupported) 1 else 0)
        result = 31 * result + (if (this.isVideoHwCodecEnabled) 1 else 0)
        result = 31 * result + (this.peerStartMessage?.hashCode() ?: 0)
        result = 31 * result + (if (this.isInResponderPreparation) 1 else 0)
        result = 31 * result + (if (this.shouldFinishPreparationFlag) 1 else 0)
        return result
    }
}
