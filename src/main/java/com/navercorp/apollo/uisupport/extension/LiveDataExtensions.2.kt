package com.navercorp.apollo.uisupport.extension

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

fun <T, L : LiveData<T>> AppCompatActivity.observeActivity(liveData: L, body: (T) -> Unit) {
    liveData.observe(this) { body(it) }
}

fun <T, L : LiveData<T>> Fragment.observeFragment(liveData: L, body: (T) -> Unit) {
    // Bound to the view lifecycle, which is only available while the fragment has a view.
    liveData.observe(viewLifecycleOwner) { body(it) }
}

fun <T, L : LiveData<T>> AppCompatActivity.observeNonNullActivity(liveData: L, body: (T) -> Unit) {
    // Null emissions are skipped, so body never receives null.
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
