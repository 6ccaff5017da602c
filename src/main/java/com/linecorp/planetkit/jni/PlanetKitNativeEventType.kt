/*
 * Maps the Int event codes used by native code to enum entries. fromNRepresentation turns a code
 * into its entry, or into null when no entry matches.
 */
package com.linecorp.planetkit.jni

/**
 * The codes run from 0 to 26 with no gaps or repeats. A new entry needs an unused code, because
 * lookup returns the first match in declaration order.
 */
internal enum class PlanetKitNativeEventType(val nRepresentation: Int) {
    CALL_WAITANSWER(0),
    CALL_VERIFIED(1),
    CALL_CONNECTED(2),
    CALL_PREPARATION_FINISHED(3),
    CALL_PEER_MEDIA_UNSUPPORTED(4),
    CALL_VIDEO_ENABLED_BY_PEER(5),
    CALL_VIDEO_DISABLED_BY_PEER(6),
    CALL_NET_UNAVAILABLE(7),
    CALL_NET_REAVAILABLE(8),
    CONF_CONNECTED(9),
    CONF_UPDATED(10),
    CONF_RECV_APP_SVR_DATA(11),
    DISCONNECTED(12),
    PEER_UPDATED(13),
    MEDIA_NO_SRC(14),
    RECV_SHORT_DATA(15),
    RECV_PEER_MIC_STATUS(16),
    RECV_AUDIO_SEND_MUTE_REQ(17),

    RECV_PEER_HOLD(18),
    RECV_PEER_UNHOLD(19),
    PEER_STARTED_SCREEN_SHARING(20),
    PEER_STOPPED_SCREEN_SHARING(21),
    PEER_SET_SHARED_CONTENTS(22),
    PEER_UNSET_SHARED_CONTENTS(23),
    PEER_SET_EXCLUSIVELY_SHARED_CONTENTS(24),
    PEER_UNSET_EXCLUSIVELY_SHARED_CONTENTS(25),

    DATA_SESS_INCOMING(26);

    companion object {
        /**
         * Scans values() one entry at a time. Kotlin's values() builds a fresh array on each call.
         * For example, 12 returns DISCONNECTED, while 27 or -1 matches nothing and returns null,
         * so callers must handle null.
         */
        fun fromNRepresentation(nRepresentation: Int): PlanetKitNativeEventType? {
            for(type in values()) {
                if(type.nRepresentation == nRepresentation) {
                    return type
                }
            }
            return null
        }
    }
}
