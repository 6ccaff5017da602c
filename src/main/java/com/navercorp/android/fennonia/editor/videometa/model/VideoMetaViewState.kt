package com.navercorp.android.fennonia.editor.videometa.model

import androidx.compose.runtime.Immutable

/**
 * The video meta screen's state: every video, the carousel (only when there is more than one), the
 * video being edited, the screen's loading and upload states, and whether the AI-content toggle
 * is offered (the document rules' aiContentEnabled).
 */
@Immutable
data class VideoMetaViewState(
    val allVideos: List<VideoMeta> = emptyList(),
    val carouselVideos: List<VideoMeta> = emptyList(),
    val currentVideo: VideoMeta = VideoMeta.empty(),
    val loadingState: LoadingState = LoadingState.LOADING,
    val uploadStatus: UploadState = UploadState.Idle,
    val aiContentEnabled: Boolean = false,
) {
    enum class LoadingState {
        LOADING,
        NORMAL,
    }
}
