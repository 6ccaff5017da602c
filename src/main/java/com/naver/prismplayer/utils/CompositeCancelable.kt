/*
 * Collects Cancellables in a set and cancels them together. It uses CopyOnWriteArraySet, so an
 * entry equal to one already held is kept once, and each loop runs over a snapshot. cancel leaves
 * the entries in place; cancelAll also clears them, so a later call reaches none.
 */
package com.naver.prismplayer.utils

import java.util.concurrent.CopyOnWriteArraySet

class CompositeCancelable : Cancellable {

    private val cancelables = CopyOnWriteArraySet<Cancellable>()

    constructor()

    constructor(vararg cancelables: Cancellable) {
        this.cancelables.addAll(cancelables.asList())
    }

    constructor(cancelables: Collection<Cancellable>) {
        this.cancelables.addAll(cancelables)
    }

    fun add(cancelable: Cancellable) =
            cancelables.add(cancelable)

    fun cancelAll() {
        cancelables.forEach {
            it.cancel()
        }
        cancelables.clear()
    }

    operator fun plusAssign(cancelable: Cancellable) {
        add(cancelable)
    }

    override fun cancel() {
        cancelables.forEach {
            it.cancel()
        }
    }
}
