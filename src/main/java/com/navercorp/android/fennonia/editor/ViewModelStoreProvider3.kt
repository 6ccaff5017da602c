/*
 * Returns the ViewModelStore of the lazily resolved owner. Calling it forces the lazy owner if it
 * is not yet initialised.
 */
package com.navercorp.android.fennonia.editor

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
