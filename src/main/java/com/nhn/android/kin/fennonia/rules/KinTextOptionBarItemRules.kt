package com.nhn.android.kin.fennonia.rules

import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.RichTextFontItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.RichTextStyleItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarShowFontColorOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarShowFontFamilyOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarShowFontSizeOptionBarItem

@StabilityInferred(parameters = 1)
class KinTextOptionBarItemRules(
    editorKey: EditorKey,
) : SETextOptionBarItemRules(editorKey) {

    /**
     * Builds the TEXT entry once and stores it in textTypes, so later reads reuse the same item
     * instances. Items appear in this order: family, size, align, bold, italic, underline,
     * strikethrough, color, then font.
     */
    override val textType: TextTypeInfo?
        get() {
            val type = TextTypeCategory.TEXT
            // An entry that is already present is kept as is, not replaced.
            if (!textTypes.containsKey(type)) {
                textTypes[type] = TextTypeInfo(
                    type = type,
                    toolbarItems = mutableListOf(
                        SEToolbarShowFontFamilyOptionBarItem(
                            "text",
                            SEEditorRegistry.di(editorKey).fontFamilyResource
                        ),
                        SEToolbarShowFontSizeOptionBarItem(
                            "text",
                            SEEditorRegistry.di(editorKey).fontSizeResource
                        ),
                        SEToolbarRichTextAlignItem("text"),
                        RichTextStyleItem.createBoldItem("text"),
                        RichTextStyleItem.createItalicItem("text"),
                        RichTextStyleItem.createUnderlineItem("text"),
                        RichTextStyleItem.createStrikeThroughItem("text"),
                        SEToolbarShowFontColorOptionBarItem(
                            "text",
                            SEEditorRegistry.di(editorKey).fontColorResource
                        ),
                        RichTextFontItem("text")
                    )
                )
            }

            return textTypes[type]
        }
}
