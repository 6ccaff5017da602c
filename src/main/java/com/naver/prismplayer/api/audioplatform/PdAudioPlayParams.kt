/*
 * Builds the URL query string for this audio play request from accepted codecs, quality and URL
 * expiry settings, the same fields as HlsAudioPlayParams but without flags.
 */
package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.utils.UrlQueryBuilder

internal data class PdAudioPlayParams(
    override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
    override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
    override val urlExpirationTime: Int = 60 * 60,
    override val urlExpirationRatio: Float = 2f
) : AudioCloudParams {
    override fun toQueryString(): String = UrlQueryBuilder().also {
        // Codecs are joined into one comma-separated value, so two codecs give "A,B"; an empty
        // list omits the parameter.
        if (acceptCodecs.isNotEmpty()) {
            it.append("acceptCodecs", acceptCodecs.joinToString(","))
        }
        it.append("quality", quality)
        it.append("urlExpirationTime", urlExpirationTime)
        it.append("urlExpirationRatio", urlExpirationRatio)
    }.toString()
}
