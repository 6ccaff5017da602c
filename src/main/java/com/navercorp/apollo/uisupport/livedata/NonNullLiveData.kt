package com.navercorp.apollo.uisupport.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * The variant of [androidx.lifecycle.LiveData] with Non Null value resolving.
 */
open class NonNullLiveData<T>: LiveData<T>() {
    // alias LiveData#observe
    open fun observeNonNull(owner: LifecycleOwner, body: (T) -> Unit) =
        observe(owner) { t ->
            t!!.let(body)
        }

    // resolving to non null type
    override fun getValue(): T
        = super.getValue()!!

    fun refresh() {
        // Re-sends the unchanged value so active observers are notified again; setValue must run
        // on the main thread.
        this.value = value
    }
}
