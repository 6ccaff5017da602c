/*
 * Supplies the toolbar for sticker components with a single alignment item on top of the base
 * items. The option bar is hidden as soon as its controller is created. setToolbarStatus copies
 * the view model's alignment into the item. getToolbarItems rebinds the item's event to the view
 * model it is given, so one item instance serves whichever sticker is current.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import android.view.View

import com.navercorp.android.fennonia.editor.event.document.ViewModelChangeEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarComponentAlignItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEComponentOptionBarController
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SpanInfo

import java.util.ArrayList

class SEStickerComponentToolbarController : SEBasicToolbarController<SEEditorStickerViewModel>() {

    /**
     * Reused across calls; the "sticker" argument is fixed for this controller.
     */
    private val alignItem: SEToolbarComponentAlignItem = SEToolbarComponentAlignItem("sticker")

    override fun setToolbarLayout(toolbarLayout: View) {
    }

    override fun setSpanInfo(hasPermittedSpan: Boolean, spanInfo: SpanInfo) {
    }

    override fun onOptionBarControllerCreated(optionBarController: SEComponentOptionBarController) {
        // Stickers get no option bar; it is hidden on creation rather than filled.
        optionBarController.setOptionBarVisibility(false)
    }

    override fun setToolbarStatus(viewModel: SEEditorStickerViewModel) {
        // The alignment string is matched to an SEAlignment without regard to case.
        alignItem.alignment = SEAlignment.convertFromValueIgnoreCase(viewModel.getAlignmentOrLeft())
    }

    override fun getToolbarItems(viewModel: SEEditorStickerViewModel): ArrayList<SEToolbarBaseItem<ToolbarEvent>> {
        val toolbarItems = super.getToolbarItems(viewModel)
        // A fresh event is built on each call so alignment changes go to this view model, not to
        // one from an earlier call.
        alignItem.alignEvent = ViewModelChangeEvent(viewModel)
        toolbarItems.addAll(listOf(alignItem))

        return toolbarItems
    }

    override fun onFocusLeaved() {
    }
}
