/*
 * Returns the ViewModelStore of the owner held in the Lazy, resolving that owner here if nothing
 * has read it before.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
