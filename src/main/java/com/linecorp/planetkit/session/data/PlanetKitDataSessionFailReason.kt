/*
 * Maps integer data session failure codes to enum constants, each constant carrying its code.
 */
package com.linecorp.planetkit.session.data

enum class PlanetKitDataSessionFailReason(val code: Int) {
    NONE(0),
    INTERNAL(1),
    UNSUPPORTED(2),
    NOT_INCOMING(3),
    ALREADY_EXIST(4),
    INVALID_ID(5),
    INVALID_TYPE(6);

    companion object {
        /**
         * Any unmatched code, such as 7 or -1, returns INTERNAL.
         */
        fun fromCode(code: Int): PlanetKitDataSessionFailReason =
                PlanetKitDataSessionFailReason.values().firstOrNull { it.code == code } ?: INTERNAL
    }
}
