package com.linecorp.planetkit

/**
 * Audio/Video 미디어 요청 관련된 에러
 */
enum class PlanetKitMediaRequestError(internal val nRep: Int) {
    NONE(0),            // no error
    INTERNAL(1),        // internal error
    INVALID_PARAM(2),   // invalid request params
    INVALID_STATE(3),   // state conflict
    OVER_MAX_COUNT(4),  // over specific count
    UNKNOWN(5);         // undefined error

    companion object {
        /**
         * Unmatched codes map to UNKNOWN, never NONE, so unexpected values are not read as
         * success.
         */
        fun fromNRep(rep: Int) = values().firstOrNull { v -> v.nRep == rep } ?: UNKNOWN
    }
}
