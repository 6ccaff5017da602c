/*
 * Keeps the callback handed to observe until fire runs it; fire then clears it and calls
 * onReleased, so any later fire does nothing.
 */
package com.naver.prismplayer.player

internal abstract class PendingFocusRequest : PlayerFocus.Condition2 {
    private var onDone: (() -> Unit)? = null

    override fun observe(priority: Int, onDone: () -> Unit) {
        this.onDone = onDone
        onStarted(priority)
    }

    fun fire() {
        onDone?.run {
            onDone = null
            invoke()
            onReleased()
        }
    }

    open fun onStarted(priority: Int) {}

    open fun onReleased() {}
}
