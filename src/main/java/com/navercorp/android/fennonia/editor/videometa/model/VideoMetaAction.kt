/*
 * Defines the closed set of actions that video metadata editing can take. Variants that act on one
 * video carry the VideoMeta they target, plus any new value; data objects carry nothing.
 */
package com.navercorp.android.fennonia.editor.videometa.model

sealed interface VideoMetaAction {
    data object RetryUpload : VideoMetaAction

    data object DeleteFailedVideos : VideoMetaAction

    data class UpdateTitle(val video: VideoMeta, val title: String) : VideoMetaAction

    data class UpdateDescription(val video: VideoMeta, val description: String) : VideoMetaAction

    data class UpdateTag(val video: VideoMeta, val tag: String) : VideoMetaAction

    data class AddTag(val video: VideoMeta, val tag: String) : VideoMetaAction

    /**
     * Removal takes a TextTag rather than a raw string or the VideoMetaTag base type, so only an
     * existing text tag can be named for removal.
     */
    data class RemoveTag(val video: VideoMeta, val tag: VideoMeta.VideoMetaTag.TextTag) : VideoMetaAction

    data class SelectVideo(val video: VideoMeta) : VideoMetaAction

    data class ToggleAiContent(val video: VideoMeta) : VideoMetaAction

    data object Done : VideoMetaAction

    data object SaveState : VideoMetaAction

    data object Finish : VideoMetaAction

    data object Cancel : VideoMetaAction
}
