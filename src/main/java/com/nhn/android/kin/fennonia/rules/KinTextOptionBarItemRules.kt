/*
 * Defines the option bar used for plain text. It is a TextType under TextTypeCategory.TEXT that
 * holds items for font family, size, alignment, four style toggles (bold, italic, underline,
 * strike), colour and a font item, all aimed at "text". The entry is built on first access and
 * stored in the inherited textTypes map, and later accesses return that stored object.
 */
package com.nhn.android.kin.fennonia.rules

import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.RichTextFontItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextStyleItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarShowFontColorOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarShowFontFamilyOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarShowFontSizeOptionBarItem

@StabilityInferred(parameters = 1)
class KinTextOptionBarItemRules(
    private val editorKey: EditorKey,
) : SETextOptionBarItemRules(editorKey) {

    /**
     * Built only when the TEXT key is absent, so the font family, size and colour resources are
     * read from the registry once. Later changes to the registry's custom specs do not reach an
     * entry that already exists.
     */
    override val textType: TextType?
        get() {
            val type = TextTypeCategory.TEXT
            if (!textTypes.containsKey(type)) {
                textTypes[type] = TextType(
                    typeCategory = type,
                    optionBarItems = mutableListOf(
                        SEToolbarShowFontFamilyOptionBarItem(
                            "text",
                            SEEditorRegistry.getCustomSpecs(editorKey).fontFamilyResource
                        ),
                        SEToolbarShowFontSizeOptionBarItem(
                            "text",
                            SEEditorRegistry.getCustomSpecs(editorKey).textResource
                        ),
                        SEToolbarRichTextAlignItem("text"),
                        SEToolbarRichTextStyleItem.createBoldStyleItem("text"),
                        SEToolbarRichTextStyleItem.createItalicStyleItem("text"),
                        SEToolbarRichTextStyleItem.createUnderlineStyleItem("text"),
                        SEToolbarRichTextStyleItem.createStrikeStyleItem("text"),
                        SEToolbarShowFontColorOptionBarItem(
                            "text",
                            SEEditorRegistry.getCustomSpecs(editorKey).fontColorResource
                        ),
                        RichTextFontItem("text")
                    )
                )
            }

            // If the key was missing it was filled just above, so this getter returns the stored
            // TextType rather than null.
            return textTypes[type]
        }
}
