/*
 * Builds the toolbar for an embedded-content component from the base controller's items. An
 * original-size button and an alignment item are added only when the model is in normal mode and
 * its type is not "video". setToolbarStatus uses the same condition, so it updates only items that
 * getToolbarItems would show.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.event.document.ViewModelChangeEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarComponentAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.ImageSizeItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SEContentMode

open class SEOEmbedToolbarController : DefaultToolbarController<SEEditorOEmbedViewModel>() {

    private val alignItem by lazy {
        SEToolbarComponentAlignItem("oembed")
    }

    private val normalItem by lazy {
        ImageSizeItem(
            EditorResources.drawable.se_toolbar_btn_selector_media_size_normal,
            CommonResources.string.se_accessbility_btn_component_toolbar_link_original,
            SEContentMode.NORMAL.value,
        )
    }

    override fun getToolbarItems(model: SEEditorOEmbedViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        val items = mutableListOf<SEToolbarBaseItem<ToolbarEvent>>()
        items.addAll(super.getToolbarItems(model))
        if (shouldShowItems(model)) {
            items.add(normalItem)
            // The shared align item is rebound on each call, so its event targets the model most
            // recently passed here.
            alignItem.alignEvent = ViewModelChangeEvent(model)
            items.add(alignItem)
        }
        return items
    }

    override fun setToolbarStatus(model: SEEditorOEmbedViewModel) {
        // When the condition fails, the items keep whatever selection and alignment they last
        // held.
        if (shouldShowItems(model)) {
            normalItem.isSelected = SEContentMode.NORMAL.value == model.contentMode
            alignItem.alignment = SEAlignment.convertFromValueIgnoreCase(model.align)
        }
    }

    private fun shouldShowItems(model: SEEditorOEmbedViewModel) =
        model.isNormalMode && model.type != "video"
}
