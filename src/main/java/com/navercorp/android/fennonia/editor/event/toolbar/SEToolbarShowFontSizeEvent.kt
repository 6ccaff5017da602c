/*
 * Builds a toolbar event that carries its own option bar of font-size items for one ctype and
 * tracks whether the item that opened it is selected. The item list is built once in init from the
 * size map for ctype. The selection flag starts false and changes only through
 * setParentItemSelected.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorFontSizeResource
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextFontSizeItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarProvidable

class SEToolbarShowFontSizeEvent(
    val ctype: String,
    fontSizeResource: SEEditorFontSizeResource,
    val parentItem: SEToolbarBaseItem<*>,
) : SEToolbarEvent(), SEOptionBarProvidable {
    /**
     * Starts false, so isParentSelected reports false until setParentItemSelected is called.
     */
    private var parentSelected: Boolean = false

    override val optionBarItems: List<SEToolbarBaseItem<SEToolbarEvent>>

    init {
        val optionBarItems = mutableListOf<SEToolbarBaseItem<SEToolbarEvent>>()
        val fontSizes = fontSizeResource.getFontSizeMap(ctype)
        // Only each entry's key is used. Every item gets the same ctype and a bound reference to
        // getFontSizeCodeFromSpanValue, so an empty map gives an empty option bar.
        fontSizes.forEach { (key) ->
            optionBarItems.add(
                SEToolbarRichTextFontSizeItem(
                    ctype,
                    key,
                    fontSizeResource::getFontSizeCodeFromSpanValue
                )
            )
        }
        // Assigned only here, so reads return the list built at construction rather than building
        // it again.
        this.optionBarItems = optionBarItems
    }

    override fun isParentSelected(): Boolean = parentSelected

    override fun setParentItemSelected(isSelected: Boolean) {
        parentSelected = isSelected
    }
}
