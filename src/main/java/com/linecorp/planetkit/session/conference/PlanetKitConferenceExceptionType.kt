/*
 * Maps integer codes to conference exception kinds, returning UNKNOWN for any code that matches
 * none.
 */
package com.linecorp.planetkit.session.conference

enum class PlanetKitConferenceExceptionType(val code: Int) {
    NONE(0),
    PEER_USED_UNSUPPORTED_FEATURE(1),
    USER(2),
    UNKNOWN(-1);
    companion object {
        fun fromCode(code: Int) = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
