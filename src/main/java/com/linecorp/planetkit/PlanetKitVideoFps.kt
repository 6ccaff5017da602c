/*
 * Lists the supported frame rates. Each constant pairs an integer code with its frames per second,
 * and findByRepresentation converts a code back.
 */
package com.linecorp.planetkit

enum class PlanetKitVideoFps(internal val nRepresentation: Int, val fps: Int) {
    UNKNOWN(0, 0),
    FPS_5(1, 5),
    FPS_10(2, 10),
    FPS_15(3, 15),
    FPS_24(4, 24),
    FPS_30(5, 30);

    companion object {
        fun findByRepresentation(representation: Int): PlanetKitVideoFps {
            for (value in values()) {
                if (value.nRepresentation == representation) {
                    return value
                }
            }
            // Unmatched codes return UNKNOWN, whose fps is 0. Callers must not divide by it.
            return UNKNOWN
        }
    }
}
