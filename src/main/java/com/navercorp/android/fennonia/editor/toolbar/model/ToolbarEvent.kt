/*
 * Defines the closed set of messages that change editor toolbar state. They cover showing or
 * hiding the more, option, speech and hashtag bars, and moving into and out of nested item
 * children on the main and option bars. Others report alignment, span and focus changes tied to a
 * component's view model, and keyboard and sticker visibility changes. The rest handle tooltips,
 * default items and resets.
 */
package com.navercorp.android.fennonia.editor.toolbar.model

import androidx.compose.runtime.internal.StabilityInferred
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent as ToolbarItemEvent
import com.navercorp.android.fennonia.editor.newfeature.tooltip.TooltipState
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SpanInfo
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * Because the interface is sealed, a when over its cases can be exhaustive without an else branch.
 */
sealed interface ToolbarEvent {
    @StabilityInferred(parameters = 1)
    data object HideTooltip: ToolbarEvent
    
    @StabilityInferred(parameters = 1)
    data class ToggleMoreToolbar(val visible: Boolean) : ToolbarEvent

    @StabilityInferred(parameters = 1)
    data class ToggleOptionBar(val visible: Boolean) : ToolbarEvent

    @StabilityInferred(parameters = 1)
    data class ToggleSpeechToolbar(val visible: Boolean) : ToolbarEvent

    /**
     * The tags list is nullable, so null and an empty list are distinct values for whoever handles
     * this event.
     */
    @StabilityInferred(parameters = 0)
    data class ToggleHashTagToolbar(val tags: List<String>?) : ToolbarEvent

    /**
     * The items here are typed with the aliased ToolbarItemEvent, which is a separate type from
     * this sealed interface.
     */
    @StabilityInferred(parameters = 0)
    data class MainToolbarItemBackPressed(
        val parentItems: List<SEToolbarBaseItem<ToolbarItemEvent>>,
        val displayType: ToolbarMainDisplayType,
    ) : ToolbarEvent

    /**
     * Here backButtonNClickCode may be null, unlike the option bar variant below, which requires a
     * value.
     */
    @StabilityInferred(parameters = 0)
    data class ShowMainToolbarItemChildren(
        val items: List<SEToolbarBaseItem<ToolbarItemEvent>>,
        val backButtonNClickCode: String?,
    ) : ToolbarEvent

    @StabilityInferred(parameters = 0)
    data class OptionBarItemBackPressed(
        val parentItems: List<SEToolbarBaseItem<ToolbarItemEvent>>,
    ) : ToolbarEvent

    @StabilityInferred(parameters = 0)
    data class ShowOptionBarItemChildren(
        val items: List<SEToolbarBaseItem<ToolbarItemEvent>>,
        val backButtonNClickCode: String,
    ) : ToolbarEvent

    @StabilityInferred(parameters = 0)
    data class SetMoreToolbarItems(val items: List<SEToolbarBaseItem<ToolbarItemEvent>>) : ToolbarEvent

    @StabilityInferred(parameters = 1)
    data class UpdateCurrentAlignment(val alignment: SEAlignment) : ToolbarEvent

    /**
     * All three flags default to true, so a bare Reset() equals Reset(true, true, true).
     */
    @StabilityInferred(parameters = 1)
    data class Reset(
        val topToolbar: Boolean = true,
        val mainToolbar: Boolean = true,
        val bottomToolbar: Boolean = true,
    ) : ToolbarEvent

    @StabilityInferred(parameters = 0)
    data class UpdateToolbarStatus(
        val viewModel: SEBaseViewModel<*>,
    ) : ToolbarEvent

    @StabilityInferred(parameters = 0)
    data class UpdateToolbarSpanInfo(
        val viewModel: SEBaseViewModel<*>,
        val hasPermittedSpan: Boolean,
        val spanInfo: SpanInfo,
        val selected: Boolean,
    ) : ToolbarEvent

    /**
     * Both sides are nullable, so a focus change can be reported with no previous component or no
     * next one.
     */
    @StabilityInferred(parameters = 0)
    data class OnComponentFocused(
        val from: SEBaseViewModel<*>?,
        val to: SEBaseViewModel<*>?,
    ) : ToolbarEvent

    @StabilityInferred(parameters = 1)
    data class OnKeyboardStateChanged(
        val visible: Boolean
    ) : ToolbarEvent

    @StabilityInferred(parameters = 1)
    data class ShowTooltip(
        val state: TooltipState,
    ) : ToolbarEvent

    @StabilityInferred(parameters = 0)
    data class AddDefaultToolbarItem(val item: SEToolbarBaseItem<ToolbarItemEvent>) : ToolbarEvent

    @StabilityInferred(parameters = 1)
    data class OnStickerStatusChanged(
        val visible: Boolean
    ) : ToolbarEvent

}
