package com.navercorp.apollo.uisupport.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.status.BaseViewModel
import io.reactivex.disposables.Disposable

/**
 * Hands this subscription to [viewModel], which disposes it when it is cleared.
 */
fun Disposable.bind(viewModel: BaseViewModel): Disposable {
    viewModel.add(this)
    return this
}

/**
 * Observes one-off events of [liveData] for as long as the fragment's view lives.
 */
fun <T> Fragment.observeEvent(liveData: LiveData<T>, body: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner) { body(it) }
}
