/*
 * Calls maybeInitCollabAndProceed with documentRestored set, then resumes the waiting continuation
 * once that call returns.
 */
package com.navercorp.android.fennonia.editor

import kotlinx.coroutines.CancellableContinuation

private suspend fun SEBaseFragment.resumeAfterDocumentRestore(
    recreatedByAndroid: Boolean,
    cont: CancellableContinuation<Unit>
) {
    maybeInitCollabAndProceed(recreatedByAndroid = recreatedByAndroid, documentRestored = true)
    cont.resumeWith(Result.success(Unit))
}
