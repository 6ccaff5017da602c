/*
 * Toolbar event that supplies option bar items built from the values returned by the font family
 * resource's getFontFamilyValues, each wrapped in a SEToolbarRichTextFontFamilyItem with this
 * event's ctype. The items are created once, in the constructor, and then served through the
 * optionBarItems getter. Its parent selection is tracked by a flag that is false at first and is
 * toggled only by setParentItemSelected and read by isParentSelected. parentItem is stored
 * unchanged.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import com.navercorp.android.fennonia.editor.customspec.resource.EditorFontFamilyResource
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextFontFamilyItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarProvidable

class SEToolbarShowFontFamilyEvent(
    val ctype: String,
    fontFamilyResource: EditorFontFamilyResource,
    val parentItem: SEToolbarBaseItem<*>
) : SEToolbarEvent(), SEOptionBarProvidable {
    /**
     * The getter has no backing field, so every read returns the same fontFamilyItems list that
     * was built in the constructor.
     */
    override val optionBarItems: List<SEToolbarBaseItem<out SEToolbarEvent>>
        get() = fontFamilyItems

    /**
     * One item per font family value, in the order the resource returns them; with no values the
     * list is empty.
     */
    private val fontFamilyItems = fontFamilyResource.getFontFamilyValues().map {
        SEToolbarRichTextFontFamilyItem(ctype, it)
    }

    private var parentSelected: Boolean = false

    override fun isParentSelected(): Boolean {
        return parentSelected
    }

    override fun setParentItemSelected(isSelected: Boolean) {
        this.parentSelected = isSelected
    }
}
