/*
 * Each invocation returns a new MutableLiveData<ViewMode> with no value set yet.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.MutableLiveData

internal object CurrentLayoutViewModeFactory : () -> MutableLiveData<ViewMode> {
    override fun invoke() = MutableLiveData<ViewMode>()
}
