package com.nhn.android.kin.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nhn.android.kin.call.presentation.group.GroupClassViewModel

/**
 * Builds the group class screen's view model from KinCall's shared group class repository,
 * command repository and connection manager.
 */
internal class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return GroupClassViewModel(
            KinCall.groupClassRepository,
            KinCall.commandRepository,
            KinCall.groupClassConnectionManager,
        ) as T
    }
}
