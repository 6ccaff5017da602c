/*
 * Toolbar event that also acts as an option bar provider: during construction it turns each id in
 * the background color resource's _backgroundColorList into a SEToolbarRichTextFontBgColorItem
 * that shares this event's ctype. The list is built once, so later changes to the resource list
 * never reach it, and an empty resource list yields no items. A parentSelected flag starts false,
 * is written through setParentItemSelected and is read back through isParentSelected. parentItem
 * is only stored here.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import com.navercorp.android.fennonia.editor.customspec.resource.SEEditorTextBackgroundColorResource
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextFontBgColorItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarProvidable

class SEToolbarShowFontBgColorEvent(
    val ctype: String,
    backgroundColorResource: SEEditorTextBackgroundColorResource,
    val parentItem: SEToolbarBaseItem<*>
) : SEToolbarEvent(), SEOptionBarProvidable {

    /**
     * Example: three color ids produce three items in the same order, each created with this
     * event's ctype.
     */
    override val optionBarItems: List<SEToolbarBaseItem<SEToolbarEvent>> =
        backgroundColorResource._backgroundColorList.map { colorResId ->
            SEToolbarRichTextFontBgColorItem(
                ctype, colorResId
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
