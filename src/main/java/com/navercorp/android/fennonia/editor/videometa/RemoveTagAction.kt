/*
 * Callback that deletes one text tag from one video once invoked.
 */
package com.navercorp.android.fennonia.editor.videometa

import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import kotlinx.coroutines.flow.update

/**
 * 대기 중인 이벤트를 비우고 태그 삭제를 확정하는 콜백
 */
internal class RemoveTagAction(
    private val viewModel: VideoMetaViewModel,
    private val video: VideoMeta,
    private val tag: VideoMeta.VideoMetaTag.TextTag
) : () -> Unit {

    override fun invoke() {
        // Resets the shared event flow to null before the delete is confirmed.
        viewModel._event.update { null }
        viewModel.confirmDeleteTag(video, tag)
    }
}
