/*
 * Each invocation returns a new MutableLiveData<Boolean> with no value set yet.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.MutableLiveData

internal object IsShareScreenFullModeFactory : () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData<Boolean>()
}
