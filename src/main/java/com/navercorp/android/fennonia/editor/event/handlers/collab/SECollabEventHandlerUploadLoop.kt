/*
 * Polls every 100 ms forever, adding UPLOADING to the handler's uploadStates when upload is
 * neither paused nor canceled and awaitUploadReady returns true, and removing it otherwise; each
 * change to the set runs on the main immediate dispatcher.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.commons.SeDispatchers
import kotlinx.coroutines.Y0_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun SECollabEventHandler.runUploadEventLoop() {
    while (true) {
        delay(100)

        // Paused or canceled is checked first, so awaitUploadReady is not called then.
        if (isUploadPaused || isUploadCanceled) {
            withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
                uploadStates.remove(SECollabEventHandler.State.UPLOADING)
            }
        } else if (!awaitUploadReady()) {
            withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
                uploadStates.remove(SECollabEventHandler.State.UPLOADING)
            }
        } else {
            withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher) {
                uploadStates.add(SECollabEventHandler.State.UPLOADING)
            }
        }

        // Every pass waits on the upload job before polling again
        Y0_2.e { uploadJob.R1() }
    }
}
