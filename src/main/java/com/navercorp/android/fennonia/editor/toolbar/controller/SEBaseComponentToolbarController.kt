/*
 * Defines what a component toolbar controller must do for a view model of type T. It takes the
 * toolbar layout, back button, popup container and option bar controller, supplies the toolbar
 * items for a view model, and refreshes them on status, focus-loss and span updates.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEComponentOptionBarController
import com.navercorp.fennonia.core.utils.SpanInfo
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

interface SEBaseComponentToolbarController<T : SEBaseViewModel<*>> {
    fun setToolbarLayout(toolbarLayout: View)
    fun setBackBtnBehavior(backBtn: View)
    fun setPopupContainer(popupContainer: ViewGroup)
    fun onOptionBarControllerCreated(optionBarController: SEComponentOptionBarController)
    /**
     * Items are built from the given view model, so an implementation can tie each item's event to
     * that instance.
     */
    fun getToolbarItems(viewModel: T): List<SEToolbarBaseItem<ToolbarEvent>>
    fun setToolbarStatus(viewModel: T)
    fun onFocusLeaved()
    fun setSpanInfo(hasPermittedSpan: Boolean, spanInfo: SpanInfo)
}
