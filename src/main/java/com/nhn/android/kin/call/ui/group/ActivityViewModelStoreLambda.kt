/*
 * Yields the host activity's ViewModelStore, so ViewModels fetched through it are shared across
 * that activity's fragments.
 */
package com.nhn.android.kin.call.ui.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreLambda(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
