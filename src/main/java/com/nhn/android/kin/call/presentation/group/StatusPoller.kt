/*
 * Contract for repeatedly fetching a counseling room's status with a delay argument, with close to
 * stop.
 */
package com.nhn.android.kin.call.presentation.group

import com.nhn.android.kin.call.network.model.CounselingRoomStatusDTO
import kotlinx.coroutines.flow.Flow

interface StatusPoller {
    fun poll(counselingId: Long, delay: Long): Flow<CounselingRoomStatusDTO>
    fun close()
}
