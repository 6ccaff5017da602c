package com.navercorp.apollo.uisupport.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.withValue(newValue: T): MutableLiveData<T> = this.apply {
    value = newValue
}

fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> = MediatorLiveData<T>().also { mediator ->
    mediator.addSource(this) { next ->
        if (next != mediator.value) {
            // A null first value is dropped, because the mediator starts out holding null.
            mediator.value = next
        }
    }
}

fun <T> MutableLiveData<T>.refresh() {
    // Assigning the same value again still notifies active observers.
    value = value
}
