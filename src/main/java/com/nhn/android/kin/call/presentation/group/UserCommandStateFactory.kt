/*
 * Each call returns a new, empty MutableLiveData<GroupCallReceiveCommand>, with no value set until
 * something assigns one.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.MutableLiveData
import com.nhn.android.kin.call.domain.model.GroupCallReceiveCommand

internal object UserCommandStateFactory : () -> MutableLiveData<GroupCallReceiveCommand> {
    override fun invoke() = MutableLiveData<GroupCallReceiveCommand>()
}
