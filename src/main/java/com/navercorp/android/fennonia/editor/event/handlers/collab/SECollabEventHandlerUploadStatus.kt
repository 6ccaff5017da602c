/*
 * Routes each upload status reported for component upload requests to this handler's reaction: a
 * start is only logged, while success and failure go to their own handlers.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.uploader.SEUploadController
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadRequest

internal suspend fun SECollabEventHandler.handleUploadStatus(
    status: SEUploadController.RequestStatus<SEComponentUploadRequest<*>>,
) {
    // A status of any other type matches no branch and is ignored.
    when (status) {
        is SEUploadController.RequestStatus.Started -> logPass()
        is SEUploadController.RequestStatus.Succeeded -> handleSucceeded(status)
        is SEUploadController.RequestStatus.Failure -> handleFailure(status)
    }
}
