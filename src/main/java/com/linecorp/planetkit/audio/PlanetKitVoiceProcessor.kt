package com.linecorp.planetkit.audio

class PlanetKitVoiceProcessor {
    /**
     * nMode is the integer exchanged with the native layer. Each value must stay unique, because
     * fromNMode takes the first match.
     */
    enum class AcousticEchoCancellerMode(internal val nMode: Int) {
        /**
         * no acoustic echo cancellation
         */
        DISABLED(0),

        /**
         * Acoustic echo cancellation with the recommended intensity level.
         */
        INTENSITY_RECOMMENDED(1),

        /**
         * Acoustic echo cancellation with minimum intensity level.
         */
        INTENSITY_MIN(2),

        /**
         * Acoustic echo cancellation with maximum intensity level.
         */
        INTENSITY_MAX(3),

        /**
         * Acoustic echo cancellation with adaptive intensity level.
         */
        INTENSITY_ADAPTIVE(4),
        ;

        companion object {
            fun fromNMode(nMode: Int): AcousticEchoCancellerMode {
                // An unknown value falls back to DISABLED instead of throwing. For example, 7 maps
                // to DISABLED.
                return AcousticEchoCancellerMode.values().find { it.nMode == nMode } ?: DISABLED
            }
        }
    }

    /**
     * Same rules as AcousticEchoCancellerMode: nMode must be unique, and unknown values read as
     * DISABLED.
     */
    enum class NoiseSuppressorMode(internal val nMode: Int) {
        DISABLED(0),
        ENABLED(1),
        ;

        companion object {
            fun fromNMode(nMode: Int): NoiseSuppressorMode {
                return values().find { it.nMode == nMode } ?: DISABLED
            }
        }
    }

    /**
     * Same rules as AcousticEchoCancellerMode: nMode must be unique, and unknown values read as
     * DISABLED.
     */
    enum class AutoGainControlMode(internal val nMode: Int) {
        DISABLED(0),
        SOFTWARE(1),
        ;

        companion object {
            fun fromNMode(nMode: Int): AutoGainControlMode {
                return values().find { it.nMode == nMode } ?: DISABLED
            }
        }
    }
}
