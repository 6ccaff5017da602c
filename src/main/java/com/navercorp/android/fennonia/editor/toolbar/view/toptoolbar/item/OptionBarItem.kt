/*
 * Renders the entries of the top toolbar's option bar as Compose items. OptionBarIconItem and
 * OptionBarTextItem both forward to OptionBarItem. OptionBarItem draws an icon, a label or both,
 * centred in an area 34dp high. It tints the content with the primary colour while the item is
 * selected or pressed. It reports the item's position in the root and its size to ToolbarViewModel
 * as a ShowTooltip event when tooltipMeta is given, and lays a badge over the content when
 * badgeMeta is given.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar.item

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import newfeature.BadgeMeta
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.commons.compose.tools.singleClickable
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.newfeature.tooltip.TooltipMeta
import com.navercorp.android.fennonia.editor.newfeature.tooltip.TooltipState
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.model.SEToolbarStyle
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.model.toolbarStyle
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.ConstraintToolbarBadge
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.InvisibleItem

/**
 * Icon-only form: no label is passed, so style and fontSize keep OptionBarItem's defaults.
 */
@Composable
fun OptionBarIconItem(
    @DrawableRes icon: Int,
    selected: Boolean = false,
    badgeMeta: BadgeMeta? = null,
    tooltipMeta: TooltipMeta? = null,
    onClick: () -> Unit = {},
) {
    OptionBarItem(
        icon = icon,
        onClick = onClick,
        selected = selected,
        badgeMeta = badgeMeta,
        tooltipMeta = tooltipMeta,
    )
}

/**
 * Label-only form: its own default of 15.sp is always passed on, so style.label.fontSize is not
 * used through this entry point.
 */
@Composable
fun OptionBarTextItem(
    label: String,
    fontSize: TextUnit = 15.sp,
    selected: Boolean = false,
    badgeMeta: BadgeMeta? = null,
    tooltipMeta: TooltipMeta? = null,
    onClick: () -> Unit = {},
) {
    OptionBarItem(
        label = label,
        fontSize = fontSize,
        onClick = onClick,
        selected = selected,
        badgeMeta = badgeMeta,
        tooltipMeta = tooltipMeta,
    )
}

/**
 * Either icon, label or both may be given. fontSize overrides only the size taken from
 * style.label.
 */
@Composable
fun OptionBarItem(
    style: SEToolbarStyle.TopToolbar.OptionBar.Item = toolbarStyle.topToolbar.optionBar.item,
    @DrawableRes icon: Int? = null,
    label: String? = null,
    fontSize: TextUnit = style.label.fontSize,
    selected: Boolean = false,
    badgeMeta: BadgeMeta? = null,
    tooltipMeta: TooltipMeta? = null,
    viewModel: ToolbarViewModel = viewModel(),
    onClick: () -> Unit = {},
) {
    // The remembered source is shared with singleClickable, so its press state can drive isPressed
    // below and still survive recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // A fixed height of 34dp and a minimum width of 34dp give a target at least 34x34 even for a
    // narrow icon, while longer labels widen the item.
    val sizeModifier = Modifier.height(34.dp).widthIn(min = 34.dp)

    // The order of the modifiers matters: onGloballyPositioned comes before padding, so the
    // reported size includes the 6dp horizontal padding. A click runs badgeMeta.onClick first, if
    // present, and then onClick.
    ConstraintLayout(
        modifier = sizeModifier
            .singleClickable(
                indication = null,
                interactionSource = interactionSource,
                onClick = {
                    badgeMeta?.onClick?.invoke()
                    onClick.invoke()
                },
            ).onGloballyPositioned { coordinates ->
                tooltipMeta?.let {
                    // This runs on every global positioning callback, not just the first, so the
                    // same tooltip key may be sent again whenever the item moves or is laid out
                    // again.
                    viewModel.handleEvent(
                        ToolbarEvent.ShowTooltip(
                            state = TooltipState(
                                key = it.key,
                                text = it.text,
                                detachTimeOut = it.detachTimeOut,
                                detachAction = it.detachAction,
                                itemPosition = coordinates.positionInRoot(),
                                itemSize = coordinates.size,
                            )
                        )
                    )
                }
            }.padding(horizontal = 6.dp),
    ) {
        // tvBadge is only attached when badgeMeta is not null; otherwise it is created but unused.
        val (icVBadge, tvBadge) = createRefs()
        Row(
            modifier = Modifier.constrainAs(icVBadge) {
                // Linking all four sides to the parent centres the row inside the 34dp-high box.
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            horizontalArrangement = Arrangement.spacedBy(style.divider),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When both icon and label are set, they are spaced by style.divider.
            if (icon != null) {
                // The drawable is loaded through AppCompatResources at a fixed 19dp. The tint
                // follows the same rule as the label below: primary colour when selected or
                // pressed, else style.color.
                Icon(
                    painter = rememberDrawablePainter(AppCompatResources.getDrawable(LocalContext.current, icon)),
                    contentDescription = null,
                    modifier = Modifier.size(19.dp),
                    tint = if (selected || isPressed) {
                        LocalPrimaryColor.current
                    } else {
                        style.color
                    }
                )
            }

            if (label != null) {
                // ProvideSETextStyle supplies style.label as the base text style; the explicit
                // fontSize argument then overrides only its size.
                ProvideSETextStyle(style.label) {
                    // With maxLines = 1 and Visible overflow, a label that is too long is not cut
                    // off with an ellipsis and may draw past the item's bounds.
                    Text(
                        text = label,
                        color = if (selected || isPressed) {
                            LocalPrimaryColor.current
                        } else {
                            style.color
                        },
                        fontSize = fontSize,
                        overflow = TextOverflow.Visible,
                        maxLines = 1,
                    )
                }
            }

            // When neither icon nor label is given, InvisibleItem() is placed in the row.
            if (icon == null && label == null) {
                InvisibleItem()
            }
        }

        // Badge
        if (badgeMeta != null) {
            // The badge is placed relative to the content row's reference, so its position follows
            // the centred icon or label.
            ConstraintToolbarBadge(
                contentRef = icVBadge,
                badgeRef = tvBadge,
            )
        }
    }
}
