/*
 * Chooses how cancelling ends: if any initial video's current state differs from it, a
 * confirmation effect carrying a cancel callback is sent, otherwise cancel runs at once.
 */
package com.navercorp.android.fennonia.editor.videometa

import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect
import app.document.component.VideoComponent

/**
 * 변경된 동영상이 있으면 취소 확인을 요청하고, 없으면 바로 취소한다.
 */
internal class CancelCheck(private val viewModel: VideoMetaViewModel) {
    suspend operator fun invoke() {
        val initialComponents = viewModel.getInitialComponents()
        val videos = initialComponents.filterIsInstance<VideoComponent>()
        if (videos.isNotEmpty()) {
            for (video in videos) {
                // Matches by component id; an initial video with no current entry is skipped
                // rather than treated as changed.
                val state = viewModel.state.value.allVideos.find { videoMeta -> videoMeta.component.id == video.id }
                if (state != null && viewModel.isVideoChanged(video, state)) {
                    viewModel.sendEvent(VideoMetaEffect.ConfirmAction(ConfirmCancelReference(viewModel)))
                    // Stops at the first changed video, so one confirmation is sent.
                    return
                }
            }
        }
        viewModel.confirmCancel()
    }
}
