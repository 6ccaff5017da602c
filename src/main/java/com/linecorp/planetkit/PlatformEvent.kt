/*
 * Bundles a status code, an event type and an optional payload. Only toString is overridden, so
 * equality is by identity.
 */
package com.linecorp.planetkit

class PlatformEvent(
    val code: Int,
    val eventType: StatusEventType,
    val payload: PreviewFrame?
) {
    override fun toString(): String {
        return buildString {
            append("PlanetKitPlatformEvent[")
            append("$code, $eventType, $payload")
            append("]")
        }
    }
}
