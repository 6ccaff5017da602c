/*
 * Removes the given observer from the lifecycle when disposed, so a DisposableEffect can return it
 * to undo its addObserver call.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class LifecycleObserverHandle(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
