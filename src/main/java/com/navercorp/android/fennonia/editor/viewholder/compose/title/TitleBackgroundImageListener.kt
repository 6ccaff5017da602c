/*
 * Adapts Coil image request callbacks into loading-state reports for three
 * PlaceholderLoadingListener instances, one per outcome. Coil calls onStart before the terminal
 * callback. Listeners therefore see IN_PROGRESS first, then SUCCESS or FAILURE from the matching
 * listener.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.title

import coil.request.ImageRequest
import coil.request.ErrorResult
import coil.request.SuccessResult
import com.navercorp.android.fennonia.editor.view.compose.PlaceholderLoadingListener
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderState

class TitleBackgroundImageListener(
    private val inProgressListener: PlaceholderLoadingListener,
    private val failureListener: PlaceholderLoadingListener,
    private val successListener: PlaceholderLoadingListener,
) : ImageRequest.Listener {
    /**
     * Cancellation reports no state to any of the three listeners.
     */
    override fun onCancel(request: ImageRequest) {
    }

    override fun onStart(request: ImageRequest) {
        inProgressListener.onLoading(SEUploadablePlaceholderState.Loading.IN_PROGRESS)
    }

    /**
     * The error result is not inspected; only FAILURE is reported.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {
        failureListener.onLoading(SEUploadablePlaceholderState.Loading.FAILURE)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // Only the success listener hears SUCCESS; the result, including its drawable, is not
        // used.
        successListener.onLoading(SEUploadablePlaceholderState.Loading.SUCCESS)
    }
}
