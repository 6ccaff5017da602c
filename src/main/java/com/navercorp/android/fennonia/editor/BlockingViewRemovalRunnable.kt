/*
 * Runnable that launches a coroutine in the editor lifecycle scope, which waits for STARTED before
 * removing the blocking view.
 */
package com.navercorp.android.fennonia.editor

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class BlockingViewRemovalRunnable(
    private val fragment: SEBaseFragment,
    private val view: View,
) : Runnable {
    override fun run() {
        fragment.editorLifecycleOwner.lifecycleScope.launch { fragment.awaitStartedAndRemoveBlockingView(view) }
    }
}
