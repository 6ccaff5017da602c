/*
 * Calls the given producer on every invocation and casts its result to ViewModelStoreOwner; a
 * result of any other type throws ClassCastException.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer<O>(
    private val ownerProducer: () -> O,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
