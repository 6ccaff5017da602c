/*
 * Removes the blocking view from the fragment's binding root at once, with no lifecycle check.
 */
package com.navercorp.android.fennonia.editor

import android.view.View

class BlockingViewRemover(
    private val fragment: SEBaseFragment,
    private val blockingView: View,
) : () -> Unit {
    override fun invoke() {
        fragment.binding.root.removeView(blockingView)
    }
}
