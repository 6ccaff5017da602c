/*
 * Wraps an oEmbed component for the view layer, passing its html, provider URL, type and content
 * mode through and deriving display size, alignment and side margins from the abstract rules
 * object. The display size is computed by rules only on the first read of size and then kept, so
 * later component changes do not alter it. isNormalMode is fixed at construction, so writing
 * contentMode afterwards does not update it.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.fennonia.core.customspec.rules.ImageSizeCalculator
import com.navercorp.fennonia.core.utils.ImageSize
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SEContentMode
import app.document.component.OembedComponent

abstract class SEOEmbedViewModel(
    key: EditorKey,
    model: OembedComponent
) : SEBaseViewModel<OembedComponent>(key, model) {

    abstract val rules: ImageSizeCalculator

    private val sizeLazy: Lazy<ImageSize> = lazy {
        rules.calculateDisplaySize(model)
    }

    val html: String
        get() = component.html

    val providerUrl: String
        get() = component.providerUrl

    var contentMode: String
        get() = component.contentMode
        set(value) {
            component.contentMode = value
        }

    val type: String
        get() = component.type

    val isNormalMode: Boolean = model.contentMode == SEContentMode.NORMAL.value

    val size: ImageSize
        get() = sizeLazy.value

    override val align: String?
        get() = if (component.align == SEAlignment.JUSTIFY.value) SEAlignment.LEFT.value else component.align

    // Extended and page-full content uses no side margin.
    fun getDimensionFor(isWidth: Boolean): Int {
        // Width requests always get 0 px; for other requests, EXTEND or PAGEFULL mode gives 0 px
        // and NORMAL gives dpToPx(20).
        return if (isWidth || extendModes.contains(resolveContentModeForOembed())) fullSize else defaultSize
    }

    fun resolveContentModeForOembed(): String {
        // A mode that rules assigns to this type wins; null from rules falls back to the
        // component's stored mode.
        return rules.resolveContentMode(type)?.value ?: contentMode
    }

    companion object {
        private val defaultSize = DimensionUtils.dpToPx(20)
        private val fullSize = DimensionUtils.dpToPx(0)
        private val extendModes: Set<String?> = setOf(
            SEContentMode.EXTEND.value,
            SEContentMode.PAGEFULL.value,
        )
    }
}
