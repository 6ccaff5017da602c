package com.navercorp.android.fennonia.editor.videometa.model

import androidx.compose.runtime.Immutable
import app.document.component.VideoComponent

/**
 * One video on the video meta screen: its component, the title, description and tags being
 * edited, whether it is the selected one and how far its upload got. The last tag is the editing
 * slot, the text still being typed.
 */
@Immutable
data class VideoMeta(
    val component: VideoComponent,
    val isSelected: Boolean,
    val status: Status,
    val title: String,
    val description: String,
    val tags: List<VideoMetaTag>,
    val isAiContent: Boolean,
) {
    enum class Status {
        NONE,
        UPLOADING,
        UPLOADED,
        FAILED,
    }

    sealed interface VideoMetaTag {
        val text: String

        /** A committed tag. */
        data class TextTag(override val text: String) : VideoMetaTag

        /** The slot the next tag is typed into. */
        data class EditingTag(override val text: String) : VideoMetaTag
    }

    companion object {
        fun empty() = VideoMeta(
            VideoComponent(),
            false,
            Status.NONE,
            "",
            "",
            listOf(VideoMetaTag.EditingTag("")),
            false,
        )
    }
}
