/*
 * Each call returns a new MutableLiveData<Long> that holds no value yet.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.MutableLiveData

internal object ClassRealStartTimeFactory : () -> MutableLiveData<Long> {
    override fun invoke() = MutableLiveData<Long>()
}
