/*
 * Uploads the child components of a composite component through the given uploader and reports one
 * outcome for the whole group. The secondary constructor unwraps an UploadableComponent2 into its
 * component, and the primary constructor casts it back. `uploadComponent` runs each child request
 * in turn and records whether it succeeded or failed. If any child failed, it throws one chosen
 * error.
 */
package com.navercorp.fennonia.uploader.fennonia

import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent2
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class SEUploadableCompositeUploadRequest(
    component: Component,
    val uploader: FennoNiaUploader,
    callback: FennoNiaUploadListener?
) : SEComponentUploadRequest<Component>(callback) {
    override val component: Component = component
    /**
     * Throws ClassCastException unless the given Component also implements
     * UploadableComponent2.
     */
    val compositeComponent = component as UploadableComponent2

    constructor(
        component: UploadableComponent2,
        uploader: FennoNiaUploader,
        callback: FennoNiaUploadListener?
    ) : this(component.component, uploader, callback)

    override suspend fun uploadComponent() {
        val uploadResult = uploader.uploadComponents(
            compositeComponent.uploadableComponents
                .map {
                    it.component
                }
        ).map { uploadRequest ->
            try {
                // A failure is caught and recorded rather than rethrown, so every later child is
                // still attempted.
                uploadRequest.upload()
                uploadRequest.uploadableComponent.uploadFailed = false
                Result.success(Unit)
            } catch (e: Throwable) {
                // If this coroutine was cancelled, this throws CancellationException, so
                // cancellation is not recorded as an ordinary child failure.
                coroutineContext.ensureActive()
                Result.failure(e)
            }
        }
        if (uploadResult.any { it.isFailure }) {
            // For example, if one child fails with an exception caused by SEImageXcamException and
            // another fails with any other error, the other error is thrown. If every failure is
            // Xcam-caused, the first one is thrown.
            val exceptions = uploadResult.mapNotNull { it.exceptionOrNull() }
            // Prefer an error that is not an upload exception caused by SEImageXcamException
            throw exceptions.firstOrNull {
                (it as? SEComponentUploadException)?.cause !is SEImageXcamException
            } ?: exceptions.first()
        }
    }
}
