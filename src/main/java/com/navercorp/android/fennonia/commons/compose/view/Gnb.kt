/*
 * Draws a fixed 56dp top bar with an optional cancel button at the start, a title, an optional
 * done button at the end and an optional bottom divider. Gnb turns a string resource into a
 * GnbTitle and passes it to GnbLayout. GnbLayout's custom Layout tags each child with a GnbSlot
 * id, measures the buttons first, gives the title only the width left between them, and then
 * places every slot. Each slot's text style comes from the matching GnbStyle field. GnbButton
 * supplies one-line text buttons for the button slots, as the previews show.
 */
package com.navercorp.android.fennonia.commons.compose.view

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.navercorp.android.fennonia.commons.InternalSeApi
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.model.GnbStyle
import com.navercorp.android.fennonia.commons.compose.model.ProvideFontFamily
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle

/**
 * Shortcut for a string-resource title; any other title content has to go through GnbLayout
 * directly.
 */
@InternalSeApi
@Composable
fun Gnb(
    style: GnbStyle, @StringRes titleText: Int,
    cancelButton: (@Composable () -> Unit)? = null,
    doneButton: (@Composable () -> Unit)? = null,
    showDivider: Boolean = true
) {
    GnbLayout(
        style = style,
        title = {
            GnbTitle(titleText)
        },
        cancelButton = cancelButton,
        doneButton = doneButton,
        showDivider = showDivider,
    )
}

@InternalSeApi
@Composable
fun GnbLayout(
    style: GnbStyle, title: @Composable () -> Unit,
    cancelButton: (@Composable () -> Unit)? = null,
    doneButton: (@Composable () -> Unit)? = null,
    showDivider: Boolean = true
) {
    // zIndex(1f) draws the bar above siblings with a lower zIndex in the same parent.
    Box(
        modifier = Modifier
            .zIndex(1f)
            .fillMaxWidth()
            .height(56.dp)
            .background(style.backgroundColor),
    ) {
        // Slots are found by layoutId rather than by order, so a missing button or divider just
        // leaves its slot null in the measure block below.
        Layout({
            if (cancelButton != null) {
                Box(
                    modifier = Modifier
                        .layoutId(GnbSlot.Cancel),
                    contentAlignment = Alignment.CenterStart
                ) {
                    ProvideFontFamily {
                        ProvideSETextStyle(value = style.cancelTextStyle) {
                            cancelButton.invoke()
                        }
                    }
                }
            }
            // The title is centred on the full bar width while it fits between the buttons; a longer
            // one takes the room between them.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .layoutId(GnbSlot.Title),
                contentAlignment = Alignment.Center
            ) {
                ProvideFontFamily {
                    ProvideSETextStyle(value = style.titleTextStyle) {
                        title.invoke()
                    }
                }
            }
            if (doneButton != null) {
                Box(
                    modifier = Modifier
                        .layoutId(GnbSlot.Done),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    ProvideFontFamily {
                        ProvideSETextStyle(value = style.doneTextStyle) {
                            doneButton.invoke()
                        }
                    }
                }
            }
            if (showDivider) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .layoutId(GnbSlot.Divider),
                    color = style.dividerColor,
                    thickness = 1.dp,
                )
            }
        }, Modifier.fillMaxWidth().fillMaxHeight()) { measurables, constraints ->
            val width = constraints.maxWidth
            val height = constraints.maxHeight
            // Finds a slot by id and measures it with a zero minimum, the given maximum width (a
            // negative one is clamped to 0) and the full bar height. It returns null when that
            // slot was not emitted.
            fun measure(slot: GnbSlot, maxWidth: Int = width) = measurables.firstOrNull { it.layoutId == slot }
                ?.measure(Constraints(maxWidth = maxWidth.coerceAtLeast(0), maxHeight = height))
            val cancel = measure(GnbSlot.Cancel)
            val done = measure(GnbSlot.Done)
            val start = cancel?.width ?: 0
            // Example: width 360px, cancel 80 and done 60 give start 80 and end 300, so the title
            // may be up to 220 wide. With no buttons, start is 0 and end is the full width.
            val end = width - (done?.width ?: 0)
            val titleText = measure(GnbSlot.Title, end - start)
            val divider = measure(GnbSlot.Divider)
            // Half the free space, rounded as Alignment.Center rounds it.
            fun centre(space: Int) = (space + 1) / 2
            layout(width, height) {
                // Example: a 147px bar and a 40px button give centre(107) = 54. placeRelative
                // mirrors x in right-to-left layouts, so there the cancel button sits at the right
                // edge and the done button at the left.
                cancel?.placeRelative(0, centre(height - cancel.height))
                // The centred x is first pulled left so the title ends by end, then pushed right
                // so it starts at start; the last clamp wins. With start 80 and end 300, a
                // 100-wide title stays centred at 130, while a 210-wide one would centre at 75 and
                // is pushed to 80.
                titleText?.placeRelative(centre(width - titleText.width).coerceAtMost(end - titleText.width).coerceAtLeast(start), centre(height - titleText.height))
                done?.placeRelative(end, centre(height - done.height))
                // The divider lies inside the bar, along its bottom edge.
                divider?.placeRelative(0, height - divider.height)
            }
        }
    }
}

/**
 * Ids that tie each Layout child to its role; being private, only this file can tag slots.
 */
private enum class GnbSlot { Cancel, Title, Done, Divider }

/**
 * activated only changes the colour, while enabled changes the colour and is also passed to
 * rippleClickable.
 */
@InternalSeApi
@Composable
fun GnbButton(
    @StringRes text: Int,
    activated: Boolean = true,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The outer 6dp padding sits outside the clip, so the ripple covers only the rounded
    // 5dp-corner area plus the inner 10dp padding. The text keeps the ambient LocalTextStyle
    // colour when enabled and activated; otherwise it uses that colour with alpha set to 0.7.
    Text(
        text = stringResource(id = text),
        modifier = Modifier
            .padding(6.dp)
            .wrapContentWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(5.dp))
            .rippleClickable(
                enabled = enabled,
                onClick = onClick,
            )
            .padding(10.dp),
        color = if (enabled && activated) LocalTextStyle.current.color else LocalTextStyle.current.color.copy(
            0.7f
        ),
        maxLines = 1,
    )
}

/**
 * Gnb uses this for its title slot.
 */
@InternalSeApi
@Composable
fun GnbTitle(@StringRes text: Int) {
    // A single line; a title longer than the room between the buttons is ellipsized.
    Text(text = stringResource(id = text), overflow = TextOverflow.Ellipsis, maxLines = 1)
}

@Preview
@Composable
private fun Preview() {
    // Empty style with only a cancel button, so the done slot stays empty and end equals the full
    // width.
    Gnb(
        GnbStyle.Empty,
        R.string.se_clip_title,
        cancelButton = @Composable {
            GnbButton(
                text = R.string.se_complete,
                activated = true,
                enabled = true,
                onClick = { },
            )
        },
    )
}

@Preview
@Composable
private fun TabletDark() {
    // Default style with both buttons, so the title's room is narrowed from both sides.
    Gnb(
        GnbStyle.Default,
        R.string.se_clip_title,

        cancelButton = @Composable {
            GnbButton(
                text = R.string.se_complete,
                activated = true,
                enabled = true,
                onClick = { },
            )
        },
        doneButton = @Composable {
            GnbButton(
                text = R.string.se_ok,
                activated = true,
                enabled = true,
                onClick = { },
            )
        },
    )
}
