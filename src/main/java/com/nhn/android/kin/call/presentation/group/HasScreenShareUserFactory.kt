/*
 * Each call produces a new, empty MutableLiveData for a GroupClassUserInfo, with no initial value
 * set.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.MutableLiveData
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo

internal object HasScreenShareUserFactory : () -> MutableLiveData<GroupClassUserInfo> {
    override fun invoke() = MutableLiveData<GroupClassUserInfo>()
}
