/*
 * Disposal result for a Compose disposable effect; it removes the given observer from the
 * lifecycle when the effect leaves composition or restarts.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
