/*
 * Routes toolbar-related bus events to the toolbar controller. A throttled item-selected event is
 * logged, then handled either as an option-bar item or as a main toolbar item. That handling
 * updates view selection, hides panels that conflict with the new item, posts a height change when
 * relevant and finally re-posts the item's own event. Other subscribers close panels when a
 * component is added or a bottom view is dismissed, add new items, switch to the document title
 * toolbar and refresh text formatting status from the current selection. The selected flag on main
 * toolbar item views is the shared state that marks which item is active.
 */
package com.navercorp.android.fennonia.editor.toolbar

import android.view.View

import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.event.document.SEAddComponentEvent
import com.navercorp.android.fennonia.editor.event.document.SERemoveComponentEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEAddNewToolbarItemEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SESetTextToolbarStatusEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarHeightChangedEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarHideBottomViewEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarHideOptionBarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarItemSelectedEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarMoreEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarSpeechEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarStickerEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarShowDocumentTitleEvent
import com.navercorp.android.fennonia.editor.extfunc.getSpanInfo
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.android.fennonia.editor.toolbar.controller.SEDocumentTitleToolbarController
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarComponentDeleteItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarProvidable
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe

import kotlin.math.max
import kotlin.math.min

import org.json.JSONException

class SEToolbarEventHandler(
    private val toolbarController: SEToolbarController,
    private val documentAdapter: SEEditorDocumentAdapter,
    eventBus: SEEventBus
) : SEBaseEventHandler(eventBus) {

    /**
     * Returns the first main toolbar item whose view is selected, or null when none is selected or
     * no item has a view.
     */
    private fun getCurrentSelectedItem(): SEToolbarBaseItem<ToolbarEvent>? {
        return toolbarController.mainToolbarItems
            .find { it.toolbarItemView?.isSelected ?: false }
    }

    /**
     * Copies the view's selected flag into option-bar and more events. It therefore has to run
     * after setToolbarItemSelection has toggled the view. Other event types are left unchanged.
     */
    private fun postToolbarHeightEvent(itemView: View, selectedItemEvent: ToolbarEvent) {
        if (selectedItemEvent is SEOptionBarProvidable) {
            selectedItemEvent.setParentItemSelected(itemView.isSelected)
            // The height event is posted after the parent-selected flag has been updated.
            eventBus.post(
                SEToolbarHeightChangedEvent(toolbarController.getToolbarHeightPx())
            )
        }

        if (selectedItemEvent is SEToolbarMoreEvent) {
            selectedItemEvent.isMoreItemsShown = itemView.isSelected
        }
    }

    /**
     * If the option bar need not stay open, it is hidden and the item's selection is left alone.
     * Otherwise a selectable item toggles its view selection. The item's event is posted in both
     * cases.
     */
    private fun processOptionBarEvent(
        selectedItem: SEToolbarBaseItem<out ToolbarEvent>,
        shouldMaintainOptionBarView: Boolean,
        itemView: View,
        selectedItemEvent: ToolbarEvent
    ) {
        if (!shouldMaintainOptionBarView) {
            toolbarController.maybeHideMainOptionBar()
        } else if (selectedItem.isSelectableItem) {
            itemView.isSelected = !itemView.isSelected
        }
        eventBus.post(selectedItemEvent)
    }

    private fun processToolbarEvent(
        selectedItem: SEToolbarBaseItem<out ToolbarEvent>,
        itemView: View,
        selectedItemEvent: ToolbarEvent
    ) {
        setToolbarItemSelection(selectedItem, itemView, selectedItemEvent)

        postToolbarHeightEvent(itemView, selectedItemEvent)
        // Posted last so subscribers see the updated selection, parent-selected and
        // more-items-shown values.
        eventBus.post(selectedItemEvent)
    }

    /**
     * Tapping an item of the same class as the currently selected one just deselects that item.
     * Otherwise, unless the event keeps control state, every panel this event does not own is
     * closed and a selectable item's view is set to the opposite of its isSelected. For example,
     * tapping a sticker item while the more view is open hides the option bar, the more view and
     * the speech toolbar, but keeps the sticker toolbar.
     */
    private fun setToolbarItemSelection(
        newSelectedItem: SEToolbarBaseItem<out ToolbarEvent>,
        itemView: View,
        toolbarEvent: ToolbarEvent
    ) {
        val currentSelectedItem = getCurrentSelectedItem()
        // isInstance is false for null, so the !! below runs only when some item is currently
        // selected.
        if (newSelectedItem.javaClass.isInstance(currentSelectedItem)) {
            currentSelectedItem!!.isSelected = false
        } else if (!toolbarEvent.onClickKeepControlState) {
            toolbarController.maybeHideMainOptionBar()
            if (toolbarEvent !is SEToolbarMoreEvent) {
                toolbarController.maybeHideMoreView()
            }
            if (toolbarEvent !is SEToolbarStickerEvent) {
                toolbarController.maybeHideStickerToolbar()
            }
            if (toolbarEvent !is SEToolbarSpeechEvent) {
                // The main toolbar is shown again only when maybeHideSpeechToolbar returns true.
                if (toolbarController.maybeHideSpeechToolbar()) {
                    toolbarController.showMainToolbar()
                }
            }
            if (newSelectedItem.isSelectableItem) {
                itemView.isSelected = !newSelectedItem.isSelected
            }
        }
    }

    /**
     * Adding a component closes the more, speech, sticker and text popup panels, but unlike the
     * hide-bottom-view handler it does not reshow the main toolbar.
     */
    @Subscribe(targetEvent = SEAddComponentEvent::class)
    fun onAddComponent(event: SEAddComponentEvent) {
        toolbarController.maybeHideMoreView()
        toolbarController.maybeHideSpeechToolbar()
        toolbarController.maybeHideStickerToolbar()
        toolbarController.maybeHideTextPopupContainer()
    }

    @Subscribe(targetEvent = SEAddNewToolbarItemEvent::class)
    fun onReceivedAddNewToolbarItemEvent(event: SEAddNewToolbarItemEvent) {
        toolbarController.addNewToolbarItem(event.newItem)
    }

    @Subscribe(targetEvent = SEToolbarShowDocumentTitleEvent::class)
    fun onReceivedShowDocumentTitleEvent(event: SEToolbarShowDocumentTitleEvent) {
        val focusedViewModel = documentAdapter.currentViewModel
        // The title toolbar is switched in only when the focused view model is the document title,
        // and it starts with status NONE.
        if (focusedViewModel != null && focusedViewModel is SEEditorDocumentTitleViewModel) {
            toolbarController.maybeChangeDocumentTitleToolbar(
                focusedViewModel,
                SEDocumentTitleToolbarController.ToolbarItemsStatus.NONE
            )
        }
    }

    @Subscribe(targetEvent = SEToolbarHideBottomViewEvent::class)
    fun onReceivedToolbarHideBottomViewEvent(event: SEToolbarHideBottomViewEvent) {
        toolbarController.maybeHideStickerToolbar()
        toolbarController.maybeHideMoreView()

        if (toolbarController.maybeHideSpeechToolbar()) {
            toolbarController.showMainToolbar()
        }
    }

    @Subscribe(targetEvent = SEToolbarHideOptionBarEvent::class)
    fun onReceivedToolbarHideOptionBarEvent(event: SEToolbarHideOptionBarEvent) {
        toolbarController.maybeHideMainOptionBar()
    }

    /**
     * Throttled to 100 ms, keeping the first event in each window, so a rapid double tap does not
     * toggle the selection twice.
     */
    @Subscribe(
        targetEvent = SEToolbarItemSelectedEvent::class,
        throttleOn = 100L,
        throttleType = Subscribe.ThrottleType.FIRST
    )
    fun onReceivedToolbarItemSelectedEvent(event: SEToolbarItemSelectedEvent) {
        val selectedItem = event.selectedItem
        // The click code is sent before the view check, so items without a view are still logged.
        SENClicks.send(selectedItem.nclickCode)

        // Items with no view stop here and post nothing.
        val itemView = selectedItem.toolbarItemView ?: return
        val selectedItemEvent = selectedItem.event
        if (selectedItem is SEOptionBarItem) {
            val shouldMaintainOptionBarView = selectedItem.shouldMaintainOptionBarView()
            processOptionBarEvent(selectedItem, shouldMaintainOptionBarView, itemView, selectedItemEvent)
        } else {
            processToolbarEvent(selectedItem, itemView, selectedItemEvent)
            // For the delete item, a removal code built from the focused component's ctype and
            // layout is sent after the remove event has been posted.
            if (selectedItem is SEToolbarComponentDeleteItem) {
                if (selectedItemEvent is SERemoveComponentEvent) {
                    SENClicks.send(
                        SENClicks.getComponentRemoveCodes(
                            selectedItemEvent.focusedViewModel.ctype,
                            selectedItemEvent.focusedViewModel.layout
                        )
                    )
                }
            }
        }
    }

    @Throws(JSONException::class)
    @Subscribe(targetEvent = SESetTextToolbarStatusEvent::class)
    fun onSetTextToolbarStatusEvent(event: SESetTextToolbarStatusEvent) {
        // Nothing is updated when no view model has focus or when the edit text is not an
        // SEEditText.
        val focusedViewModel = documentAdapter.currentViewModel ?: return

        val editText = event.editText
        if (editText !is SEEditText) {
            return
        }

        // Selection offsets are clamped to the range 0 to text length. For example, with text
        // length 5, selStart 8 and selEnd -1 become 5 and 0.
        val textLen = editText.text?.length ?: 0
        val spanInfo = editText.getSpanInfo(
            max(0, min(textLen, event.selStart)),
            max(0, min(textLen, event.selEnd))
        )
        val hasPermittedSpan = editText.hasPermittedSpan()
        // The range flag compares the raw offsets, not the clamped ones, so it is true whenever
        // the event's start and end differ.
        toolbarController.updateTextToolbarStatus(
            focusedViewModel,
            hasPermittedSpan,
            spanInfo,
            event.selStart != event.selEnd
        )
    }
}
