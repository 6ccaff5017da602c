/*
 * Holds the flags and the optional peer start message that onConnected reports for a call. It is
 * an immutable data class, so equality and copy cover all five fields, and its text form prints
 * the message's data instead of the message object.
 */
package com.linecorp.planetkit.session.call

data class CallState(
    val isDataSessionSupported: Boolean,
    val isVideoHwCodecEnabled: Boolean,
    val peerStartMessage: PlanetKitCallStartMessage?,
    val isInResponderPreparation: Boolean,
    val shouldFinishPreparation: Boolean
) {

    /**
     * Shows the data of the peer start message rather than the message object.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("isDataSessionSupported=").append(isDataSessionSupported)
        builder.append(" isVideoHwCodecEnabled=").append(isVideoHwCodecEnabled)
        builder.append("\nisInResponderPreparation=").append(isInResponderPreparation)
        builder.append(" shouldFinishPreparation=").append(shouldFinishPreparation)
        builder.append("\npeerStartMessage=")
        // A null peer start message prints as null, because the safe call skips reading data.
        builder.append(peerStartMessage?.data)
        return builder.toString()
    }
}
