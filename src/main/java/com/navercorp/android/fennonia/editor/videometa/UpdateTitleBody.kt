/*
 * Removes newLinePattern matches from a title and sends it to the reducer as TitleChanged; a
 * result over 40 characters only sends ShowTitleOverflowToast.
 */
package com.navercorp.android.fennonia.editor.videometa

import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect

internal suspend fun VideoMetaViewModel.updateTitleBody(
    title: String,
    video: VideoMeta,
) {
    val text = title.replace(VideoMetaViewModel.newLinePattern, "")
    // A 41-character title is rejected, not cut, so state keeps the prior title.
    if (text.length > 40) {
        sendEvent(VideoMetaEffect.ShowTitleOverflowToast)
        return
    }
    val newTitle = text.take(40)
    reduce(VideoMetaReducer.VideoMetaAction.TitleChanged(video, newTitle))
}
