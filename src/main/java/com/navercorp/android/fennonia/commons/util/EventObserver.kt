/*
 * LiveData observer that calls onEvent once per event and skips null or already handled events.
 */
package com.navercorp.android.fennonia.commons.util

import androidx.lifecycle.Observer

interface EventObserver<T : Event> : Observer<T> {
    fun onEvent(event: T)
    override fun onChanged(event: T?) {
        event?.takeUnless(Event::handled)?.handle()?.apply { onEvent(this as T) }
    }
}
