/*
 * Removes newLinePattern matches from a description and sends it to the reducer as
 * DescriptionChanged, refusing text over 300 characters with a toast.
 */
package com.navercorp.android.fennonia.editor.videometa

import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaEffect

internal suspend fun VideoMetaViewModel.updateDescriptionBody(
    description: String,
    video: VideoMeta,
) {
    val text = description.replace(VideoMetaViewModel.newLinePattern, "")
    // Over-length input is rejected whole, so state keeps the previous description; tags are cut
    // instead.
    if (text.length > 300) {
        sendEvent(VideoMetaEffect.ShowDescriptionOverflowToast)
        return
    }
    val newDescription = text.take(300)
    reduce(VideoMetaReducer.VideoMetaAction.DescriptionChanged(video, newDescription))
}
