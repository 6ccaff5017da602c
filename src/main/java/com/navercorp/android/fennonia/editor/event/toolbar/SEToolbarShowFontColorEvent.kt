/*
 * Toolbar event that also provides option bar items. At construction, every id in the font color
 * resource's _resources becomes a SEToolbarRichTextFontColorItem carrying this event's ctype. The
 * mapped list is a fresh copy, so later edits to the resource do not change it, and an empty
 * resource gives an empty bar. The parentSelected flag begins false and only changes through
 * setParentItemSelected, which isParentSelected then reports. parentItem is kept for callers.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextFontColorResource
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextFontColorItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarProvidable

class SEToolbarShowFontColorEvent(
    val ctype: String,
    fontColorResource: SEEditorTextFontColorResource,
    val parentItem: SEToolbarBaseItem<*>
) : SEToolbarEvent(), SEOptionBarProvidable {

    /**
     * Example: two resource ids produce two color items, in resource order, both tagged with the
     * same ctype.
     */
    override val optionBarItems: List<SEToolbarBaseItem<SEToolbarEvent>> =
        fontColorResource._resources.map { resourceId ->
            SEToolbarRichTextFontColorItem(
                ctype, resourceId
            )
        }

    private var parentSelected: Boolean = false

    override fun isParentSelected(): Boolean {
        return parentSelected
    }

    override fun setParentItemSelected(isSelected: Boolean) {
        this.parentSelected = isSelected
    }
}
