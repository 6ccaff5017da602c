package com.navercorp.android.fennonia.editor.publish

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the controller's finish step once uploads have ended.
 */
internal class UploadFinishedHandler(private val controller: PublishController) {
    suspend operator fun invoke(scope: CoroutineScope) {
        controller.onUploadsFinished()
    }
}
