/*
 * Collects a flow of upload request statuses and folds each one into counters and lists it shares
 * with its creator through a Ref and mutable lists. Started statuses raise the request counter.
 * Succeeded statuses mark the component uploaded and add it to succeeded. Failure statuses wrap
 * the cause in an upload exception and add the pair to failed. After every status, progress goes
 * through the controller when a listener is present.
 */
package com.navercorp.android.fennonia.editor.publish

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.EditorListener
import com.navercorp.fennonia.uploader.SEUploadController
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * 업로드 결과를 수집하고 진행 상황을 반영한다.
 */
class UploadResultCollector(
    private val requestCount: Ref.IntRef,
    private val listener: EditorListener?,
    private val controller: PublishController,
    private val total: Int,
    private val succeeded: MutableList<Component>,
    private val failed: MutableList<Pair<Component, SEComponentUploadException>>,
) : FlowCollector<SEUploadController.RequestStatus<SEComponentUploadRequest<Component>>> {
    suspend fun handleUploadState(requestStatus: SEUploadController.RequestStatus<SEComponentUploadRequest<Component>>) {
        when (requestStatus) {
            is SEUploadController.RequestStatus.Started -> requestCount.element++

            is SEUploadController.RequestStatus.Succeeded -> requestStatus.request.component.also {
                controller.markUploaded(it)
                succeeded += it
            }

            is SEUploadController.RequestStatus.Failure -> requestStatus.request.component.also {
                val exception = controller.buildUploadError(it, requestStatus.cause)
                failed += it to exception
            }
        }
        // Progress is sent for Started too; for example, with total 3, after one start and one
        // success the report is 1, 3, 1, 0.
        listener?.apply {
            controller.reportProgress(
                listener = this,
                requestCount = requestCount.element,
                totalCount = total,
                successCount = succeeded.size,
                failureCount = failed.size,
            )
        }
    }

    override suspend fun emit(value: SEUploadController.RequestStatus<SEComponentUploadRequest<Component>>) {
        handleUploadState(value)
    }
}
