/*
 * Declares the gateway for a live group class session. joinGroupClass returns the Int sid that the
 * other per-session methods take, and leaveGroupClass ends that session. Connection state and
 * member volume are exposed as StateFlows looked up by sid, while the remaining calls switch local
 * mic, camera or screen share, select or block users and send commands.
 */
package com.nhn.android.kin.call.domain.gateway

import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.presentation.group.CommandType
import kotlinx.coroutines.flow.StateFlow

interface GroupClassConnectionManager {
    fun getStateFlow(sid: Int): StateFlow<GroupClassConnectionState>?

    fun getVolumeStateFlow(sid: Int): StateFlow<GroupClassMemberVolumeState>?

    @Throws(InterruptedException::class)
    fun setBlockUserUpdate(sid: Int, targetId: String, roomId: Long)

    fun setMyMicEnabled(sid: Int, isEnabled: Boolean)

    fun setMyCameraEnabled(sid: Int, isEnabled: Boolean)

    fun setMyScreenShareEnabled(sid: Int, isEnabled: Boolean)

    fun selectUser(sid: Int, userId: String)

    fun checkUserVolumes(sid: Int)

    fun setClassBlocked(sid: Int, isEnabled: Boolean)

    fun enterGroupClass(roomId: Long)

    /**
     * A null result means no sid was obtained, so no sid-based call can follow.
     */
    suspend fun joinGroupClass(roomId: Long, isMicEnabled: Boolean, isCameraEnabled: Boolean): Int?

    suspend fun leaveGroupClass(sid: Int)

    suspend fun setCommand(sid: Int, targetId: String, type: CommandType, off: Boolean)

    suspend fun setTargetUserCommand(sid: Int, targetId: String, myNickname: String, type: CommandType, off: Boolean)
}
