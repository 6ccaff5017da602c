/*
 * Gives a default toolbar controller whose only item is a delete item bound to the component's
 * view model. Its other hooks do nothing, except that it hides the back button. Subclasses
 * override only what they need, and most of them extend the list returned here.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import android.view.View
import android.view.ViewGroup
import app.editor.state.ToolbarViewModelEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarComponentDeleteItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEComponentOptionBarController
import com.navercorp.fennonia.core.utils.SpanInfo
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * Open base for the concrete controllers shown here; they call super.getToolbarItems and append
 * their own items.
 */
open class SEBasicToolbarController<ComponentViewModel : SEBaseViewModel<*>> :
    SEBaseComponentToolbarController<ComponentViewModel> {
    override fun setToolbarLayout(toolbarLayout: View) {
    }

    /**
     * No sub-menu exists at this level, so there is nothing to go back to.
     */
    override fun setBackBtnBehavior(backBtn: View) {
        backBtn.visibility = View.GONE
    }

    override fun setPopupContainer(popupContainer: ViewGroup) {
    }

    override fun onOptionBarControllerCreated(optionBarController: SEComponentOptionBarController) {
    }

    /**
     * Returns a mutable ArrayList instead of List so subclasses can append to it. A new delete
     * item is made on every call, so its event always refers to the current view model.
     */
    override fun getToolbarItems(viewModel: ComponentViewModel): ArrayList<SEToolbarBaseItem<ToolbarEvent>> {
        val deleteItem = SEToolbarComponentDeleteItem()
        // The event carries the view model, which ties the delete action to this component.
        deleteItem.setEvent(
            ToolbarViewModelEvent(viewModel, false)
        )

        return arrayListOf(deleteItem)
    }

    override fun setToolbarStatus(viewModel: ComponentViewModel) {
    }

    override fun onFocusLeaved() {
    }

    override fun setSpanInfo(hasPermittedSpan: Boolean, spanInfo: SpanInfo) {
    }
}
