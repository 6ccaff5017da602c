package com.navercorp.android.fennonia.editor.viewholder.compose.title

import coil.request.ImageRequest
import coil.request.e_2
import coil.request.o_2
import com.navercorp.android.fennonia.editor.view.compose.PlaceholderLoadingListener
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderState

/**
 * Sends each load outcome to its own listener. One object may be passed for all three.
 */
class TitleBackgroundImageListener(
    private val inProgressListener: PlaceholderLoadingListener,
    private val failureListener: PlaceholderLoadingListener,
    private val successListener: PlaceholderLoadingListener,
) : ImageRequest.a_2 {
    /**
     * No state is reported for this callback.
     */
    override fun a(request: ImageRequest) {
    }

    override fun d(request: ImageRequest) {
        inProgressListener.onLoading(SEUploadablePlaceholderState.Loading.IN_PROGRESS)
    }

    /**
     * errorResult is not inspected; only FAILURE is reported.
     */
    override fun e(request: ImageRequest, errorResult: e_2) {
        failureListener.onLoading(SEUploadablePlaceholderState.Loading.FAILURE)
    }

    override fun f(request: ImageRequest, successResult: o_2) {
        successListener.onLoading(SEUploadablePlaceholderState.Loading.SUCCESS)
    }
}
