/*
 * Turns a RichOglinkResult into one editor component: an ImageComponent when an image result
 * exists, otherwise an OembedComponent when both oglink and oembed results exist, otherwise an
 * OGLinkComponent. `from` picks the case, and the private `create` overloads fill the matching
 * builder. Each builder failure is rethrown as IllegalArgumentException carrying the builder's
 * error message. The SEEditorOgLinkRules object supplies content modes and the OG link layout, so
 * the same result can render differently under different rules.
 */
package com.navercorp.android.fennonia.editor.utils.componentfactories

import app.document.component.ImageComponent
import app.document.component.OGLinkComponent
import app.document.component.OembedComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorOgLinkRules
import com.navercorp.android.fennonia.network.model.RichOglinkResult

class SERichOGLinkComponentFactory {
    companion object {

        /**
         * The server's width and height fill both the displayed and the original size. For
         * example, a 640x480 result gives a component that starts at 640x480 with an original size
         * of 640x480.
         */
        private fun create(
            imageResult: RichOglinkResult.ImageResult,
            ogLinkRules: SEEditorOgLinkRules
        ): ImageComponent {
            return ImageComponent.Builder()
                .setSrc(imageResult.src)
                .setWidth(imageResult.width)
                .setHeight(imageResult.height)
                .setOriginalWidth(imageResult.width)
                .setOriginalHeight(imageResult.height)
                .setInternalResource(false)
                .setContentMode(ogLinkRules.imageContentMode.value)
                .build().let { it.result ?: throw IllegalArgumentException(it.errorMessage) }
        }

        /**
         * A missing or blank image url yields null rather than an empty thumbnail. The OG link
         * then has no thumbnail, and getLayout receives null for it.
         */
        private fun getThumbnail(imageResult: RichOglinkResult.OGLinkResult.OGLinkSummaryResult.OGLinkImageResult?): ThumbnailSubComponent? {
            if (imageResult == null || imageResult.url.isBlank()) {
                return null
            }
            return ThumbnailSubComponent().apply {
                src = imageResult.url
                width = imageResult.width
                height = imageResult.height
            }
        }

        /**
         * Precedence is image, then oglink plus oembed, then oglink alone. A result with both
         * image and oglink gives an ImageComponent, and the oglink is ignored. An oembed without
         * an oglink is never used. With neither image nor oglink, the result is an
         * IllegalArgumentException with no message.
         */
        fun from(
            result: RichOglinkResult,
            ogLinkRules: SEEditorOgLinkRules
        ): Component {
            return result.image?.let { imageResult ->
                create(imageResult, ogLinkRules)
            } ?: result.oglink?.let { ogLinkResult ->
                result.oembed?.let { oembedResult ->
                    create(
                        oembedResult,
                        ogLinkResult,
                        result.oembedSign,
                        ogLinkRules
                    )
                } ?: create(ogLinkResult, result.oglinkSign, ogLinkRules)
            }
                ?: throw IllegalArgumentException()
        }

        /**
         * Oembed fields win, and summary.domain and summary.title fill providerUrl and title only
         * when the oembed values are null. The description always comes from the summary, and the
         * input url always comes from the oglink result.
         */
        private fun create(
            oEmbedResult: RichOglinkResult.OEmbedResult,
            ogLinkResult: RichOglinkResult.OGLinkResult,
            oembedSign: String?,
            ogLinkRules: SEEditorOgLinkRules
        ): OembedComponent {
            // An incomplete oglink fails here with IllegalArgumentException, the same exception
            // type as the other failure paths, so callers can handle a single type.
            require(ogLinkResult.isComplete)

            val summary = ogLinkResult.summary ?: throw IllegalArgumentException()
            return OembedComponent.Builder()
                .setType(oEmbedResult.type)
                .setVersion(oEmbedResult.version)
                .setHtml(oEmbedResult.html)
                .setOriginalWidth(oEmbedResult.width)
                .setOriginalHeight(oEmbedResult.height)
                .setAuthorName(oEmbedResult.authorName)
                .setAuthorUrl(oEmbedResult.authorUrl)
                .setCacheAge(oEmbedResult.cacheAge)
                .setProviderName(oEmbedResult.providerName)
                .setProviderUrl(oEmbedResult.providerUrl ?: summary.domain)
                .setThumbnailUrl(oEmbedResult.thumbnailUrl)
                .setThumbnailWidth(oEmbedResult.thumbnailWidth)
                .setThumbnailHeight(oEmbedResult.thumbnailHeight)
                .setTitle(oEmbedResult.title ?: summary.title)
                .setInputUrl(ogLinkResult.url)
                .setDescription(summary.description)
                .setContentMode(ogLinkRules.getOembedContentMode(oEmbedResult).value)
                .setOembedSign(oembedSign)
                .build().let { it.result ?: throw IllegalArgumentException(it.errorMessage) }
        }

        /**
         * The video flag is true whenever the summary has any video object, whatever its content.
         * The thumbnail is computed once and passed both to the builder and to getLayout, so the
         * chosen layout matches whether a thumbnail exists.
         */
        private fun create(
            ogLinkResult: RichOglinkResult.OGLinkResult,
            oglinkSign: String?,
            ogLinkRules: SEEditorOgLinkRules
        ): OGLinkComponent {
            require(ogLinkResult.isComplete)

            val summary = ogLinkResult.summary ?: throw IllegalArgumentException()
            val thumbnail = getThumbnail(summary.image)
            return OGLinkComponent.Builder()
                .setTitle(summary.title)
                .setDomain(summary.domain)
                .setLink(ogLinkResult.url)
                .setDescription(summary.description)
                .setVideo(summary.video != null)
                .setThumbnail(thumbnail)
                .setLayout(
                    ogLinkRules.getLayout(
                        ogLinkResult.predefinedUrlPattern,
                        summary.site,
                        thumbnail
                    )
                )
                .setOglinkSign(oglinkSign)
                .build().let { it.result ?: throw IllegalArgumentException(it.errorMessage) }
        }
    }
}
