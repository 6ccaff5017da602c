/*
 * Declares a source that repeatedly emits a counseling room's allow settings, with close.
 */
package com.nhn.android.kin.call.presentation.group

import com.nhn.android.kin.call.network.model.CounselingRoomAllowsDTO
import kotlinx.coroutines.flow.Flow

interface AllowPoller {
    fun poll(counselingId: Long, delay: Long): Flow<CounselingRoomAllowsDTO?>
    fun close()
}
