/*
 * Names the reasons a start can fail. Each constant carries an integer code, and
 * findByRepresentation turns a code back into its constant. Codes 0 to 12 and codes from 3000 up
 * form two separate ranges.
 */
package com.linecorp.planetkit

import androidx.annotation.Keep

@Keep
enum class PlanetKitStartFailReason(internal val nRepresentation: Int) {
    NONE(0),
    INVALID_PARAM(1),
    ALREADY_EXIST(2),
    DECODE_CALL_PARAM(3),
    MEM_ERR(4),
    ID_CONFLICT(5),
    REUSE(6),
    INVALID_USER_ID(7),
    INVALID_SERVICE_ID(8),
    INVALID_API_KEY(9),
    INVALID_ROOM_ID(10),
    TOO_LONG_APP_SERVER_DATA(11),
    NOT_INITIALIZED(12),

    /**
     * The codes in this range are not contiguous: 3000 to 3011, then 3994 to 3999.
     */
    KIT_NO_PERMISSION_RECORD_AUDIO(3000),
    KIT_CALL_INIT_DATA_INVALID_SIZE(3001),
    KIT_MY_USER_ID_BLANK(3002),
    KIT_MY_SERVICE_ID_BLANK(3003),
    KIT_PEER_USER_ID_BLANK(3004),
    KIT_PEER_SERVICE_ID_BLANK(3005),
    KIT_INVALID_STATE_TO_MAKE_CALL(3006),
    KIT_CANNOT_CREATE_NEW_SESSION(3007),
    KIT_INVALID_STATE_TO_JOIN_CONFERENCE(3008),
    KIT_ROOM_ID_BLANK(3009),
    KIT_ROOM_SERVICE_ID_BLANK(3010),
    KIT_NO_PERMISSION_READ_PHONE_STATE(3011),

    KIT_INTERNAL_UNKNOWN_EXCEPTION_AT_VERIFY_CALL(3994),
    KIT_INTERNAL_JNI_ENV(3995),
    KIT_INTERNAL_JNI_HANDLE_NULLPTR(3996),
    KIT_INTERNAL_JNI_OBJ_NULLPTR(3997),
    KIT_INTERNAL_JNI_CLASS_NULLPTR(3998),
    KIT_INTERNAL_UNDEFINED(3999);

    companion object {
        /**
         * Scans values() in declaration order and returns the first constant whose code matches.
         * No code is listed twice, so at most one constant can match.
         */
        fun findByRepresentation(representation: Int): PlanetKitStartFailReason {
            for (reason in values()) {
                if (reason.nRepresentation == representation) {
                    return reason
                }
            }
            // Any unlisted code, such as 42 or 2000, maps here. This is the same result as code
            // 3999, so the caller never gets null.
            return KIT_INTERNAL_UNDEFINED
        }
    }
}
