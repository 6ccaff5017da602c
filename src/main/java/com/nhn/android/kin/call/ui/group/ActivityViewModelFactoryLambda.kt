/*
 * Returns the host activity's default ViewModel factory at call time; requireActivity throws if
 * the fragment is not attached.
 */
package com.nhn.android.kin.call.ui.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLambda(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
