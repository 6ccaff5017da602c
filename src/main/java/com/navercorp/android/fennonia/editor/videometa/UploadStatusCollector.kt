/*
 * Listens to upload request statuses and marks each successfully uploaded file as UPLOADED in view
 * model state through the reducer.
 */
package com.navercorp.android.fennonia.editor.videometa

import com.navercorp.android.fennonia.editor.videometa.model.VideoMeta
import com.navercorp.android.fennonia.editor.videometa.model.VideoMetaReducer
import com.navercorp.fennonia.uploader.SEUploadController
import com.navercorp.fennonia.uploader.fennonia.SEComponentUpload
import kotlinx.coroutines.flow.FlowCollector

/**
 * 업로드 상태 관찰 Flow Collector
 */
internal class UploadStatusCollector(private val viewModel: VideoMetaViewModel) :
    FlowCollector<SEUploadController.RequestStatus<SEComponentUpload>> {
    override suspend fun emit(value: SEUploadController.RequestStatus<SEComponentUpload>) {
        // Started, failure and any other statuses are ignored here, so this collector never moves
        // a video to UPLOADING or FAILED.
        when (value) {
            is SEUploadController.RequestStatus.Succeeded -> {
                viewModel.reduce(VideoMetaReducer.VideoMetaAction.VideoUploadStatusChanged(value.request.file, VideoMeta.Status.UPLOADED))
            }
            else -> {}
        }
    }
}
