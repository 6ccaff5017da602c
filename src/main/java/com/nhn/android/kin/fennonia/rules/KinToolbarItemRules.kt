/*
 * Sets the main toolbar to five base items, in this order: rich text, gallery, material, link and
 * place. It also uses the fixed item count display type.
 */
package com.nhn.android.kin.fennonia.rules

import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.GalleryItem
import com.navercorp.android.fennonia.editor.toolbar.item.LinkItem
import com.navercorp.android.fennonia.editor.toolbar.item.PlaceItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarMaterialItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextItem
import com.navercorp.android.fennonia.editor.toolbar.main.SEToolbarMainDisplayType

@StabilityInferred(parameters = 1)
class KinToolbarItemRules(
    editorKey: EditorKey,
) : SEToolbarItemRules(editorKey) {

    /**
     * A new ArrayList is built on each call, so a caller can change the returned list without
     * affecting what later calls get.
     */
    override fun getBaseToolbarItems(): MutableList<SEToolbarBaseItem<ToolbarEvent>> =
        ArrayList<SEToolbarBaseItem<ToolbarEvent>>().apply {
            add(SEToolbarRichTextItem())
            add(GalleryItem())
            add(SEToolbarMaterialItem())
            add(LinkItem())
            add(PlaceItem())
        }

    /**
     * Display uses FIXED_ITEM_COUNT instead of the base class's choice.
     */
    override val mainToolbarDisplayType: SEToolbarMainDisplayType
        get() = SEToolbarMainDisplayType.FIXED_ITEM_COUNT
}
