package com.linecorp.planetkit

/**
 * Native event: the session's connection changed; localIpAddress is the address now in use.
 */
class PlanetKitCommonConnectionUpdatedEvent(val localIpAddress: String) : Event() {
    override fun toString(): String {
        return "PlanetKitCommonConnectionUpdatedEvent(localIpAddress=$localIpAddress)"
    }
}
