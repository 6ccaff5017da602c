/*
 * Callback that posts a new StabilityFlags event on the fragment's event bus.
 */
package com.navercorp.android.fennonia.editor

import app.compose.StabilityFlags

private class SendStabilityFlagsAction(private val fragment: SEBaseFragment) : () -> Unit {
    override fun invoke() {
        fragment.eventBus.post(StabilityFlags())
    }
}
