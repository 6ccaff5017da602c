package com.nhn.android.kin.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nhn.android.kin.call.presentation.group.PipVideoViewModel
import com.nhn.android.kin.call.presentation.group.ViewMode

/**
 * Builds the picture-in-picture video model of one group class session (sid) in the given view
 * mode, on KinCall's group class connection manager.
 */
internal class PipVideoViewModelFactory(
    private val sid: Int,
    private val viewMode: ViewMode,
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PipVideoViewModel(sid, viewMode, KinCall.groupClassConnectionManager) as T
    }
}
