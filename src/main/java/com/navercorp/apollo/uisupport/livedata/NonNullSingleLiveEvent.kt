/*
 * Delivers each value set after construction only once, to the first wrapped observer whose
 * callback runs. A pending flag is raised by setValue and cleared on delivery.
 */
package com.navercorp.apollo.uisupport.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.annotation.MainThread
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger

internal class NonNullSingleLiveEvent<T : Any>(
    value: T
) : NonNullMutableLiveData<T>(value) {

    private val pending: AtomicBoolean = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasObservers()) {
            Logger.warn("Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    public override fun setValue(value: T) {
        Logger.debug("setValue: $value")

        pending.set(true)
        super.setValue(value)
    }

    /**
     * Calls the parent setValue so the constructor's value is stored without raising pending. This
     * hook runs from the superclass init, before pending is assigned.
     */
    override fun setInitialValue(initValue: T) {
        super.setValue(initValue)
    }
}
