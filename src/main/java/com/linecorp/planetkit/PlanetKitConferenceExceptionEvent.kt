/*
 * Event carrying conference exception data, exposed as a list and compared by array content.
 */
package com.linecorp.planetkit

class PlanetKitConferenceExceptionEvent(
    val exceptions: Array<PlanetKitConferenceExceptionData>?
) : Event() {
    val exceptionList = exceptions?.toList() ?: emptyList()

    override fun toString(): String {
        return "PlanetKitConferenceExceptionEvent(nExceptions=${exceptions.contentToString()})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanetKitConferenceExceptionEvent) return false
        if (!exceptions.contentEquals(other.exceptions)) return false
        return true
    }

    override fun hashCode(): Int {
        // A null array hashes to 0, and contentEquals treats two null arrays as equal, which keeps
        // hashCode consistent with equals.
        return exceptions?.contentHashCode() ?: 0
    }
}
