/*
 * Toggles whether the bucket list is shown, logging a close or open event according to the state
 * before the flip.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.compose.runtime.MutableState
import com.navercorp.fennonia.logging.nlog.logClick

class SortToggleClick(
    private val showBuckets: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        if (showBuckets.value) {
            logClick("rli.sortclose")
        } else {
            logClick("rli.sortopen")
        }
        showBuckets.value = !showBuckets.value
    }
}
