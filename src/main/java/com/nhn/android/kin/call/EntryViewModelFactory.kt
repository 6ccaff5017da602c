/*
 * Builds an EntryViewModel from the group-class repository and connection manager that KinCall
 * holds.
 */
package com.nhn.android.kin.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.nhn.android.kin.call.presentation.group.EntryViewModel

internal class EntryViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the cast is unchecked, so a request for any other ViewModel
        // type fails at the caller instead.
        @Suppress("UNCHECKED_CAST")
        return EntryViewModel(KinCall.groupClassRepository, KinCall.groupClassConnectionManager) as T
    }
}
