/*
 * Each invocation builds a new MutableLiveData<Int> whose value starts unset.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.MutableLiveData

internal object PagingTileNumberFactory: () -> MutableLiveData<Int> {
    override fun invoke() = MutableLiveData<Int>()
}
