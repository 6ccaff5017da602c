/*
 * Each call returns a new MutableLiveData<String> that holds no value yet.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.MutableLiveData

internal object ClassCommandStateFactory : () -> MutableLiveData<String> {
    override fun invoke() = MutableLiveData<String>()
}
