/*
 * Shows one fixed font size as a text button in the option bar and marks it selected when the font
 * size span at the selection maps to that same size code. createToolbarItemView builds and styles
 * the view, using cachedSelection for the first accessibility text. checkSpanInfo later recomputes
 * isSelected and rewrites the description on toolbarItemView. Every read of event returns the one
 * instance built from fontSize.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTextFontSizeEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarTextBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEToolbarSpanAppliableItem
import com.navercorp.fennonia.core.span.SEFontSizeSpan
import com.navercorp.fennonia.core.utils.SpanInfo
import com.airbnb.paris.extensions.style

/**
 * fontSizeCodeFromSpanValue turns (ctype, raw span value) into a code that is compared with
 * fontSize, so its output must use the same format as fontSize.
 */
internal open class SEToolbarRichTextFontSizeItem(
    private val ctype: String,
    private val fontSize: String,
    private val fontSizeCodeFromSpanValue: (String, Any?) -> String,
) : SEToolbarTextBaseItem<SEToolbarTextFontSizeEvent>(),
    SEOptionBarItem, SEToolbarSpanAppliableItem {

    /**
     * Stays null until a view is assigned; checkSpanInfo then skips the description update but
     * still sets isSelected.
     */
    override var toolbarItemView: View? = null

    private val textSizeEvent = SEToolbarTextFontSizeEvent(fontSize)

    /**
     * Both strings are formatted with the size text, so each must take one format argument.
     */
    @StringRes
    private fun descriptionId(selected: Boolean): Int {
        return when (selected) {
            true -> R.string.se_accessbility_btn_toolbar_richtext_font_size_selected
            else -> R.string.se_accessbility_btn_toolbar_richtext_font_size
        }
    }

    override fun checkSpanInfo(spanInfo: SpanInfo) {
        val spanValue = spanInfo.getSpanValue(SEFontSizeSpan::class.java)
        // Selected only on an exact string match; whatever the span value is, including null, the
        // converter decides which code it maps to.
        val newSelectedState = fontSize == fontSizeCodeFromSpanValue(ctype, spanValue)
        isSelected = newSelectedState

        // The font size code carries a two-character prefix before the number
        val text = fontSize.drop(2)
        // Runs only when a view exists, so state changes before that show up only through
        // cachedSelection at creation.
        toolbarItemView?.also {
            val newContentDescription = it.context.getString(descriptionId(newSelectedState), text)
            it.contentDescription = newContentDescription
        }
    }

    override fun createToolbarItemView(context: Context): View {
        return super.createToolbarItemView(context).apply {
            // Styles are applied after super builds the view, so they override the base look; a
            // null binding skips styling.
            binding?.root?.let {
                it.style(R.style.SE_Toolbar_Font_Size_Container)
            }
            binding?.textView?.let {
                it.style(R.style.SE_Toolbar_Font_Size_Text)
            }

            // Same two-character drop as checkSpanInfo, so a code like "xx15" shows "15"; a code
            // shorter than two characters gives an empty label without error.
            val text = fontSize.drop(2)
            // A null cachedSelection counts as unselected.
            val contentDescription = context.getString(descriptionId(cachedSelection == true), text)
            setTextAndContentDescription(text, contentDescription)
        }
    }

    override fun shouldMaintainOptionBarView(): Boolean = true

    override val nclickCode: String?
        get() {
        // The code joins a ctype prefix with the full fontSize, e.g. ctype "text" gives "rty*s."
        // followed by fontSize; other ctypes use the base code.
        return when (ctype) {
            "sectionTitle" -> "rts*s.$fontSize"
            "text" -> "rty*s.$fontSize"
            "quotation" -> "rtq*s.$fontSize"
            else -> super.nclickCode
        }
    }

    override val event: SEToolbarTextFontSizeEvent
        get() {
        return textSizeEvent
    }

    /**
     * The three more-item resources are 0, which is not a valid Android resource id, so no icon or
     * text is supplied for the more menu.
     */
    override val moreItemIconRes: Int
        get() = 0

    override val moreItemDescRes: Int
        get() = 0

    override val moreItemTalkBackRes: Int
        @StringRes
        get() = 0
}
