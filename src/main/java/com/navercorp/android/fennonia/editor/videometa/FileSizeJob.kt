/*
 * Binds a fixed list of upload requests to the view model's file size job so it can run later as
 * an argument-free suspend call.
 */
package com.navercorp.android.fennonia.editor.videometa

import com.navercorp.fennonia.uploader.fennonia.SEComponentUpload

/**
 * 업로드 대상 요청들로 [VideoMetaViewModel.fileSizeJob]를 실행한다.
 */
internal class FileSizeJob(
    private val viewModel: VideoMetaViewModel,
    private val targetRequests: List<SEComponentUpload>,
) {
    suspend operator fun invoke() {
        viewModel.fileSizeJob(targetRequests)
    }
}
