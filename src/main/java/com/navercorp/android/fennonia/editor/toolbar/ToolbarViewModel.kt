/*
 * Holds the editor toolbar's UI state as three slots (top, main, bottom) plus an optional tooltip,
 * and publishes it through a StateFlow. Callers feed ToolbarEvent values into handleEvent, which
 * sends each one to a private handler; handlers end in updateUiState, which first refreshes
 * selection flags on the base items and then writes the flow. A focus change picks a
 * ToolbarController for the focused component, and later span-info, status and option-bar requests
 * go through that controller and the last focused view model. baseState is the fallback main
 * toolbar that reset paths return to.
 */
package com.navercorp.android.fennonia.editor.toolbar

import display.DisplayType
import holder.ValueHolder
import collab.ToolbarEventSource
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import app.editor.SpanInfoListener
import app.editor.state.ViewModelState
import app.sticker2.HideStickerToolbarAction
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.smarteditor.editor.event.action.SpeechToolbarVisibility
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent as ToolbarItemEvent
import com.navercorp.android.fennonia.editor.newfeature.tooltip.TooltipState
import com.navercorp.android.fennonia.editor.toolbar.controller.SEComponentToolbarControllerFactory
import com.navercorp.android.fennonia.editor.toolbar.controller.ToolbarController
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarAlignItem
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.StickerToolbarItem
import com.navercorp.android.fennonia.editor.toolbar.item.richtext.SEToolbarRichTextItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarMainDisplayType
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.utils.isCollabEnabled
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.ContextViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.StyleViewModel
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SpanInfo
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SpannableViewModel
import com.navercorp.fennonia.core.viewmodel.SpannableViewModel2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@Stable
class ToolbarViewModel(private val editorKey: EditorKey) : ViewModel() {
    /**
     * Replaced on each focus change to a non-null model outside speech mode; stays null until
     * then, so controller-driven lookups yield nothing before the first focus.
     */
    private var toolbarController: ToolbarController<in SEBaseViewModel<*>>? = null
    /**
     * Set on every real focus change, even in speech mode, so showOptionBar may pair this model
     * with a controller chosen for an earlier component.
     */
    private var selectedViewModel: SEBaseViewModel<*>? = null

    /**
     * Resolved on first use, from the registry entry for this editorKey.
     */
    val eventBus: SEEventBus by lazy { EventBusRegistry.getEventBus(editorKey) }

    private val customSpecs: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(editorKey)
    val toolbarItemRules: SEToolbarItemRules = customSpecs.toolbarItemRules
    /**
     * Only read in onViewModelChanged, so it is looked up on the first focus change.
     */
    private val componentToolbarControllerFactory: SEComponentToolbarControllerFactory by lazy { customSpecs.componentToolbarRules.componentToolbarControllerFactory }

    /**
     * Each slot is chosen independently; the tooltip is never carried over by updateUiState, so
     * any other state change clears it.
     */
    data class UiState(
        val topToolbarKind: TopToolbarKind,
        val mainToolbarKind: MainToolbarKind,
        val bottomToolbarKind: BottomToolbarKind,
        val tooltip: Tooltip? = null,
    ) {
        @Immutable
        data class Tooltip(val state: TooltipState)

        sealed interface TopToolbarKind {
            @Immutable
            data object None : TopToolbarKind

            /**
             * parentItems is filled only by updateTopOptionItems; resetScrollState is false only
             * when showTopOptionBar rebuilds the bar after a back press.
             */
            @Stable
            data class OptionBar(
                val items: ValueHolder<List<SEToolbarBaseItem<ToolbarItemEvent>>>,
                val parentItems: ValueHolder<List<SEToolbarBaseItem<ToolbarItemEvent>>>? = null,
                val backButtonNClickCode: String? = null,
                val resetScrollState: Boolean = true,
            ) : TopToolbarKind

            @Stable
            data class MoreToolbar(
                val items: ValueHolder<List<SEToolbarBaseItem<ToolbarItemEvent>>>,
            ) : TopToolbarKind
        }

        sealed interface MainToolbarKind {
            @Immutable
            data object None : MainToolbarKind

            /**
             * parent links to the Default shown before a children drill-down, forming a chain;
             * setMainToolbarItems builds a Default without one.
             */
            @Stable
            data class Default(
                val items: ValueHolder<List<SEToolbarBaseItem<ToolbarItemEvent>>>,
                val displayType: ToolbarMainDisplayType,
                val parent: Default? = null,
                val backButtonNClickCode: String? = null,
            ) : MainToolbarKind

            @Immutable
            data object Speech : MainToolbarKind

            @Immutable
            data class HashTag(val tags: ValueHolder<List<String>>) : MainToolbarKind
        }

        sealed interface BottomToolbarKind {
            @Immutable
            data object None : BottomToolbarKind

            @Immutable
            data object Sticker : BottomToolbarKind

            @Stable
            data class MoreToolbar(
                val items: ValueHolder<List<SEToolbarBaseItem<ToolbarItemEvent>>>,
            ) : BottomToolbarKind
        }
    }

    companion object {
        /**
         * setMoreToolbarMode fills both slots at once, but either slot alone counts as shown.
         */
        fun isMoreToolbarShown(uiState: UiState) =
            uiState.bottomToolbarKind is UiState.BottomToolbarKind.MoreToolbar ||
                uiState.topToolbarKind is UiState.TopToolbarKind.MoreToolbar
    }

    /**
     * Built once from the toolbar item rules with excluded items filtered out; only addToolbarItem
     * replaces it afterwards.
     */
    var baseState =
        UiState.MainToolbarKind.Default(
            items = ValueHolder(toolbarItemRules.getBaseToolbarItems().filterExcludedItems()),
            displayType = ToolbarMainDisplayType(DisplayType.from(toolbarItemRules.mainToolbarDisplayType, toolbarItemRules.maxItemCountOnMainToolbar)),
        )
        private set

    private val initialUiState =
        UiState(
            topToolbarKind = UiState.TopToolbarKind.None,
            mainToolbarKind = baseState,
            bottomToolbarKind = UiState.BottomToolbarKind.None,
        )
    private val uiStateFlow = MutableStateFlow(initialUiState)
    val readOnlyUiState: StateFlow<UiState> = uiStateFlow

    /**
     * Top and bottom MoreToolbar share this same holder; replacing it does not change a
     * MoreToolbar already in the state.
     */
    private var moreToolbarItems: ValueHolder<List<SEToolbarBaseItem<ToolbarItemEvent>>> = ValueHolder(emptyList())

    /**
     * Alignment items start from the style rule's alignment until an UpdateCurrentAlignment
     * event arrives.
     */
    init {
        // The init block must come after baseState, because updateAlignment reads its items and
        // would find the property unset if run earlier.
        updateAlignment(
            alignment = SEAlignment.convertFromValueIgnoreCase(customSpecs.styleRule.align),
        )
    }

    /**
     * An open more-toolbar still holds the old holder, so top and bottom are closed while the main
     * slot is kept; the new items show on the next toggle.
     */
    private fun replaceToolbarItems(items: List<SEToolbarBaseItem<ToolbarItemEvent>>) {
        if (isMoreToolbarShown(uiStateFlow.value)) {
            resetUiState(resetMain = false)
        }
        this.moreToolbarItems = ValueHolder(items)
    }

    /**
     * A null or empty list returns the main slot to baseState; either way top and bottom are
     * cleared.
     */
    private fun setHashTags(tagItems: List<String>?) {
        val mainToolbarKind =
            if (tagItems == null || tagItems.isEmpty()) {
                baseState
            } else {
                UiState.MainToolbarKind.HashTag(tags = ValueHolder(tagItems))
            }
        updateUiState(
            topKind = UiState.TopToolbarKind.None,
            mainKind = mainToolbarKind,
            bottomKind = UiState.BottomToolbarKind.None,
        )
    }

    /**
     * Only a Default main slot drills down; the copy keeps its displayType and sets the current
     * state as parent. For any other kind the state is rewritten unchanged, which still clears the
     * tooltip.
     */
    private fun updateMainToolbarItems(
        items: List<SEToolbarBaseItem<ToolbarItemEvent>>,
        backButtonNClickCode: String?,
    ) {
        val mainKind = uiStateFlow.value.mainToolbarKind
        val newMainKind = if (mainKind is UiState.MainToolbarKind.Default) {
            mainKind.copy(items = ValueHolder(items), parent = mainKind, backButtonNClickCode = backButtonNClickCode)
        } else {
            mainKind
        }
        updateUiState(mainKind = newMainKind)
    }

    /**
     * The rebuilt Default carries no parent and no backButtonNClickCode.
     */
    private fun setMainToolbarItems(items: List<SEToolbarBaseItem<ToolbarItemEvent>>, displayType: ToolbarMainDisplayType) {
        updateUiState(mainKind = UiState.MainToolbarKind.Default(ValueHolder(items), displayType))
    }

    /**
     * Only one level is kept: parentItems becomes the items shown just before, and
     * resetScrollState takes its default true. Without an open option bar nothing changes but the
     * tooltip is cleared.
     */
    private fun updateTopOptionItems(items: List<SEToolbarBaseItem<ToolbarItemEvent>>, backButtonNClickCode: String?) {
        val topKind = uiStateFlow.value.topToolbarKind
        val newTopKind = if (topKind is UiState.TopToolbarKind.OptionBar) {
            UiState.TopToolbarKind.OptionBar(
                items = ValueHolder(items),
                parentItems = topKind.items,
                backButtonNClickCode = backButtonNClickCode,
            )
        } else {
            topKind
        }
        updateUiState(topKind = newTopKind)
    }

    /**
     * parentItems is left null here, and scrolling is kept.
     */
    private fun showTopOptionBar(items: List<SEToolbarBaseItem<ToolbarItemEvent>>) {
        updateUiState(
            topKind = UiState.TopToolbarKind.OptionBar(
                items = ValueHolder(items),
                resetScrollState = false,
            ),
        )
    }

    /**
     * This is the only path that sets a tooltip; passing null hides it.
     */
    private fun showTooltip(tooltipState: TooltipState?) {
        updateUiState(
            tooltip = tooltipState?.let { UiState.Tooltip(it) },
        )
    }

    /**
     * Only alignment items in baseState are updated, not items from a component controller.
     */
    private fun updateAlignment(alignment: SEAlignment) {
        baseState.items.value
            .filterIsInstance<SEToolbarAlignItem>()
            .forEach { it.setAlignment(alignment) }
    }

    /**
     * The flag is the same for every rich text item: true only while an option bar is shown for a
     * SpannableViewModel or SpannableViewModel2.
     */
    private fun updateRichTextSelection(topKind: UiState.TopToolbarKind) {
        baseState.items.value
            .filterIsInstance<SEToolbarRichTextItem>()
            .forEach {
                val isSelected =
                    (topKind is UiState.TopToolbarKind.OptionBar &&
                        (selectedViewModel is SpannableViewModel2 || selectedViewModel is SpannableViewModel))
                it.isSelected = isSelected
            }
    }

    /**
     * Defaults are read from the flow when the call starts, so callers name only the slots they
     * change.
     */
    private fun updateUiState(
        topKind: UiState.TopToolbarKind = uiStateFlow.value.topToolbarKind,
        mainKind: UiState.MainToolbarKind = uiStateFlow.value.mainToolbarKind,
        bottomKind: UiState.BottomToolbarKind = uiStateFlow.value.bottomToolbarKind,
        tooltip: UiState.Tooltip? = null, // Do not carry over
    ) {
        // Selection flags are refreshed before the flow is written, so collectors see items
        // already updated for the new state.
        updateRichTextSelection(topKind)
        updateStickerSelection(bottomKind)
        uiStateFlow.update {
            it.copy(topToolbarKind = topKind, mainToolbarKind = mainKind, bottomToolbarKind = bottomKind, tooltip = tooltip)
        }
    }

    /**
     * Every update whose bottom slot is not Sticker posts HideStickerToolbarAction, including
     * updates that never touched the bottom slot.
     */
    private fun updateStickerSelection(bottomKind: UiState.BottomToolbarKind) {
        val isSelected = bottomKind is UiState.BottomToolbarKind.Sticker
        baseState.items.value
            .filterIsInstance<StickerToolbarItem>()
            .forEach { it.isSelected = isSelected }

        if (!isSelected) {
            eventBus.post(HideStickerToolbarAction.INSTANCE)
        }
    }

    private fun updateToolbarSpanInfo(
        model: SEBaseViewModel<*>,
        hasPermittedSpan: Boolean,
        spanInfo: SpanInfo,
        selected: Boolean,
    ) {
        // Items come from baseState, the open option bar, a Default main slot, and the
        // controller's main and option lists for this model; an item present in several sources
        // gets onSpanInfo once per source.
        sequence {
            yieldAll(baseState.items.value)
            yieldAll(
                (uiStateFlow.value.topToolbarKind as? UiState.TopToolbarKind.OptionBar)?.items?.value ?: emptyList(),
            )
            yieldAll(
                (uiStateFlow.value.mainToolbarKind as? UiState.MainToolbarKind.Default)?.items?.value ?: emptyList(),
            )
            yieldAll(
                toolbarController?.getToolbarItems(model)
                    ?.filterExcludedItems() ?: emptyList(),
            )
            yieldAll(
                toolbarController?.getOptionBarItems(model)
                    ?.filterExcludedItems() ?: emptyList(),
            )
        }.filterIsInstance<SpanInfoListener>()
            .forEach { it.onSpanInfo(spanInfo) }

        // A permitted span opens the option bar only when one is not already open and selected is
        // true; a span that is not permitted closes the top slot.
        if (hasPermittedSpan) {
            if (uiStateFlow.value.topToolbarKind !is UiState.TopToolbarKind.OptionBar && selected) {
                showOptionBar(true)
            }
        } else {
            updateUiState(topKind = UiState.TopToolbarKind.None)
        }
    }

    private fun updateToolbarStatus(model: SEBaseViewModel<*>) {
        // Does nothing until a controller has been chosen.
        toolbarController?.setToolbarStatus(model)
    }

    private fun addToolbarItem(item: SEToolbarBaseItem<ToolbarItemEvent>) {
        // The item is appended unfiltered, then all three slots are reset so the new base list is
        // shown.
        baseState = baseState.copy(items = ValueHolder(baseState.items.value + item))
        resetUiState()
    }

    /**
     * Example: focus moving to a non-ContextViewModel gives true; moving to a ContextViewModel
     * gives true only if an option bar is open and the previous model was a ContextViewModel or
     * SEEditorQuotationViewModel.
     */
    private fun shouldShowOptionBar(
        model: SEBaseViewModel<*>?,
        newModel: SEBaseViewModel<*>?,
    ): Boolean {
        val optionBarAlive = uiStateFlow.value.topToolbarKind is UiState.TopToolbarKind.OptionBar
        return if (newModel !is ContextViewModel) {
            true
        } else {
            optionBarAlive && (model is ContextViewModel || model is SEEditorQuotationViewModel)
        }
    }

    // While collaboration is enabled, ToolbarEventSource items are left out.
    private fun List<SEToolbarBaseItem<ToolbarItemEvent>>.filterExcludedItems(): List<SEToolbarBaseItem<ToolbarItemEvent>> =
        filter {
            // The collaboration check runs again on each call, so the result follows the current
            // setting for editorKey.
            !(isCollabEnabled(editorKey) && it is ToolbarEventSource)
        }

    /**
     * Public entry point: each event goes to exactly one private handler.
     */
    fun handleEvent(source: ToolbarEvent) {
        when (source) {
            is ToolbarEvent.OnComponentFocused -> onViewModelChanged(source.from, source.to)
            is ToolbarEvent.OnKeyboardStateChanged -> resetIdleToolbar(source.visible)
            is ToolbarEvent.SetMoreToolbarItems -> replaceToolbarItems(source.items)
            is ToolbarEvent.ToggleMoreToolbar -> setMoreToolbarMode(source.visible)
            is ToolbarEvent.OnStickerStatusChanged -> setStickerMode(source.visible)
            is ToolbarEvent.ToggleSpeechToolbar -> setSpeechMode(source.visible)
            is ToolbarEvent.ToggleHashTagToolbar -> setHashTags(tagItems = source.tags)
            is ToolbarEvent.UpdateToolbarStatus -> updateToolbarStatus(source.viewModel)
            is ToolbarEvent.UpdateCurrentAlignment -> updateAlignment(source.alignment)
            is ToolbarEvent.ShowMainToolbarItemChildren -> updateMainToolbarItems(source.items, source.backButtonNClickCode)
            is ToolbarEvent.ShowOptionBarItemChildren -> updateTopOptionItems(source.items, source.backButtonNClickCode)
            is ToolbarEvent.MainToolbarItemBackPressed -> setMainToolbarItems(source.parentItems, source.displayType)
            is ToolbarEvent.ShowTooltip -> showTooltip(source.state)
            is ToolbarEvent.HideTooltip -> showTooltip(null)
            is ToolbarEvent.AddDefaultToolbarItem -> addToolbarItem(source.item)
            is ToolbarEvent.OptionBarItemBackPressed -> showTopOptionBar(source.parentItems)
            is ToolbarEvent.ToggleOptionBar -> showOptionBar(source.visible)
            is ToolbarEvent.UpdateToolbarSpanInfo ->
                updateToolbarSpanInfo(
                    source.viewModel,
                    source.hasPermittedSpan,
                    source.spanInfo,
                    source.selected,
                )

            is ToolbarEvent.Reset -> resetUiState(source.topToolbar, source.mainToolbar, source.bottomToolbar)
        }
    }

    private fun onViewModelChanged(
        model: SEBaseViewModel<*>?,
        newModel: SEBaseViewModel<*>?,
    ) {
        // Refocusing the same model is ignored, except a StyleViewModel, which is re-evaluated
        // each time.
        if (model === newModel && model !is StyleViewModel) {
            return
        }

        selectedViewModel = newModel
        // The new selection is posted before the null and speech checks, so listeners hear about
        // every real focus change.
        eventBus.post(ViewModelState(false, false, newModel))

        if (newModel == null) {
            resetUiState()
            return
        }

        // Make sure any changes don't affect speech mode
        if (uiStateFlow.value.mainToolbarKind is UiState.MainToolbarKind.Speech) {
            return
        }

        // The controller is chosen by the model's ctype and subtype.
        toolbarController =
            componentToolbarControllerFactory.getComponentToolbarController(
                newModel.ctype,
                newModel.subtype,
            )
        // An empty or skipped option list yields no top bar, not an empty one.
        val optionBarItems =
            (if (shouldShowOptionBar(model, newModel)) toolbarController?.getOptionBarItems(newModel) else null)
                ?.filterExcludedItems()
                ?.takeIf { it.isNotEmpty() }
        val topKind =
            optionBarItems?.let {
                UiState.TopToolbarKind.OptionBar(
                    items = ValueHolder(it),
                )
            } ?: UiState.TopToolbarKind.None

        val items = toolbarController?.getToolbarItems(newModel)?.filterExcludedItems()
        // Example: a null list keeps baseState, an empty list hides the main toolbar, and three
        // items give a Default with the Component display type.
        val mainKind: UiState.MainToolbarKind =
            when {
                items == null -> baseState
                items.isEmpty() -> UiState.MainToolbarKind.None
                else -> UiState.MainToolbarKind.Default(ValueHolder(items), ToolbarMainDisplayType(DisplayType.Component))
            }
        // Status is applied to the controller before the state is published; the bottom slot is
        // always cleared on focus change.
        updateToolbarStatus(newModel)
        updateUiState(
            topKind = topKind,
            mainKind = mainKind,
            bottomKind = UiState.BottomToolbarKind.None,
        )
    }

    /**
     * Closing the keyboard changes nothing; opening it resets all slots only when speech, a top
     * more-toolbar or any bottom toolbar is shown.
     */
    private fun resetIdleToolbar(isKeyboardOpened: Boolean) {
        if (isKeyboardOpened) {
            val currentState = uiStateFlow.value
            if (currentState.mainToolbarKind is UiState.MainToolbarKind.Speech ||
                currentState.topToolbarKind is UiState.TopToolbarKind.MoreToolbar ||
                currentState.bottomToolbarKind !is UiState.BottomToolbarKind.None
            ) {
                resetUiState()
            }
        }
    }

    /**
     * The main slot is kept; the top slot is cleared whether the sticker panel opens or closes.
     */
    private fun setStickerMode(setShown: Boolean) {
        updateUiState(
            topKind = UiState.TopToolbarKind.None,
            bottomKind = if (setShown) UiState.BottomToolbarKind.Sticker else UiState.BottomToolbarKind.None,
        )
    }

    private fun setMoreToolbarMode(setShown: Boolean) {
        updateUiState(
            topKind = if (setShown) UiState.TopToolbarKind.MoreToolbar(moreToolbarItems) else UiState.TopToolbarKind.None,
            bottomKind = if (setShown) UiState.BottomToolbarKind.MoreToolbar(moreToolbarItems) else UiState.BottomToolbarKind.None,
        )
    }

    /**
     * Hiding, having no selected model or controller, or an empty item list all give no top bar;
     * the bottom slot is cleared in every case.
     */
    private fun showOptionBar(setShown: Boolean) {
        val topKind =
            (if (setShown) selectedViewModel?.let { toolbarController?.getOptionBarItems(it) } else null)
                ?.filterExcludedItems()
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    UiState.TopToolbarKind.OptionBar(ValueHolder(it))
                } ?: UiState.TopToolbarKind.None

        updateUiState(
            topKind = topKind,
            bottomKind = UiState.BottomToolbarKind.None,
        )
    }

    /**
     * Only hiding posts ShowSpeechToolbar and returns the main slot to baseState; both branches
     * clear top and bottom.
     */
    private fun setSpeechMode(isVisible: Boolean) {
        val mainKind =
            if (isVisible) {
                UiState.MainToolbarKind.Speech
            } else {
                eventBus.post(SpeechToolbarVisibility.ShowSpeechToolbar.INSTANCE)
                baseState
            }

        updateUiState(
            topKind = UiState.TopToolbarKind.None,
            mainKind = mainKind,
            bottomKind = UiState.BottomToolbarKind.None,
        )
    }

    /**
     * Example: resetMain=false with the other flags true clears top and bottom but keeps the
     * current main slot, as replaceToolbarItems uses.
     */
    private fun resetUiState(
        resetTop: Boolean = true,
        resetMain: Boolean = true,
        resetBottom: Boolean = true,
    ) {
        updateUiState(
            topKind = if (resetTop) UiState.TopToolbarKind.None else uiStateFlow.value.topToolbarKind,
            mainKind = if (resetMain) baseState else uiStateFlow.value.mainToolbarKind,
            bottomKind = if (resetBottom) UiState.BottomToolbarKind.None else uiStateFlow.value.bottomToolbarKind,
        )
    }
}
