/*
 * Picks a layout name and a content mode for link-style components. The layout comes from the
 * spec, the template id and the thumbnail's size, and the content mode comes from an embed's type.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import app.place.model.LinkPreview
import document.subcomponent.ThumbnailSubComponent
import com.navercorp.android.fennonia.editor.customspec.CustomSpecViewInflater
import com.navercorp.fennonia.core.customspec.rules.ImageSizeCalculator
import com.navercorp.fennonia.core.utils.SEContentMode

open class ComponentRules : ImageSizeCalculator() {
    open val inflater = CustomSpecViewInflater()

    open fun defaultContentMode(): SEContentMode = SEContentMode.EXTEND

    /**
     * Checks run in order, so the shopping spec outranks a moment template and both outrank
     * thumbnail size. For example, 400x800 gives 0.5 and becomes vertical_image, while 1080x1920
     * gives exactly 0.5625, passes both size minimums and becomes large_image.
     */
    open fun layoutFor(spec: String?, templateId: String?, thumbnail: ThumbnailSubComponent?): String {
        return when {
            spec == "shoppingAffiliate" -> when (thumbnail) {
                null -> "shopping_affiliate_text"
                else -> "shopping_affiliate_image"
            }
            "moment".equals(templateId, ignoreCase = true) -> "moment"
            else -> if (thumbnail == null || thumbnail.width == null || thumbnail.height == null) {
                "text"
            } else {
                // Tall thumbnails (narrower than 9:16) get the vertical layout
                when {
                    thumbnail.width!!.toFloat() / thumbnail.height!! < 0.5625f -> "vertical_image"
                    // Either side being short is enough: 600x260 becomes image.
                    thumbnail.height!! < 270 || thumbnail.width!! < 480 -> "image"
                    else -> "large_image"
                }
            }
        }
    }

    /**
     * Only the exact type video gets FIT; every other value gets NORMAL.
     */
    open fun contentModeFor(embed: LinkPreview.OEmbedResult): SEContentMode =
        if (embed.type == "video") SEContentMode.FIT else SEContentMode.NORMAL
}
