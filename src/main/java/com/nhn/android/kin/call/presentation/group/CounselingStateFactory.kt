/*
 * Each call produces a new, empty MutableLiveData<CounselingStateDTO>, usable wherever a
 * no-argument function returning that holder is expected.
 */
package com.nhn.android.kin.call.presentation.group

import androidx.lifecycle.MutableLiveData
import com.nhn.android.kin.call.network.model.CounselingStateDTO

internal object CounselingStateFactory : () -> MutableLiveData<CounselingStateDTO> {
    override fun invoke() = MutableLiveData<CounselingStateDTO>()
}
