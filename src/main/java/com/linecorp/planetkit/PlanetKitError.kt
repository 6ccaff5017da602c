/*
 * Names the SDK's integer error codes and turns a code back into its enum value, falling back to
 * UNDEFINED for any code that has no entry.
 */
package com.linecorp.planetkit

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from renaming or removing these entries, so their names stay as
 * written.
 */
@Keep
enum class PlanetKitError(internal val nRepresentation: Int) {
    /**
     * Serves both as the explicit code 3000 and as the fallback for every unmatched code.
     */
    UNDEFINED                                                                                   (3000),
    PARAM_FAIL_REASON_CALL_PARAMS_NOT_PROVIDED_TO_BUILD                                         (3100),
    PARAM_FAIL_REASON_VERIFY_PARAMS_NOT_PROVIDED_TO_BUILD                                       (3101),
    PARAM_FAIL_REASON_CALL_PARAMS_INVALID_COUNTRY_CODE_TO_BUILD                                 (3102),
    PARAM_FAIL_REASON_CALL_PARAMS_INVALID_PEER_COUNTRY_CODE_TO_BUILD                            (3103),
    /**
     * Code 3104 has no entry, so it maps to UNDEFINED.
     */
    PARAM_FAIL_REASON_VERIFY_PARAMS_INVALID_COUNTRY_CODE_TO_BUILD                               (3105),
    PARAM_FAIL_REASON_CONFERENCE_PARAMS_INVALID_MY_COUNTRY_CODE_TO_BUILD                        (3106),
    INIT_FAIL_REASON_UNABLE_TO_LOAD_SHARED_LIB                                                  (3107),
    INIT_FAIL_REASON_PLANET_KIT_INITIALIZE_FAIL                                                 (3108),
    CONFIG_FAIL_REASON_INVALID_URL                                                              (3109),
    STORAGE_FAIL_REASON_INVALID_STORAGE                                                         (3110),
    STORAGE_FAIL_REASON_HAS_NOT_BEEN_INITIALIZED                                                (3111),
    STORAGE_FAIL_REASON_FILE_NOT_FOUND                                                          (3112),
    STORAGE_FAIL_REASON_COPY_FAILED                                                             (3113),
    /**
     * Codes 3114 to 3116 have no entries either, so they also map to UNDEFINED.
     */
    VIDEO_FAIL_REASON_UNKNOWN_VIDEO_FORMAT                                                      (3117),
    VIDEO_FAIL_REASON_PLANET_KIT_NOT_INITIALIZED                                                (3118);

    companion object {
        /**
         * Scans values() in declaration order and returns the first match, so each code must stay
         * unique; for example 3110 gives STORAGE_FAIL_REASON_INVALID_STORAGE, while 3104 or 42
         * give UNDEFINED.
         */
        fun fromNRepresentation(nRepresentation: Int): PlanetKitError {
            return values().firstOrNull { value -> value.nRepresentation == nRepresentation }
                ?: UNDEFINED
        }
    }
}
