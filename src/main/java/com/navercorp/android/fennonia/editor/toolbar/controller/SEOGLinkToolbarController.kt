/*
 * Supplies the toolbar for an OG link component: two layout toggle items, image and text, are kept
 * as fields. getToolbarItems adds them only when the link has a thumbnail and its layout is not
 * "moment". setToolbarStatus then marks exactly one of those same instances as selected from the
 * layout value. The remaining controller hooks are left empty.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import android.view.View

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarOGLinkTypeItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEComponentOptionBarController
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel
import com.navercorp.fennonia.core.utils.SpanInfo

import java.util.ArrayList

class SEOGLinkToolbarController : SEBasicToolbarController<SEEditorOGLinkViewModel>() {

    /**
     * Toggle that is selected for every layout other than "text". "moment" is the exception,
     * because setToolbarStatus returns before touching selection.
     */
    private val image = SEToolbarOGLinkTypeItem(
        R.string.se_btn_toolbar_image_type,
        R.string.se_accessbility_btn_component_toolbar_link_type_image_show,
        "image"
    )

    private val text = SEToolbarOGLinkTypeItem(
        R.string.se_btn_toolbar_text_type,
        R.string.se_accessbility_btn_component_toolbar_link_type_image_hide,
        "text"
    )

    override fun setToolbarLayout(toolbarLayout: View) {
    }

    override fun setSpanInfo(hasPermittedSpan: Boolean, spanInfo: SpanInfo) {
    }

    override fun setToolbarStatus(viewModel: SEEditorOGLinkViewModel) {
        val layout = viewModel.layout
        // The "moment" check ignores case, so "Moment" also returns early and leaves both items'
        // previous selection unchanged.
        if ("moment".equals(layout, true)) {
            return
        }
        // This comparison is case-sensitive: "text" selects the text item, while "Text" or any
        // other value selects the image item.
        val isTextLayout = (layout == "text")
        image.isSelected = !isTextLayout
        text.isSelected = isTextLayout
    }

    override fun getToolbarItems(viewModel: SEEditorOGLinkViewModel): ArrayList<SEToolbarBaseItem<ToolbarEvent>> {
        val toolbarItems = super.getToolbarItems(viewModel)

        // Both conditions must hold. Without a thumbnail, or with a "moment" layout in any case,
        // only the base items are returned.
        if (viewModel.hasThumbnail() && !"moment".equals(viewModel.layout, true)) {
            toolbarItems.addAll(listOf(image, text))
        }
        return toolbarItems
    }

    override fun onOptionBarControllerCreated(optionBarController: SEComponentOptionBarController) {
    }

    override fun onFocusLeaved() {
    }
}
