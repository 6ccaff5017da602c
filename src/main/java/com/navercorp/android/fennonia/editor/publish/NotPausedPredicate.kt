/*
 * Suspending callable that is true for every collaboration state except PAUSED.
 */
package com.navercorp.android.fennonia.editor.publish

import com.navercorp.fennonia.collab.base.SECollabViewModel

internal object NotPausedPredicate {
    suspend operator fun invoke(state: SECollabViewModel.State) = state != SECollabViewModel.State.PAUSED
}
