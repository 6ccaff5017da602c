/*
 * Helpers that drop null emissions from LiveData and combine several sources into one. zip keeps
 * one value per source in a map and emits onCompleted's result once every source has delivered,
 * then starts over.
 */
package com.navercorp.apollo.uisupport.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * True once the map has an entry for as many sources as were passed in.
 */
fun areAllCompleted(completedMap: Map<LiveData<out Any>, Any?>, liveItems: Array<out LiveData<out Any>>): Boolean {
    return completedMap.size == liveItems.size
}

fun <T> LiveData<T>.nonNull(): ObservableLiveData<T> {
    return ObservableLiveData<T>().also { mediator ->

        mediator.addSource(this) {
            if(it != null) {
                mediator.value = it
            }
        }
    }
}

fun <T> ObservableLiveData<T>.observeNonNull(owner: LifecycleOwner, observer: (T) -> Unit) {
    this.observe(owner, Observer<T> {
        if(it != null) {
            observer(it)
        }
    });
}

// Stores the value unless the key already maps to a non-null value.
fun <K, V> MutableMap<K, V>.putIfAbsentCompat(key: K, value: V): V? {
    // A key that maps to null counts as absent and is overwritten.
    return get(key) ?: put(key, value)
}

fun <T> zip(vararg liveItems: LiveData<out Any>, onCompleted: ((Map<LiveData<out Any>, Any?>) -> T?)? = null): LiveData<T> {
    return MediatorLiveData<T>().apply {
        val completedMap = mutableMapOf<LiveData<out Any>, Any?>()
        for (liveItem in liveItems) {
            addSource(liveItem) {
                completedMap.putIfAbsentCompat(liveItem, it)
                if (areAllCompleted(completedMap, liveItems)) {
                    val result = onCompleted?.invoke(completedMap)
                    // emits null when every source delivered null
                    this.value = if (completedMap.any { entry -> entry.value != null }) result else null

                    // Clearing makes the next emission wait for every source again: after A=1 and
                    // B=2 have emitted, a new A=3 is held until B emits too.
                    completedMap.clear()
                }
            }
        }
    }
}
