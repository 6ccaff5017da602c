/*
 * Builds the URL query string for an HLS audio play request from codecs, quality and URL expiry
 * settings; the watermark and dataFree flags are added only when true.
 */
package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.utils.UrlQueryBuilder

internal data class HlsAudioPlayParams(
    override val acceptCodecs: List<AudioCloudParams.Codec> = AudioCloudParams.DEFAULT_ACCEPT_CODECS,
    override val quality: AudioCloudParams.Quality = AudioCloudParams.DEFAULT_QUALITY,
    override val urlExpirationTime: Int = 60 * 60,
    override val urlExpirationRatio: Float = 2f,
    val watermark: Boolean = false,
    val dataFree: Boolean = false
) : AudioCloudParams {
    override fun toQueryString(): String = UrlQueryBuilder().also {
        // An empty codec list leaves acceptCodecs out entirely instead of sending an empty value.
        if (acceptCodecs.isNotEmpty()) {
            it.append("acceptCodecs", acceptCodecs.joinToString(","))
        }
        it.append("quality", quality)
        it.append("urlExpirationTime", urlExpirationTime)
        it.append("urlExpirationRatio", urlExpirationRatio)
        // False flags are omitted, so the default parameters add nothing here, and the flags go
        // through appendEncoded rather than append.
        if (watermark) it.appendEncoded("watermark", watermark)
        if (dataFree) it.appendEncoded("dataFree", dataFree)
    }.toString()
}
