/*
 * Lays out the video metadata editor as an upload status row followed by a scrolling column of
 * video picker, title, description, tag and, when enabled, AI toggle sections, all read from one
 * view state and reporting edits through onAction. Three focus requesters chain the text fields so
 * focus moves from title to description to tag. When the AI toggle asks for a tooltip, its offset
 * is stored and an event is posted on the editor's event bus. The tooltip is drawn over the column
 * in the same Box while that offset is set, and disappears on dismiss or after a delay.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.ai.AiToggleTooltipHolder
import com.navercorp.android.fennonia.editor.videometa.VideoMetaViewModel
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaAction
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaViewState
import com.navercorp.fennonia.core.ai.AiToggleTooltipContainer
import com.navercorp.fennonia.core.ai.AiToggleTooltipKind
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import kotlinx.coroutines.delay

@Composable
internal fun VideoMetaContent(
    viewModel: VideoMetaViewModel,
    state: VideoMetaViewState,
    onAction: (VideoMetaAction) -> Unit,
) {
    VideoMetaStatus(uploadStatus = state.uploadStatus, onAction = onAction)
    Box {
        // Null means no tooltip is shown; the AI toggle callback sets it, and both dismiss and the
        // timeout below reset it to null.
        var infoPosition by remember { mutableStateOf<IntOffset?>(null) }
        // Hoisted above the Column so the tooltip overlay can subtract the current scroll distance
        // from its stored position.
        val scrollState = rememberScrollState()
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .verticalScroll(scrollState)
                .padding(bottom = 30.dp),
            verticalArrangement = Arrangement.spacedBy(25.dp),
        ) {
            // Remembered once so the same requesters survive recomposition; each one is given to
            // its own field and to the field before it as the next focus target.
            val (focus1, focus2, focus3) = remember { FocusRequester.createRefs() }
            // Wrap the list again only when the video list changes
            val videos = remember(state.allVideos) { mutableStateOf(state.allVideos) }
            VideoSelectItems(
                videoSelectItems = videos,
                onAction = onAction,
            )
            VideoMetaTitle(
                video = state.currentVideo,
                focusRequester = focus1,
                descriptionFocusRequester = focus2,
                onAction = onAction,
            )
            VideoMetaDescription(
                video = state.currentVideo,
                focusRequester = focus2,
                tagFocusRequester = focus3,
                onAction = onAction,
            )
            VideoMetaTag(
                video = state.currentVideo,
                focusRequester = focus3,
                onAction = onAction,
            )
            if (state.aiContentEnabled) {
                VideoAiToggle(
                    isAiToggleShown = viewModel.param.aiTooltipShown,
                    video = state.currentVideo,
                    onToggle = onAction,
                    showTooltip = { offset ->
                        infoPosition = offset
                        EventBusRegistry.getEventBus(viewModel.param.editorKey).post(AiToggleTooltipHolder.INSTANCE)
                    },
                )
            }
        }

        // Converts the stored offset into Box coordinates: x adds contentPadding converted to
        // pixels, and y subtracts the scroll distance. For example, y 800 with 200 scrolled gives
        // 600.
        infoPosition?.let { params ->
            val offset = IntOffset(
                x = DimensionUtils.dpToPx(contentPadding.value) + params.x,
                y = params.y - scrollState.value,
            )
            AiToggleTooltipContainer(
                editorKey = viewModel.param.editorKey,
                type = AiToggleTooltipKind.EDITOR,
                position = offset,
                alignment = Alignment.Start,
                onDismiss = {
                    infoPosition = null
                },
            )

            // Hide the tooltip automatically after a while
            LaunchedEffect(infoPosition) {
                // Keyed on infoPosition, so a new offset restarts the 3.5 second timer. Clearing
                // the value removes this block and cancels the effect along with the tooltip.
                delay(3500)
                infoPosition = null
            }
        }
    }
}
