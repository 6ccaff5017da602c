package app.place.model

/**
 * The editor platform's preview of a URL: the picture itself when the URL is an image, else the
 * OG link summary and, for embeddable pages, the oEmbed data; each with the server's sign.
 */
data class LinkPreview(
    val image: ImageResult? = null,
    val oglink: OGLinkResult? = null,
    val oembed: OEmbedResult? = null,
    val oglinkSign: String = "",
    val oembedSign: String = "",
) {
    data class ImageResult(
        val src: String = "",
        val width: Int = 0,
        val height: Int = 0,
    )

    data class OGLinkResult(
        val url: String = "",
        val isComplete: Boolean = false,
        val predefinedUrlPattern: String? = null,
        val summary: Summary? = null,
    ) {
        data class Summary(
            val site: String? = null,
            val domain: String = "",
            val title: String = "",
            val description: String? = null,
            val video: String? = null,
            val image: OGLinkImageResult? = null,
        ) {
            data class OGLinkImageResult(
                val url: String = "",
                val width: Int? = null,
                val height: Int? = null,
            )
        }
    }

    data class OEmbedResult(
        val type: String = "",
        val version: String = "",
        val html: String = "",
        val width: Int? = null,
        val height: Int? = null,
        val authorName: String? = null,
        val authorUrl: String? = null,
        val cacheAge: Long? = null,
        val providerName: String? = null,
        val providerUrl: String? = null,
        val thumbnailUrl: String? = null,
        val thumbnailHeight: Int? = null,
        val thumbnailWidth: Int? = null,
        val title: String? = null,
    )
}
