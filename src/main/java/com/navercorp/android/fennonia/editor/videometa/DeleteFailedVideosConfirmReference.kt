/*
 * Function object that, when invoked, calls the view model's confirmation of finishing despite
 * failed videos.
 */
package com.navercorp.android.fennonia.editor.videometa

/**
 * [VideoMetaViewModel.confirmDoneWithFailed]를 호출하는 콜백
 */
internal class DeleteFailedVideosConfirmReference(
    private val viewModel: VideoMetaViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.confirmDoneWithFailed()
    }
}
