/*
 * Turns a link preview into exactly one editor component, trying in turn an image component, then
 * an oEmbed component, then an OG link card. The oEmbed and card paths both depend on the
 * preview's OG link data: they require it to be complete and to carry a summary, and they take
 * domain, title and description from that summary. The component rules supply the content modes
 * and the card layout.
 */
package com.navercorp.android.fennonia.editor.utils.componentfactories

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentRules
import app.document.component.ImageComponent
import app.document.component.OGLinkComponent
import app.document.component.OembedComponent
import app.place.model.LinkPreview
import document.subcomponent.ThumbnailSubComponent

class LinkComponentFactory {
    companion object {
        fun createComponent(preview: LinkPreview, rules: ComponentRules): Component {
            // An image wins outright. A preview with an image returns here even when it has no OG
            // link data at all.
            val imageComponent = preview.image?.let {
                createImageComponent(it, rules)
            }
            if (imageComponent != null) {
                return imageComponent
            }

            // Without an image, the preview must have OG link data, even when an oEmbed result is
            // present, because the oEmbed path also reads it. A missing value throws
            // IllegalArgumentException with no message.
            val oglink = preview.oglink ?: throw IllegalArgumentException()

            // The two paths take different signatures: oembedSign for the oEmbed component and
            // oglinkSign for the card.
            val oEmbedComponent = preview.oembed
                ?.let { oembed ->
                    createOembedComponent(
                        oembed,
                        oglink,
                        preview.oembedSign,
                        rules
                    )
                }
            if (oEmbedComponent != null) {
                return oEmbedComponent
            }

            return createLinkComponent(
                oglink,
                preview.oglinkSign,
                rules,
            )
        }

        fun createImageComponent(
            image: LinkPreview.ImageResult,
            rules: ComponentRules,
        ): ImageComponent {
            // Width and height go into both the original and the current fields, so the image
            // starts at its preview size, for example 640x480 for both.
            return ImageComponent(
                src = image.src,
                represent = false,
                originalWidth = image.width,
                width = image.width,
                originalHeight = image.height,
                height = image.height,
                contentMode = rules.defaultContentMode().value,
            )
        }

        fun createLinkComponent(
            oglink: LinkPreview.OGLinkResult,
            sign: String,
            rules: ComponentRules,
        ): OGLinkComponent {
            // Both this check and requireNotNull below throw IllegalArgumentException, so an
            // incomplete or summary-less OG result fails before any component is built.
            require(oglink.isComplete)

            val summary = requireNotNull(oglink.summary)
            // The same thumbnail feeds both the layout choice and the thumbnail, so a null here
            // reaches both.
            val summaryImage = createSummaryImage(summary.image)

            return OGLinkComponent(
                layout = rules.layoutFor(
                    oglink.predefinedUrlPattern,
                    summary.site,
                    summaryImage,
                ),
                thumbnail = summaryImage,
                domain = summary.domain,
                title = summary.title,
                description = summary.description,
                link = oglink.url,
                video = summary.video != null,
                oglinkSign = sign,
            )
        }

        fun createOembedComponent(
            oembed: LinkPreview.OEmbedResult,
            oglink: LinkPreview.OGLinkResult,
            oembedSign: String,
            rules: ComponentRules,
        ): OembedComponent {
            require(oglink.isComplete)

            val summary = requireNotNull(oglink.summary)

            // Provider URL and title fall back to the summary's domain and title when the oEmbed
            // result lacks them. The description is always taken from the summary.
            return OembedComponent(
                type = oembed.type,
                version = oembed.version,
                html = oembed.html,
                originalWidth = oembed.width,
                originalHeight = oembed.height,
                authorName = oembed.authorName,
                authorUrl = oembed.authorUrl,
                cacheAge = oembed.cacheAge,
                providerName = oembed.providerName,
                providerUrl = oembed.providerUrl ?: summary.domain,
                thumbnailUrl = oembed.thumbnailUrl,
                thumbnailHeight = oembed.thumbnailHeight,
                thumbnailWidth = oembed.thumbnailWidth,
                title = oembed.title ?: summary.title,
                description = summary.description,
                inputUrl = oglink.url,
                contentMode = rules.contentModeFor(oembed).value,
                oembedSign = oembedSign,
            )
        }

        /**
         * A blank URL is treated the same as a missing image, so a URL of only spaces yields no
         * thumbnail.
         */
        fun createSummaryImage(
            image: LinkPreview.OGLinkResult.Summary.OGLinkImageResult?
        ): ThumbnailSubComponent? {
            return if (image == null || image.url.isBlank()) {
                null
            } else {
                ThumbnailSubComponent().apply {
                    src = image.url
                    width = image.width
                    height = image.height
                }
            }
        }
    }
}
