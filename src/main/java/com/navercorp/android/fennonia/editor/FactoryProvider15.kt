/*
 * Chooses the ViewModelProvider.Factory for a ViewModel lookup, falling back to the fragment's own
 * default factory.
 */
package com.navercorp.android.fennonia.editor

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProvider15(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Each call reads the lazy owner. An owner that does not implement
        // HasDefaultViewModelProviderFactory leaves a null here, so the fragment's factory is
        // used.
        return ownerDelegate.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory
    }
}
