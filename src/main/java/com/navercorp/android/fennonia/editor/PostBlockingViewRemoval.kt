/*
 * Posts the removal to the root view's message queue, so it runs later and still waits for
 * STARTED.
 */
package com.navercorp.android.fennonia.editor

import android.view.View

class PostBlockingViewRemoval(
    private val fragment: SEBaseFragment,
    private val blockingView: View,
) : () -> Unit {
    override fun invoke() {
        fragment.binding.root.post(BlockingViewRemovalRunnable(fragment, blockingView))
    }
}
