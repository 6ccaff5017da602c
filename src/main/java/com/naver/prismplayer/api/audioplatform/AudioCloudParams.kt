/*
 * Defines the parameters for audio token requests: each implementer must render itself as a query
 * string. Unless it overrides the getters, it gets the default codecs (AAC only), quality (HIGH),
 * URL expiration time (3600) and expiration ratio (2.0).
 */
package com.naver.prismplayer.api.audioplatform

/**
 * @suppress
 */
interface AudioCloudParams {
    companion object {
        val DEFAULT_ACCEPT_CODECS: List<Codec> = listOf(Codec.AAC)
        val DEFAULT_QUALITY: Quality = Quality.HIGH

        internal const val DEFAULT_URL_EXPIRATION_TIME = 3600
        internal const val DEFAULT_URL_EXPIRATION_RATIO = 2.0f
    }

    enum class Codec {
        AAC,
        MP3
    }

    enum class Quality {
        HIGH,
        MIDDLE,
        LOW
    }

    val acceptCodecs: List<Codec>
        get() = DEFAULT_ACCEPT_CODECS
    val urlExpirationTime: Int
        get() = DEFAULT_URL_EXPIRATION_TIME
    val urlExpirationRatio: Float
        get() = DEFAULT_URL_EXPIRATION_RATIO
    val quality: Quality
        get() = DEFAULT_QUALITY

    fun toQueryString(): String
}
