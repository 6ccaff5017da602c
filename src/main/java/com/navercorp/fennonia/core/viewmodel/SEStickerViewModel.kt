/*
 * Presents a sticker component to the view layer, exposing its thumbnail, format and alignment. It
 * keeps an observable gravity that is set from the model's align at construction and set again on
 * every setAlignment call. In both places justify is shown as left.
 */
package com.navercorp.fennonia.core.viewmodel

import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.StickerComponent
import com.navercorp.android.fennonia.document.component.base.Component
import document.subcomponent.ThumbnailSubComponent
import com.navercorp.fennonia.core.utils.SEAlignment

abstract class SEStickerViewModel(
    editorKey: EditorKey,
    model: StickerComponent,
) : SEBaseViewModel<StickerComponent>(editorKey, model) {

    /**
     * These are fixed format and thumbnail type strings. ANIMATED is compared with the component's
     * format.
     */
    companion object {
        const val ANIMATED = "animated"
        const val NORMAL = "normal"

        const val STICKER_THUMBNAIL_TYPE_LOW = "p75_75"
        const val STICKER_THUMBNAIL_TYPE_HIGH = "p100_100"

        const val STICKER_ANIMATED_THUMBNAIL_TYPE_LOW = "pa75_75"
        const val STICKER_ANIMATED_THUMBNAIL_TYPE_HIGH = "pa100_100"
    }

    val thumbnail: ThumbnailSubComponent get() = component.thumbnail
    /**
     * This is empty until the init block fills it from the model's alignment.
     */
    val gravity: ObservableField<Int> = ObservableField()

    init {
        this.gravity.set(SEAlignment.convertToGravity(model.align))
    }

    override fun getMarginRules(
        before: SEBaseViewModel<*>?,
        after: SEBaseViewModel<*>?,
    ): LayoutSpec {
        // Only the space before is set. Another sticker before gives 10, a quotation gives 30, and
        // no predecessor or any unlisted type gives 20.
        val beforeMargin = when(before) {
            // Margin at the bottom of document
            is SEFooterViewModel -> 0
            is SEDocumentTitleViewModel -> 10
            is SEStickerViewModel -> 10
            is SEQuotationViewModel -> 30

            // Margins between any other component
            null -> 20
            else -> 20
        }

        return LayoutSpec(
            beforeMargin,
            0,
            0,
            0
        )
    }

    val viewAlignment: String?
        get() {
            // Justify is turned into left, the same mapping setAlignment applies to gravity.
            return if(align == SEAlignment.JUSTIFY.value) {
                SEAlignment.LEFT.value
            } else {
                align
            }
        }

    /**
     * This is false for NORMAL, for null, or for any format other than ANIMATED.
     */
    val isAnimated: Boolean get() = ANIMATED == component.format

    override fun setAlignment(alignment: String?, init: Boolean) {
        // The base implementation runs first. Gravity is then worked out from the passed
        // alignment, not from align.
        super.setAlignment(alignment, init)
        gravity.set(
            if (alignment == SEAlignment.JUSTIFY.value) SEAlignment.convertToGravity(
                SEAlignment.LEFT.value
            )
            else SEAlignment.convertToGravity(alignment)
        )
    }

}
