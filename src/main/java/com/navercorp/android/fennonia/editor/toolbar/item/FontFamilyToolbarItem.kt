/*
 * Tracks the font family of the text under the editor's selection for the text option bar. Each
 * SpanInfo sets fontFamilyFlow to the family named by an applied FontFamilySpan, or to the
 * resource's base family otherwise, so the flow's value is never null.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import app.editor.SpanInfoListener
import app.editor.TextOptionBarItemProvider
import com.navercorp.android.fennonia.editor.customspec.resource.EditorFontFamilyResource
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource
import com.navercorp.fennonia.core.span.FontFamilySpan
import com.navercorp.fennonia.core.utils.SpanInfo
import kotlinx.coroutines.flow.MutableStateFlow

open class FontFamilyToolbarItem(
    /** The content type (text, sectionTitle, ...); also the item's new-feature badge key. */
    override val itemKey: String,
    val fontFamilyResource: EditorFontFamilyResource,
) : SEToolbarBaseItem<ToolbarEvent>(), SpanInfoListener, TextOptionBarItemProvider {

    override val itemType: SETextOptionBarItemRules.SETextOptionBarItemType =
        SETextOptionBarItemRules.SETextOptionBarItemType.SHOW_FONT_FAMILY

    /**
     * Starts at the base family, so the flow holds a value before the first onSpanInfo call.
     */
    val fontFamilyFlow: MutableStateFlow<SEFontFamilyResource.FontFamily> =
        MutableStateFlow(fontFamilyResource.getBaseFontFamily())

    override fun onSpanInfo(info: SpanInfo) {
        val isApplied = info.isSpanApplied(FontFamilySpan::class.java)
        val fontFamilyName = info.getSpanValue(FontFamilySpan::class.java) as? String
        // Both checks must hold. A span that is applied but whose value is not a String falls back
        // to the base family instead of a lookup by name.
        fontFamilyFlow.value =
            if (isApplied && fontFamilyName != null) {
                fontFamilyResource.getFontFamily(fontFamilyName)
            } else {
                fontFamilyResource.getBaseFontFamily()
            }
    }

    /**
     * A getter, so each read builds a new ToolbarEvent.
     */
    override val event: ToolbarEvent
        get() = ToolbarEvent()

    /**
     * Keys other than these three use the base code.
     */
    override val nclickCode: String?
        get() = when (itemKey) {
            "documentTitle" -> "rpt.font"
            "sectionTitle" -> "rts.font"
            "text" -> "rty.font"
            else -> super.nclickCode
        }
}
