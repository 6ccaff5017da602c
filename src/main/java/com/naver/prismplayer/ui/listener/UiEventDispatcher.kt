/*
 * Keeps UiEventListener registrations in a copy-on-write set and passes each call to every
 * listener; onClick wraps its arguments in a UiEvent and sends it through dispatch.
 */
package com.naver.prismplayer.ui.listener

import android.view.View
import java.util.concurrent.CopyOnWriteArraySet

class UiEventDispatcher : CopyOnWriteArraySet<UiEventListener>() {

    /**
     * Iterates a snapshot of the set, so listeners that add or remove registrations during a
     * callback don't change the current pass.
     */
    fun dispatch(block: UiEventListener.() -> Unit) {
        forEach { listener ->
            block(listener)
        }
    }

    fun onClick(view: View, type: Int, extra: Any? = null) {
        onClick(UiEvent(view, type, extra))
    }

    fun onClick(event: UiEvent) {
        dispatch {
            onClick(event)
        }
    }

    /**
     * These overrides only delegate to the set's own behaviour.
     */
    override val size: Int
        get() {
            return super.size
        }

    override fun contains(element: UiEventListener): Boolean {
        return super.contains(element)
    }

    override fun remove(element: UiEventListener): Boolean {
        return super.remove(element)
    }
}
