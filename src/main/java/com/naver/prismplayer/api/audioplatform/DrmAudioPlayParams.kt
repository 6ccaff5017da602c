/*
 * Builds the query string for a DRM audio play request. It sends the shared codec, quality and
 * expiry settings, plus the user ID and DRM type.
 */
package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.utils.UrlQueryBuilder

internal data class DrmAudioPlayParams(
    override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
    override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
    override val urlExpirationTime: Int = 3600,
    override val urlExpirationRatio: Float = 2.0f,
    val userId: String,
    val drmType: ProtectionSystem,
    val drmExpirationTimestamp: Long? = null
) : AudioCloudParams {
    /**
     * Parameters are appended in a fixed order, and the builder's text becomes the result.
     */
    override fun toQueryString() = UrlQueryBuilder().apply {
        // An empty codec list leaves out acceptCodecs instead of sending a blank value.
        if (acceptCodecs.isNotEmpty()) {
            // All codecs go into one comma-separated parameter.
            append("acceptCodecs", acceptCodecs.joinToString(separator = ","))
        }
        append("quality", quality)
        append("urlExpirationTime", urlExpirationTime)
        append("urlExpirationRatio", urlExpirationRatio)
        append("userId", userId)
        append("drmType", drmType)
        appendNonNull("drmExpirationTimestamp", drmExpirationTimestamp)
    }.toString()
}
