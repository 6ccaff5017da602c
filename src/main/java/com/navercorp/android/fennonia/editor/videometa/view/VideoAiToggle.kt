/*
 * Renders a video's AI-content setting as a row with a label, an info icon that opens a tooltip
 * and an animated switch, followed by a description line. VideoAiToggle records its column's
 * vertical position within its parent and the label's width, then passes both to showTooltip when
 * the icon is tapped, or automatically when isAiToggleShown is false. The private Switch reads its
 * on state from video.isAiContent and only reports a ToggleAiContent action through onToggle. It
 * keeps no state of its own, so it moves only after the caller supplies a video with the flag
 * changed.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.navercorp.android.fennonia.commons.R as CommonsR
import com.navercorp.android.fennonia.commons.compose.model.ProvideFontFamily
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction

import kotlinx.coroutines.delay

import app.ui.theme.ColorPalette

/**
 * Callers decide when the tooltip has already been shown; while isAiToggleShown is false, each
 * entry into composition schedules an automatic tooltip call.
 */
@Composable
fun VideoAiToggle(
    isAiToggleShown: Boolean = false,
    video: VideoMeta,
    onToggle: (VideoMetaAction) -> Unit,
    showTooltip: (IntOffset) -> Unit
) {
    ProvideFontFamily {
        // Only y is written, in parent pixels; x stays 0 here and is replaced by labelWidth when
        // the anchor is passed to showTooltip.
        var position: IntOffset by remember {
            mutableStateOf(IntOffset(0, 0))
        }
        // Pixel width of the long label; it stays 0 until the Text is first measured.
        var labelWidth by remember {
            mutableIntStateOf(0)
        }

        // onPlaced runs on every placement, so the tooltip anchor follows any layout change of the
        // column.
        Column(
            modifier = Modifier
                .onPlaced { coordinates ->
                    position = IntOffset(
                        0,
                        (coordinates.positionInParent().y).toInt()
                    )
                }
                .fillMaxWidth()
                .padding(horizontal = contentPadding),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ProvideSETextStyle(
                    value = videoMetaStyle.aiInfoStyle
                        .labelStyle
                ) {
                    Text(
                        text = stringResource(CommonsR.string.se_ai_toggle_label_long),
                        modifier = Modifier
                            .onSizeChanged {
                                labelWidth = it.width
                            }
                    )
                }
                Image(
                    painter = painterResource(id = R.drawable.se_ai_toggle_info),
                    contentDescription = null,
                    modifier = Modifier
                        .rippleClickable(false) {
                            // Anchors the tooltip at the column's top in pixels within its parent
                            // (unscrolled), shifted right by the label width so it points at the
                            // info icon that follows the label.
                            showTooltip(position.copy(x = labelWidth))
                        }
                        .padding(horizontal = 4.dp)
                )
                // The weighted Spacer takes all remaining width, pushing the switch to the row's
                // end.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
                // Switch
                Switch(
                    video = video,
                    onToggle = onToggle
                )
            }
            ProvideSETextStyle(
                videoMetaStyle.aiInfoStyle
                    .subLabelStyle
            ) {
                Text(
                    stringResource(R.string.se_ai_toggle_description)
                )
            }
        }

        // Shows the tooltip after a short delay while it has not been shown yet
        LaunchedEffect(isAiToggleShown) {
            if (!isAiToggleShown) {
                // The effect restarts whenever isAiToggleShown changes, and a change to true
                // cancels a pending call. After the delay, it reads whatever the latest placement
                // and measurement stored.
                delay(300L)
                showTooltip(position.copy(x = labelWidth))
            }
        }
    }
}

@Composable
private fun Switch(
    video: VideoMeta,
    onToggle: (VideoMetaAction) -> Unit
) {
    // The switch's state is taken from video on each composition, so the animation follows the
    // model rather than local clicks.
    val toggleSwitchState = video.isAiContent
    val transition = updateTransition(targetState = toggleSwitchState, label = "Toggle Transition")
    val animationDuration = 200

    // The thumb offset keeps equal margins. The track is 42dp wide and the thumb 18dp, so at 3dp
    // the thumb spans 3 to 21dp and at 21dp it spans 21 to 39dp, leaving 3dp on each side. The
    // 24dp height likewise leaves 3dp above and below the thumb.
    val offset by transition.animateDp(
        transitionSpec = { tween(animationDuration) },
        label = "Offset Animation",
        targetValueByState = {
            when (it) {
                true -> 21.dp
                false -> 3.dp
            }
        }
    )

    // Uses the same 200 ms tween as the offset, so the colour and the thumb move together.
    val backgroundColor by transition.animateColor(
        transitionSpec = { tween(animationDuration) },
        label = "Background Color Animation",
        targetValueByState = {
            when (it) {
                true -> ColorPalette.ink
                false -> videoMetaStyle.aiInfoStyle.toggleBackground
            }
        }
    )

    Box(
        modifier = Modifier
            .rippleClickable(false) {
                // Sends the current video with the action, and the switch does not change here; it
                // animates only when a recomposition brings a video whose isAiContent has flipped.
                onToggle.invoke(VideoMetaAction.ToggleAiContent(video))
            }
            .width(42.dp)
            .height(24.dp)
            .background(
                backgroundColor,
                RoundedCornerShape(12.dp)
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        // Aligned CenterStart in the track, so only the animated x offset positions the thumb
        // horizontally.
        Box(
            modifier = Modifier
                .size(18.dp)
                .offset(x = offset)
                .background(Color.White, CircleShape)
        )
    }
}

@Preview
@Composable
private fun PreviewAiToggle() {
    // Uses an empty VideoMeta and a no-op tooltip. Because isAiToggleShown defaults to false, the
    // delayed tooltip call still runs, but into the empty lambda.
    var enable by remember { mutableStateOf(true) }
    VideoAiToggle(
        video = VideoMeta.empty(),
        onToggle = {
            enable = !enable
        },
        showTooltip = {}
    )
}
