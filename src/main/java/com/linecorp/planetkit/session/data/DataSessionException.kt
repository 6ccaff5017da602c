/*
 * Maps native integer codes to data-session error kinds.
 */
package com.linecorp.planetkit.session.data

enum class DataSessionException(val nRepresentative: Int) {

    TOO_LONG_QUEUED_DATA(0),
    UNSUPPORTED_STREAM_ID(1),
    UNKNOWN(-1);

    companion object {
        fun fromNRepresentation(nRepresentation: Int): DataSessionException {
            // Any code without a match, such as 5, yields UNKNOWN rather than throwing.
            return values().firstOrNull { it.nRepresentative ==  nRepresentation} ?: UNKNOWN
        }
    }
}
