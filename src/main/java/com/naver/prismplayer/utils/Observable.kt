/*
 * Holds a single value and calls each registered callback after each write, on the writing thread.
 * Writes go through the observable delegate, so callbacks fire even when the new value equals the
 * old one. Subscribing can also deliver the current value at once, and it returns a Subscription
 * whose cancel removes the callback.
 */
package com.naver.prismplayer.utils

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

open class Observable<T>(value: T, protected val emitInitial: Boolean = true) {
    /**
     * Subscribing the same callback object twice registers it once, and copy-on-write lets
     * callbacks subscribe or unsubscribe during dispatch.
     */
    private val observers = CopyOnWriteArraySet<(T) -> Unit>()

    /**
     * Becomes true the first time any callback is invoked and is never reset here.
     */
    var isNotified = false

    /**
     * Runs after every set with no equality check; with no observers nothing is called and
     * isNotified stays unchanged.
     */
    private val valueDelegate: ReadWriteProperty<Observable<*>, T> = Delegates.observable(value) {
            _, _, new ->
        if (observers.isNotEmpty()) {
            isNotified = true
            observers.forEach {
                it.invoke(new)
            }
        }
    }

    /**
     * 현재 값을 가져옵니다.
     * 값이 변화되면 등록된 observer 들의 콜백을 호출합니다.
     */
    open var value: T
        get() = readValue()
        set(value) {
            writeValue(value)
        }

    /**
     * The value property's reads and writes route through these open methods, so a subclass can
     * intercept them.
     */
    open fun readValue(): T {
        return valueDelegate.getValue(this, ::value)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open fun writeValue(value: T) {
        valueDelegate.setValue(this, ::value, value)
    }

    /**
     * 등록되어 있는 observer 들을 해제합니다.
     */
    fun clearObservers() {
        observers.clear()
    }

    /**
     * 값의 변화를 observe 합니다.
     *
     * @param emitInitial
     * @param onChange
     */
    @Suppress("MemberVisibilityCanBePrivate")
    open fun subscribe(emitInitial: Boolean = this.emitInitial,
        onChange: (T) -> Unit): Cancellable {
        // A callback that is already present gets a no-op Cancellable, yet it still receives the
        // initial value below when emitInitial is true.
        val cancellable = if (observers.add(onChange)) Subscription(this,
            onChange) else CancelableUtils.noOpCancelable()
        if (emitInitial) {
            isNotified = true
            onChange(readValue())
        }

        return cancellable
    }

    /**
     * 값의 변화를 observe 하던 [onChange] 를 해제합니다.
     *
     * @param onChange
     */
    open fun unsubscribe(onChange: (T) -> Unit) {
        observers.remove(onChange)
    }

    /**
     * subscribe 의 결과로 리턴된 [Subscription] 객체를 생성합니다.
     *
     * @param onChange
     */
    class Subscription<T>(observable: Observable<T>, val onChange: (T) -> Unit) :
        Cancellable {
        /**
         * A weak reference, so an outstanding subscription does not keep the observable alive;
         * once the observable is collected, cancel does nothing.
         */
        val observableRef = WeakReference<Observable<T>>(observable)
        val cancelled = AtomicBoolean(false)

        override fun cancel() {
            // getAndSet makes only the first cancel unsubscribe.
            if (cancelled.getAndSet(true).not()) {
                observableRef.get()?.unsubscribe(onChange)
            }
        }
    }

    companion object Factory {
        fun <T> create(value: T, emitInitial: Boolean = true) =
            Observable(value, emitInitial)
    }
}
