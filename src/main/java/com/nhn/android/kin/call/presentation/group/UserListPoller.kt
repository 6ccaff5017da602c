/*
 * Contract for polling a counseling room's users as insertion-ordered maps keyed by string, with
 * close to stop.
 */
package com.nhn.android.kin.call.presentation.group

import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import kotlinx.coroutines.flow.Flow

interface UserListPoller {
    fun poll(counselingId: Long, delay: Long): Flow<LinkedHashMap<String, GroupClassUserInfo>>
    fun close()
}
