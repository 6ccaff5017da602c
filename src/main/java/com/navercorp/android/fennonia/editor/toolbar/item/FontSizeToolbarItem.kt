/*
 * Tracks the font size of the text under the selection for the text option bar. Each SpanInfo
 * passes the FontSizeSpan value, whatever its type, with the item key to
 * fontSizeResource.resolveValue, and fontSizeFlow holds the String it returns.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import app.editor.SpanInfoListener
import app.editor.TextOptionBarItemProvider
import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextResource
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.fennonia.core.span.FontSizeSpan
import com.navercorp.fennonia.core.utils.SpanInfo
import kotlinx.coroutines.flow.MutableStateFlow

open class FontSizeToolbarItem(
    /** The content type (text, sectionTitle, ...); also the item's new-feature badge key. */
    override val itemKey: String,
    val fontSizeResource: SEEditorTextResource,
) : SEToolbarBaseItem<ToolbarEvent>(), SpanInfoListener, TextOptionBarItemProvider {

    override val itemType: SETextOptionBarItemRules.SETextOptionBarItemType =
        SETextOptionBarItemRules.SETextOptionBarItemType.SHOW_FONT_SIZE

    /**
     * Null until the first onSpanInfo call, and afterwards whenever resolveValue returns null.
     */
    val fontSizeFlow: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Unlike the font family item, this does not check isSpanApplied. The span value goes to
     * resolveValue as it is.
     */
    override fun onSpanInfo(info: SpanInfo) {
        val spanValue = info.getSpanValue(FontSizeSpan::class.java)
        fontSizeFlow.value = fontSizeResource.resolveValue(itemKey, spanValue)
    }

    /**
     * A getter, so each read builds a new ToolbarEvent.
     */
    override val event: ToolbarEvent
        get() = ToolbarEvent()

    /**
     * Unlike the font family item, this one also has a "quotation" key.
     */
    override val nclickCode: String?
        get() = when (itemKey) {
            "documentTitle" -> "rpt.fontsize"
            "sectionTitle" -> "rts.fontsize"
            "text" -> "rty.fontsize"
            "quotation" -> "rtq.fontsize"
            else -> super.nclickCode
        }
}
