/*
 * Toolbar item for text alignment that shows the icon for the current alignment in both the main
 * toolbar and the overflow list, and supplies an alignment event when used. setAlignment is the
 * only place the state changes: it stores the new SEAlignment and pushes the matching
 * AlignmentOption into a state flow. The two composables collect that flow, so their icons redraw
 * on every change. The event and nclickCode getters read the stored alignment at the moment they
 * are accessed, so callers should set the alignment before reading them.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.AlignmentToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.item.MoreToolbarItem
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarIconItem
import com.navercorp.fennonia.core.utils.SEAlignment
import kotlinx.coroutines.flow.MutableStateFlow

class SEToolbarAlignItem(
    ) : SEToolbarBaseItem<ToolbarEvent>(
    contentDescription = CommonResources.string.se_accessbility_btn_toolbar_align_left_selected,
    label = CommonResources.string.se_btn_toolbar_align
), SEToolbarInternalItem {
    override val itemType: SEToolbarItemRules.SEToolbarItemType = SEToolbarItemRules.SEToolbarItemType.ALIGN

    /**
     * One event instance is reused for every read of event, and each read overwrites its
     * alignment, so a reference returned earlier changes as well.
     */
    private val alignmentEvent: AlignmentToolbarEvent = AlignmentToolbarEvent()

    /**
     * Starts at LEFT to match the initial Left option in alignmentFlow. The two must stay paired,
     * and only setAlignment updates them together.
     */
    private var alignment: SEAlignment = SEAlignment.LEFT

    val currentAlignment: SEAlignment
        get() = alignment

    /**
     * Each option bundles the main-toolbar icon, the overflow-list icon and the accessibility
     * description for one alignment.
     */
    sealed class AlignmentOption(
        @DrawableRes
        val iconRes: Int,
        @DrawableRes
        val moreIconRes: Int,
        @StringRes
        val labelRes: Int
    ) {
        data object Left : AlignmentOption(
            iconRes = EditorResources.drawable.se_toolbar_btn_selector_align_left,
            moreIconRes = EditorResources.drawable.se_toolbar_btn_selector_more_align_left,
            labelRes = CommonResources.string.se_accessbility_btn_toolbar_align_left_selected
        )

        data object Center : AlignmentOption(
            iconRes = EditorResources.drawable.se_toolbar_btn_selector_align_center,
            moreIconRes = EditorResources.drawable.se_toolbar_btn_selector_more_align_center,
            labelRes = CommonResources.string.se_accessbility_btn_toolbar_align_center_selected,
        )

        data object Right : AlignmentOption(
            iconRes = EditorResources.drawable.se_toolbar_btn_selector_align_right,
            moreIconRes = EditorResources.drawable.se_toolbar_btn_selector_more_align_right,
            labelRes =  CommonResources.string.se_accessbility_btn_toolbar_align_right_selected
        )

        data object Justify : AlignmentOption(
            iconRes = EditorResources.drawable.se_toolbar_btn_selector_align_justify,
            moreIconRes = EditorResources.drawable.se_toolbar_btn_selector_more_align_justify,
            labelRes = CommonResources.string.se_accessbility_btn_toolbar_align_justify_selected
        )
    }

    private val alignmentFlow = MutableStateFlow<AlignmentOption>(AlignmentOption.Left)


    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        val alignmentState = alignmentFlow.collectAsStateWithLifecycle()
        MainToolbarIconItem(
            icon = alignmentState.value.iconRes,
            onClick = onClick
        )
    }

    @Composable
    override fun MoreToolbarContent(onClick: () -> Unit) {
        // The overflow entry takes its content description from the selected option, so a screen
        // reader announces the current alignment rather than a fixed text.
        val alignmentState = alignmentFlow.collectAsStateWithLifecycle()
        MoreToolbarItem(
            icon = alignmentState.value.moreIconRes,
            label = moreLabel,
            contentDescription = alignmentState.value.labelRes,
            onClick = onClick
        )
    }

    override val event: AlignmentToolbarEvent
        get() {
        alignmentEvent.alignment = alignment
        return alignmentEvent
    }

    override val nclickCode: String
        get() {
        // This when returns a value, so it must cover all four SEAlignment values, and any new
        // value has to be mapped here before the code compiles.
        return when (alignment) {
            SEAlignment.LEFT -> "rdb*a.left"
            SEAlignment.CENTER -> "rdb*a.center"
            SEAlignment.RIGHT -> "rdb*a.right"
            SEAlignment.JUSTIFY -> "rdb*a.justify"
        }
    }


    fun setAlignment(newAlignment: SEAlignment) {
        // An unchanged alignment returns early with no update. Otherwise the flow is set before
        // the field: switching from LEFT to CENTER posts Center first and then stores CENTER.
        if (alignment != newAlignment) {
            alignmentFlow.value = when(newAlignment) {
                SEAlignment.LEFT -> AlignmentOption.Left
                SEAlignment.CENTER -> AlignmentOption.Center
                SEAlignment.RIGHT -> AlignmentOption.Right
                SEAlignment.JUSTIFY -> AlignmentOption.Justify
            }
            alignment = newAlignment
        }
    }
}
