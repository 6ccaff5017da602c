/*
 * Builds the toolbar for an OG link component by taking the default controller's items and
 * appending two type toggles, then keeps those toggles in step with the view model's layout.
 * getToolbarItems decides whether the toggles appear, and setToolbarStatus decides which one is
 * selected. Both toggles are single instances created once per controller, so their selected flags
 * carry over between builds.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.ToolbarTypeItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel

class OGLinkToolbarController : DefaultToolbarController<SEEditorOGLinkViewModel>() {

    private val imageItem = ToolbarTypeItem(
        CommonResources.string.se_btn_toolbar_image_type,
        CommonResources.string.se_accessbility_btn_component_toolbar_link_type_image_show,
        "image"
    )

    private val textItem = ToolbarTypeItem(
        CommonResources.string.se_btn_toolbar_text_type,
        CommonResources.string.se_accessbility_btn_component_toolbar_link_type_image_hide,
        "text"
    )

    override fun getToolbarItems(model: SEEditorOGLinkViewModel): List<SEToolbarBaseItem<ToolbarEvent>> {
        return buildList<SEToolbarBaseItem<ToolbarEvent>> {
            addAll(super.getToolbarItems(model))
            // Type buttons are added only when there is a thumbnail and layout is not "moment" in
            // any letter case; otherwise only the base items show.
            if (model.hasThumbnail() && !"moment".equals(model.layout, ignoreCase = true)) {
                addAll(listOf(imageItem, textItem))
            }
        }
    }

    override fun setToolbarStatus(model: SEEditorOGLinkViewModel) {
        val type = model.layout
        // For a "moment" layout neither flag is touched. Any other layout selects exactly one
        // item, and because this compare is case-sensitive, a layout of "TEXT" selects the image
        // item.
        if (!"moment".equals(type, ignoreCase = true)) {
            imageItem.isSelected = "text" != type
            textItem.isSelected = "text" == type
        }
    }
}
