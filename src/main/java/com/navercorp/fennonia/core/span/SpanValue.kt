package com.navercorp.fennonia.core.span

/**
 * Style value APIS
 */
interface SpanValue<T> : SpanMarker {

    /**
     * Get document value
     *
     * @return the span value
     */
    val value: T

    /**
     * Get document model key
     *
     * @return document model key
     */
    val key: String

    /**
     * Get editor span type
     *
     * @return editor span type
     */
    val spanType: Int

    /**
     * Get deep copied style value instance
     *
     * @return deep copied instance
     */
    fun copy(): SpanValue<*>
}
