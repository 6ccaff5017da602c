/*
 * Each call returns a new MutableLiveData<Boolean> that holds no value yet.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.MutableLiveData

internal object CameraOnModeFactory: () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData<Boolean>()
}
