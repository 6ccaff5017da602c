/*
 * Cleans a tag's text and passes it to the reducer as TagChanged, sending toasts for removed
 * characters, overflow, or a duplicate finished tag. An EditingTag keeps its spaces, while any
 * other tag has spacePattern matches removed and is dropped if nothing remains.
 */
package com.navercorp.android.fennonia.editor.videometa

import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect

internal suspend fun VideoMetaViewModel.setTagBody(
    tag: VideoMeta.VideoMetaTag,
    video: VideoMeta,
) {
    val trimmedText = tag.text
        .replace(VideoMetaViewModel.unacceptedTagCharsPattern, "")
        .replace(VideoMetaViewModel.newLinePattern, "")
    if (trimmedText != tag.text) sendEvent(VideoMetaEffect.ShowTagSpecialNotAllowedToast)
    if (trimmedText.length > 35) sendEvent(VideoMetaEffect.ShowTagOverflowToast)
    // Overflow only warns: 50 characters left after stripping still become a 35-character tag.
    val text = trimmedText.take(35)
    val newTag = when (tag) {
        is VideoMeta.VideoMetaTag.EditingTag -> {
            VideoMeta.VideoMetaTag.EditingTag(text)
        }

        else -> {
            val emptyText = text.replace(VideoMetaViewModel.spacePattern, "")
            // Text that spacePattern clears entirely returns with no reduce and no toast.
            if (emptyText.isEmpty()) return
            VideoMeta.VideoMetaTag.TextTag(text.replace(VideoMetaViewModel.spacePattern, ""))
        }
    }
    // Read before reduce so the comparison below sees the prior state.
    val currentVideoMeta = state.value
    val newVideoMeta = reduce(VideoMetaReducer.VideoMetaAction.TagChanged(video, newTag))
    // An unchanged state after adding a finished tag means the tag already existed
    if (newVideoMeta == currentVideoMeta && tag is VideoMeta.VideoMetaTag.TextTag) {
        sendEvent(VideoMetaEffect.ShowTagDuplicatedToast)
    }
}
