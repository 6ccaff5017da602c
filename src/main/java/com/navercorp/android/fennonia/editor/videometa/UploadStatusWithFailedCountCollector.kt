/*
 * Tracks per-file upload progress and running totals: each status moves its file to UPLOADING,
 * UPLOADED or FAILED through the reducer. The success and failure counts live in IntRef holders
 * passed in by the caller, so the caller can read both totals after collection ends. The counts
 * only grow and are never reset here.
 */
package com.navercorp.android.fennonia.editor.videometa

import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer
import com.navercorp.fennonia.uploader.SEUploadController
import com.navercorp.fennonia.uploader.fennonia.SEComponentUpload
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 동영상 업로드 상태를 구독하는 Flow Collector
 */
internal class UploadStatusWithFailedCountCollector(
    private val viewModel: VideoMetaViewModel,
    private val successCount: Ref.IntRef,
    private val failedCount: Ref.IntRef,
) : FlowCollector<SEUploadController.RequestStatus<SEComponentUpload>> {
    override suspend fun emit(value: SEUploadController.RequestStatus<SEComponentUpload>) {
        when (value) {
            is SEUploadController.RequestStatus.Started -> {
                viewModel.reduce(VideoMetaReducer.VideoMetaAction.VideoUploadStatusChanged(value.request.file, VideoMeta.Status.UPLOADING))
            }
            is SEUploadController.RequestStatus.Succeeded -> {
                viewModel.reduce(VideoMetaReducer.VideoMetaAction.VideoUploadStatusChanged(value.request.file, VideoMeta.Status.UPLOADED))
                // Incremented after the per-file state change, so the aggregate update below
                // already sees the new total; for example, two successes then one failure leave
                // successCount at 2 and failedCount at 1.
                successCount.element++
            }
            is SEUploadController.RequestStatus.Failure -> {
                viewModel.reduce(VideoMetaReducer.VideoMetaAction.VideoUploadStatusChanged(value.request.file, VideoMeta.Status.FAILED))
                // Only counted, for the caller to read.
                failedCount.element++
            }
            else -> {}
        }
        // Runs for every status, including ignored ones, so successCount always reflects the
        // running success total. failedCount is never written into uploadStatus here.
        viewModel.reduce(VideoMetaReducer.VideoMetaAction.UploadStatusChanged(viewModel.uploadStatus.copy(successCount = successCount.element)))
    }
}
