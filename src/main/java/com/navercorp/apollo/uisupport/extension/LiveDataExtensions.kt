/*
 * Kotlin extensions that set, re-emit, deduplicate and observe LiveData values. The observe
 * helpers tie an activity to its own lifecycle and a fragment to its view lifecycle. The non-null
 * variants drop null emissions before the callback runs.
 */
package com.navercorp.apollo.uisupport.extension

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.withValue(newValue: T): MutableLiveData<T> = this.apply {
    value = newValue
}

fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> = MediatorLiveData<T>().also { mediator ->
    mediator.addSource(this) { next ->
        if (next != mediator.value) {
            mediator.value = next
        }
    }
}

fun <T> MutableLiveData<T>.refresh() {
    // Reassigning the same value makes active observers receive it again; this is setValue, so it
    // must run on the main thread.
    value = value
}

fun <T, L : LiveData<T>> AppCompatActivity.observeActivity(liveData: L, body: (T) -> Unit) {
    liveData.observe(this) { body(it) }
}

fun <T, L : LiveData<T>> Fragment.observeFragment(liveData: L, body: (T) -> Unit) {
    // viewLifecycleOwner requires an existing view (for example in onViewCreated), and observation
    // stops when the view is destroyed.
    liveData.observe(viewLifecycleOwner) { body(it) }
}

fun <T, L : LiveData<T>> AppCompatActivity.observeNonNullActivity(liveData: L, body: (T) -> Unit) {
    liveData.observe(this) {
        if (it != null) {
            body(it)
        }
    }
}

fun <T, L : LiveData<T>> Fragment.observeNonNullFragment(liveData: L, body: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner) {
        if (it != null) {
            body(it)
        }
    }
}
