/*
 * Supplies the option bar for a rich-text toolbar event from a text type. The text type is set by
 * changeRichTextStyleSet or, when none is set, taken from the custom specs registered for
 * editorKey. The list is computed on each read, so changing the text type changes what the next
 * read returns.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarProvidable

class SEToolbarShowRichTextEvent(val editorKey: EditorKey, val parentItem: SEToolbarBaseItem<*>) :
    SEToolbarEvent(), SEOptionBarProvidable {

    /**
     * Stays null while no text type has been set or found in the specs.
     */
    var currentTextType: SETextOptionBarItemRules.TextType? = null

    private var parentSelected: Boolean = false

    fun changeRichTextStyleSet(textType: SETextOptionBarItemRules.TextType) {
        currentTextType = textType
    }

    // Falls back to the editor's configured text type and remembers it
    override val optionBarItems: List<SEToolbarBaseItem<ToolbarEvent>>
        get() = currentTextType?.optionBarItems ?: SEEditorRegistry.getCustomSpecs(editorKey)
            .textOptionBarItemRules.textType?.apply {
                // Storing the fallback inside the getter means later reads skip the registry. If
                // the specs give no text type, nothing is stored and each read returns an empty
                // list.
                changeRichTextStyleSet(this)
            }?.optionBarItems ?: emptyList()

    override fun isParentSelected(): Boolean = parentSelected

    override fun setParentItemSelected(isSelected: Boolean) {
        parentSelected = isSelected
    }
}
