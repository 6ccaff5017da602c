/*
 * No-argument function object; invoking it calls the same view model confirmation as
 * DeleteFailedVideosConfirmReference.
 */
package com.navercorp.android.fennonia.editor.videometa

/**
 * [VideoMetaViewModel.confirmDoneWithFailed]를 호출하는 콜백
 */
internal class DoneConfirmReference(
    private val viewModel: VideoMetaViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.confirmDoneWithFailed()
    }
}
