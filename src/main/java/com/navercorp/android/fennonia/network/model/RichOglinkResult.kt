/*
 * Holds a link preview response as nullable Open Graph, image and oEmbed sections plus two sign
 * strings. Callers can read these properties, but only this class can set them. Nested data
 * classes give the shape of each section, and nullable fields mark values that may be absent.
 */
package com.navercorp.android.fennonia.network.model

class RichOglinkResult {
    var oglink: OGLinkResult? = null
        private set
    var oglinkSign: String? = null
        private set
    var image: ImageResult? = null
        private set
    var oembed: OEmbedResult? = null
        private set
    var oembedSign: String? = null
        private set

    data class OGLinkResult(
        val hasOgTag: Boolean,
        val isBusy: Boolean,
        val isCached: Boolean,
        val isComplete: Boolean,
        val predefinedUrlPattern: String?,
        val url: String,
        val summary: OGLinkSummaryResult?
    ) {

        /**
         * A summary may be absent. When present, it always has a domain and title.
         */
        data class OGLinkSummaryResult(
            val description: String?,
            val domain: String,
            val image: OGLinkImageResult?,
            val title: String,
            val type: String?,
            val video: String?,
            val site: String?
        ) {
            data class OGLinkImageResult(
                val url: String,
                val width: Int,
                val height: Int
            )
        }

    }

    /**
     * This image sits beside oglink rather than inside its summary, and names its address src
     * instead of url.
     */
    data class ImageResult(
        val src: String,
        val width: Int,
        val height: Int
    )

    /**
     * Only html, type and version are required. Sizes, cache age and thumbnail details may be
     * null.
     */
    data class OEmbedResult(
        val authorName: String?,
        val authorUrl: String?,
        val cacheAge: Long?,
        val height: Int?,
        val html: String,
        val providerName: String?,
        val providerUrl: String?,
        val thumbnailHeight: Int?,
        val thumbnailUrl: String?,
        val thumbnailWidth: Int?,
        val title: String?,
        val type: String,
        val version: String,
        val width: Int?
    )

}
