package com.navercorp.fennonia.core.span

interface SESpan<T> {
    val attr: String
    val flag: Int
    val value: T

    /**
     * Returns a new span instance. Hide spans return a copy of their origin instead.
     */
    fun copy(): SESpan<*>
}
