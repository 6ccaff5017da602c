/*
 * Observable value that also tells one optional listener about each new subscription, passing it
 * the Cancellable that subscribe returned.
 */
package com.naver.prismplayer.ui

import com.naver.prismplayer.utils.Cancellable
import com.naver.prismplayer.utils.Observable

class ListenableValue<T>(value: T, emitInitial: Boolean = true) : Observable<T>(value, emitInitial) {
    companion object Factory {
        @JvmName("create")
        fun <T> create(value: T, emitInitial: Boolean = true) = ListenableValue(value, emitInitial)
    }

    /**
     * Invoked after the parent has registered the observer, once per subscribe call; null means
     * nobody is told.
     */
    var onChangeListener: ((cancellable: Cancellable) -> Unit)? = null

    override fun subscribe(emitInitial: Boolean, onChange: (T) -> Unit): Cancellable {
        return super.subscribe(emitInitial, onChange).also {
            onChangeListener?.also { listener ->
                listener(it)
            }
        }
    }
}
