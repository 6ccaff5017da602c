/*
 * Removes a blocking view from the fragment's root layout once the editor lifecycle is at least
 * STARTED.
 */
package com.navercorp.android.fennonia.editor

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast

internal suspend fun SEBaseFragment.awaitStartedAndRemoveBlockingView(blockingView: View)
{
    editorLifecycleOwner.lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
        binding.root.removeView(blockingView)
    }
}
