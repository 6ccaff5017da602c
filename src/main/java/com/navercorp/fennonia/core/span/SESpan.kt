package com.navercorp.fennonia.core.span

/**
 * The older name of [SpanValue]: [attr] is its document key, [flag] its span type.
 */
interface SESpan<T> : SpanValue<T> {
    val attr: String
    val flag: Int
    override val value: T

    override val key: String
        get() = attr

    override val spanType: Int
        get() = flag

    /**
     * Returns a new span instance. Hide spans return a copy of their origin instead.
     */
    override fun copy(): SpanValue<*>
}
