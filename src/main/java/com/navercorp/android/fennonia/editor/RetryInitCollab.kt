/*
 * Waits, then calls maybeInitCollabViewModel again.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.commons.util.isTransientIoError
import kotlinx.coroutines.delay

internal suspend fun SEBaseFragment.retryInitCollab(cause: Throwable)
{
    // Transient I/O errors wait 60,000 ms, and any other cause waits 500 ms.
    val retryDelay = if (cause.isTransientIoError()) 60_000L else 500L
    delay(retryDelay)
    maybeInitCollabViewModel()
}
