package com.navercorp.android.fennonia.editor.videometa.model

import androidx.compose.runtime.Immutable

/**
 * The video meta screen's state: every video, the carousel (only when there is more than one), the
 * video being edited, and the screen's loading and upload states.
 */
@Immutable
data class VideoMetaViewState(
    val allVideos: List<VideoMeta> = emptyList(),
    val carouselVideos: List<VideoMeta> = emptyList(),
    val currentVideo: VideoMeta = VideoMeta.empty(),
    val loadingState: LoadingState = LoadingState.LOADING,
    val uploadStatus: UploadState = UploadState.Idle,
) {
    enum class LoadingState {
        LOADING,
        NORMAL,
    }
}
