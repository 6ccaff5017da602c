/*
 * Maps native sample format codes to enum values, each with its per-sample byte size.
 */
package com.linecorp.planetkit.audio

enum class PlanetKitAudioSampleFormat constructor(internal val nRep: Int, val size: Int) {
    FLOAT(0, 4),
    L16(1, 2);

    companion object {
        /**
         * This is a linear search, and any unknown code falls back to L16 instead of throwing.
         */
        fun fromRepresentation(representation: Int): PlanetKitAudioSampleFormat {
            PlanetKitAudioSampleFormat.values().forEach { sf ->
                if (sf.nRep == representation) {
                    return sf
                }
            }
            return PlanetKitAudioSampleFormat.L16
        }
    }
}
