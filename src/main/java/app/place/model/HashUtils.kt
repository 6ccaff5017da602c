/*
 * Holds optional link-preview data for one item: Open Graph metadata, an oEmbed payload and an
 * image, with oglinkSign and oembedSign kept as strings beside the first two. The nested data
 * classes give each result its shape.
 */
package app.place.model

class HashUtils {
    /**
     * Every property starts as null and has a private setter, so outside code can only read it and
     * must handle null.
     */
    var oglink: OGLinkResult? = null
        private set
    var oglinkSign: String? = null
        private set
    var oembed: OEmbedResult? = null
        private set
    var oembedSign: String? = null
        private set
    var image: ImageResult? = null
        private set


    /**
     * The summary is nullable, and so is the image inside it, so reading an image width takes two
     * null checks.
     */
    data class OGLinkResult(
            val hasOgTag: Boolean,
            val isBusy: Boolean,
            val isCached: Boolean,
            val isComplete: Boolean,
            val predefinedUrlPattern: String?,
            val url: String,
            val summary: OGLinkSummaryResult?
    ) {
        data class OGLinkSummaryResult(
                val description: String?,
                val domain: String,
                val image: OGLinkImageResult?,                val title: String,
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
     * Only html, type and version are non-null; every other field may be absent.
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

    /**
     * Unlike the OEmbed sizes, width and height here are non-null Ints.
     */
    data class ImageResult(
        val src: String,
        val width: Int,
        val height: Int
    )
}
