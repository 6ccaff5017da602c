/*
 * Composable for one tappable cell of a toolbar grid: an optional icon above an optional label,
 * with an optional badge. One MutableInteractionSource feeds both the clickable modifier and the
 * pressed state. Because of that, the same gesture that fires the click also switches the icon and
 * label to the primary colour while held. ConstraintLayout centres the content column in the cell,
 * and the badge is laid out from the column's reference.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.item

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import newfeature.BadgeMeta
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.navercorp.android.fennonia.commons.compose.model.LocalPrimaryColor
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.toolbar.model.SEToolbarStyle
import com.navercorp.android.fennonia.editor.toolbar.model.toolbarStyle
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.ConstraintToolbarBadge
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.InvisibleItem

/**
 * Icon, label and description are resource ids and each may be null; whichever are null are left
 * out. The style defaults to the toolbar theme's moreToolbarItem entry, and onClick is required.
 */
@Composable
internal fun MoreToolbarItem(
    @DrawableRes icon: Int? = null,
    @StringRes label: Int? = null,
    @StringRes contentDescription: Int? = null,
    style: SEToolbarStyle.MoreToolbarItem = toolbarStyle.moreToolbarItem,
    badgeMeta: BadgeMeta? = null,
    onClick: () -> Unit,
) {
    // remember keeps one source across recompositions; a fresh source each time would drop an
    // in-progress press and the tint would never change.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    // The icon tint and label colour read this State, so a press or release recomposes them
    // without any other state.
    val isPressed: State<Boolean> = interactionSource.collectIsPressedAsState()
    // Width is fixed at 70dp while height may grow past 70dp for a taller label. indication = null
    // removes the ripple, so the colour change is the only press feedback.
    val modifier: Modifier = Modifier
        .width(70.dp)
        .heightIn(min = 70.dp)
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = {
                // The badge's own click handler runs before the item's.
                badgeMeta?.onClick?.invoke()
                onClick()
            },
        )

    // Refs are needed so the badge can be positioned against the column rather than the whole
    // cell.
    ConstraintLayout(
        modifier = modifier,
        content = {
            val (itemRef, badgeRef) = createRefs()
            // The icon with its label under it, the label across the cell's width.
            Column(
                modifier = Modifier.constrainAs(itemRef) {
                    // Linking all four sides to the parent centres the column in the cell. The badge
                    // is then placed relative to itemRef, not to the cell.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                verticalArrangement = Arrangement.spacedBy(style.divider),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon is drawn at a fixed 34dp whatever the drawable's own size.
                icon?.let { drawable ->
                    Icon(
                        painter = rememberDrawablePainter(AppCompatResources.getDrawable(LocalContext.current, drawable)),
                        contentDescription = contentDescription?.let { stringResource(id = it) },
                        modifier = Modifier.size(34.dp),
                        tint = if (isPressed.value) {
                            // LocalPrimaryColor comes from the composition, so the pressed colour
                            // follows whatever the caller provides.
                            LocalPrimaryColor.current
                        } else {
                            style.color
                        },
                    )
                }
                // A label is emitted only for a non-null id, so an icon-only cell has just the
                // icon in its column.
                label?.let {
                    ProvideSETextStyle(style.label) {
                        // minLines and maxLines are both 2, so every label takes exactly two lines
                        // of height. A one-word label keeps cells level with two-line ones, and
                        // longer text is cut with an ellipsis.
                        Text(
                            stringResource(id = it),
                            color = if (isPressed.value) {
                                LocalPrimaryColor.current
                            } else {
                                style.color
                            },
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            minLines = 2,
                        )
                    }
                }
                // With neither icon nor label the column would have no children, so invisibleItem is
                // emitted in their place.
                if (icon == null && label == null) {
                    InvisibleItem()
                }
            }
            badgeMeta?.let {
                // Only badge presence is decided here; the badge receives the two refs, not
                // badgeMeta itself.
                ConstraintToolbarBadge(itemRef, badgeRef)
            }
        },
    )
}
