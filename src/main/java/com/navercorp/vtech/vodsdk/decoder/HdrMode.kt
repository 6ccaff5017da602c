package com.navercorp.vtech.vodsdk.decoder

/**
 * Defines the HDR mode.
 */
enum class HdrMode {
    /**
     * HDR contents will be tone mapped using OpenGL.
     */
    ToneMapUsingOpenGl,
    /**
     * Do not perform tone mapping. Leave the HDR colors as-is and assume they are SDR.
     */
    ForceInterpretAsSdr
}
