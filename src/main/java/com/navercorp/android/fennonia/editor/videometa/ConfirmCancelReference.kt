/*
 * Wraps cancel confirmation as a no-argument function so CancelCheck can place it inside a
 * ConfirmAction effect.
 */
package com.navercorp.android.fennonia.editor.videometa

/**
 * [VideoMetaViewModel.confirmCancel]을 호출하는 콜백
 */
internal class ConfirmCancelReference(
    private val viewModel: VideoMetaViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.confirmCancel()
    }
}
