package com.navercorp.android.fennonia.network.configuration

/**
 * Photo-infra upload options of one editor configuration: how uploads authenticate and which
 * post-processing the infra applies.
 */
data class SEPhotoInfraConfigs @JvmOverloads constructor(
    val authMethod: AuthMethod = AuthMethod.Cookie,
    val enableCleanVision: Boolean = false,
    val enableNudeDetector: Boolean = false,
) {
    /**
     * Animated images are refused when the clean-vision check is on, since it reads one frame.
     */
    val denyAnimatedImage: Boolean
        get() = enableCleanVision

    /**
     * The nude-detector filtering is skipped unless the configuration asks for it.
     */
    val skipXcamFiltering: Boolean
        get() = !enableNudeDetector

    enum class AuthMethod {
        Cookie,
        SessionKey,
    }

    companion object {
        @JvmStatic
        val defaults: SEPhotoInfraConfigs = SEPhotoInfraConfigs()
    }
}
