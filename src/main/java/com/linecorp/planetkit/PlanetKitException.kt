/*
 * Runtime exception holding an optional PlanetKitError, whose name becomes the default message.
 */
package com.linecorp.planetkit

class PlanetKitException @JvmOverloads constructor(
    val reason: PlanetKitError? = null,
    override val message: String? = reason?.name,
    override val cause: Throwable? = null
) : RuntimeException() {
    override fun toString(): String {
        // If the message is just the reason name, only the code is appended, e.g.
        // "...PlanetKitException: STORAGE_FAIL_REASON_FILE_NOT_FOUND(3112)".
        return if (message.equals(reason?.name)) {
            super.toString() + "(${reason?.nRepresentation})"
        } else {
            super.toString() + " ${reason?.name}(${reason?.nRepresentation})"
        }
    }
}
