/*
 * Defines a title font size option. It passes the "documentTitle" key and both texts to
 * SEToolbarFontSizeItem, and adapts the one-argument span converter to the base's two-argument
 * form by ignoring the string. Its event carries the same two texts.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import com.navercorp.android.fennonia.editor.event.toolbar.TwoTextToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarFontSizeItem

class SEToolbarTitleFontSizeItem(primaryText: String, secondaryText: String, fontSizeCodeFromSpanValue: (Any?) -> String) :
    SEToolbarFontSizeItem<TwoTextToolbarEvent>(
        "documentTitle",
        primaryText,
        secondaryText,
        { _: String, spanValue: Any? -> fontSizeCodeFromSpanValue(spanValue) },
    ) {

    override val event = TwoTextToolbarEvent(primaryText, secondaryText)
}
