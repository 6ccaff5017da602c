/*
 * Wraps one Fragment as a function that returns that same instance on every call.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import androidx.fragment.app.Fragment

class FragmentProvider(private val thisViewModels: Fragment): () -> Fragment {
    override operator fun invoke() = thisViewModels
}
