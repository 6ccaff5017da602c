/*
 * Backs a sticker component by choosing a top margin from the preceding view model, reporting
 * alignment and animation state, and handling image load failures. On a failure it logs the
 * thumbnail source, flags the component and posts it on the editor's event bus so listeners can
 * react.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.utils.SEAlignment
import app.document.component.StickerComponent
import document.component.ComponentHolder
import document.subcomponent.ThumbnailSubComponent

abstract class StickerViewModel(key: EditorKey, component: StickerComponent) : SEBaseViewModel<StickerComponent>(key, component) {
    override fun getMarginRules(prev: SEBaseViewModel<*>?, next: SEBaseViewModel<*>?): LayoutSpec {
        // A sticker after another sticker or a background gets 10, and after a default component
        // 0; with no previous view model or any unlisted type the margin is 20.
        val margin = when (prev) {
            null -> 20
            is DefaultComponentViewModel -> 0
            is SEBackgroundViewModel, is StickerViewModel -> 10
            is DualSpannableViewModel -> 30
            // 접기 영역은 열림 여부에 따라 Margin이 다름
            is ExpandableViewModel -> if (prev.component.open) 5 else 11
            else -> 20
        }
        return LayoutSpec(margin)
    }

    fun getThumbnailInfo(): ThumbnailSubComponent {
        return component.thumbnail
    }

    /**
     * Justify is mapped to left, so a justified sticker is laid out left-aligned; any other value,
     * including null, is returned unchanged.
     */
    fun getAlignmentOrLeft(): String? {
        return if (align == SEAlignment.JUSTIFY.value) SEAlignment.LEFT.value else align
    }

    /**
     * Only the exact string "animated" counts; "normal" or any other format returns false.
     */
    fun isAnimated(): Boolean {
        return ANIMATED_FORMAT == component.format
    }

    fun onImageLoadFailed(cause: Throwable) {
        SEOneLogger.error("SEStickerViewModel.onImageLoadFailed", "sticker load failed src : " + component.thumbnail.src, cause, true)
        // Set before the post so the component carried by the event already shows the failure.
        component._stickerLoadFailed = true
        EventBusRegistry.getEventBus(editorKey).post(ComponentHolder(component))
    }

    companion object {
        const val ANIMATED_FORMAT = "animated"
        const val NORMAL_FORMAT = "normal"

        const val ALIGN_P100_100 = "p100_100"
        const val ALIGN_PA100_100 = "pa100_100"
        const val ALIGN_P75_75 = "p75_75"
        const val ALIGN_PA75_75 = "pa75_75"
    }
}
