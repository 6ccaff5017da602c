/*
 * Pairs a quotation type with the toolbar item that displays it. The companion factory picks a
 * text-based or an image-based implementation from whether the type has a drawable.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarQuotationComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.utils.SEQuotationType

interface SEToolbarQuotationComponentItem<T: SEToolbarBaseItem<out SEToolbarQuotationComponentEvent>> {
    companion object {
        fun of(quotationType: SEQuotationType): SEToolbarQuotationComponentItem<*> {
            // A type with no drawable gets a text item, and any non-null drawable gets an image
            // item.
            return if (quotationType.drawableRes == null) {
                SEToolbarQuotationTextItem(quotationType)
            } else {
                SEToolbarQuotationImageItem(quotationType)
            }
        }
    }

    val toolbarItem: T
    val quotationType: SEQuotationType
}
