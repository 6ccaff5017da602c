package com.linecorp.planetkit.audio

enum class PlanetKitAudioRoute constructor(internal val nRepresentation: Int) {
    UNDEFINED(2),
    SPEAKER(1),
    HANDSET(0),

    // List of routers that supports call through other devices
    BLUETOOTH(UNDEFINED.nRepresentation),
    PLUGGED(UNDEFINED.nRepresentation)
}
