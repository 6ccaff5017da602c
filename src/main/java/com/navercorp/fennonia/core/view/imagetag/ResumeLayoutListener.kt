/*
 * A one-shot layout listener that resumes a suspended coroutine on the next layout change of the
 * view it is attached to.
 */
package com.navercorp.fennonia.core.view.imagetag

import android.view.View
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ResumeLayoutListener(private val continuation: CancellableContinuation<Unit>) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Detaching first stops any later layout pass from resuming this continuation again.
        v.removeOnLayoutChangeListener(this)
        continuation.resume(Unit)
    }

}
