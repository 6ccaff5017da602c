/*
 * Each call produces a new, empty MutableLiveData for CommandData, with no initial value set.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.MutableLiveData
import com.nhn.android.kin.call.domain.model.CommandData

internal object ReceiveControlShortDataFactory : () -> MutableLiveData<CommandData> {
    override fun invoke() = MutableLiveData<CommandData>()
}
