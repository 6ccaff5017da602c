package com.naver.prismplayer.utils

import java.util.ArrayDeque

/**
 * [ArrayDeque] that limits the max number of elements and
 * removes the oldest element if new element is added when the queue is full.
 */
class PushOutQueue<E>(private val maxSize: Int) : ArrayDeque<E>() {

    /**
     * A maxSize of 0 drops every element but still reports success. When the queue is full, the
     * oldest (head) element is removed before appending.
     */
    override fun add(element: E): Boolean {
        if (maxSize == 0) {
            return true
        }
        if (size == maxSize) {
            remove()
        }
        return super.add(element)
    }

    override val size: Int
        get() = super.size

    /**
     * Routed through add so offer obeys the same limit.
     */
    override fun offer(e: E): Boolean {
        return add(e)
    }

    inline operator fun PushOutQueue<E>.plusAssign(element: E) { add(element) }
}
