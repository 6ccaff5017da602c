/*
 * Gives the editor a lifecycle it moves itself, by events or by setting a state directly, through
 * one LifecycleRegistry.
 */
package com.navercorp.android.fennonia.editor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * [LifecycleOwner] whose lifecycle state is driven by hand by the editor.
 */
class SELifecycleOwner : LifecycleOwner {

    /**
     * Built on first access rather than during construction.
     */
    private val lifecycleLazy = lazy { LifecycleRegistry(this) }

    val lifecycleState: Lifecycle.State
        get() = lifecycle.currentState

    override val lifecycle: LifecycleRegistry
        get() = lifecycleLazy.value

    fun handleLifecycleEvent(event: Lifecycle.Event) {
        lifecycle.handleLifecycleEvent(event)
    }

    fun setLifecycleState(state: Lifecycle.State) {
        lifecycle.currentState = state
    }
}
