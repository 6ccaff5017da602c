/*
 * Holds the outcome of an upload pass and, when invoked, hands all of it to
 * PublishController.finishUploads in one call.
 */
package com.navercorp.android.fennonia.editor.publish

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException
import kotlinx.coroutines.CoroutineScope

internal class UploadFinishedHandler(
    private val controller: PublishController,
    private val target: Class<out Component>?,
    private val removeComponentIfFailed: Boolean,
    private val fillEmptyVideoMeta: Boolean,
    private val components: List<Component>,
    private val failed: List<Pair<Component, SEComponentUploadException>>,
) {
    /**
     * Passes the stored target, removal and video-meta flags, components and failures to the
     * controller in that order; a null target is forwarded as is.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        controller.finishUploads(target, removeComponentIfFailed, fillEmptyVideoMeta, components, failed)
    }
}
