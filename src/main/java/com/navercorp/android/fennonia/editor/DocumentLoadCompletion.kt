/*
 * Completion handler that relays a job's outcome to a waiting continuation: success resumes it,
 * cancellation cancels it, and any other error resumes it as a failure.
 */
package com.navercorp.android.fennonia.editor

import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CancellationException

internal class DocumentLoadCompletion(
    private val cont: CancellableContinuation<Unit>
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        when (e) {
            is CancellationException -> cont.cancel()
            null -> cont.resumeWith(Result.success(Unit))
            else -> cont.resumeWith(Result.failure(e))
        }
    }
}
