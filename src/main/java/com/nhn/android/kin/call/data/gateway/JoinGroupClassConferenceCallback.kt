/*
 * Handles the result of joining a group class conference. It stores the session in the shared
 * reference, then merges the session's users with the server's user list for roomId and sorts
 * them. It marks a screen-sharing user and publishes both connection and volume state. Finally it
 * resumes the waiting coroutine with the session's instanceId, or with the error that occurred.
 */
package com.nhn.android.kin.call.data.gateway

import com.nhn.android.kin.call.domain.model.GroupClassConnectionState
import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.log.Logger
import com.nhn.android.kin.call.ui.util.joinServerDateAndPlanet
import conference.ConferenceSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

internal class JoinGroupClassConferenceCallback(
    private val pConference: Ref.ObjectRef<ConferenceSession?>,
    private val continuation: Continuation<Int>,
    private val impl: GroupClassConnectionManagerImpl,
    private val roomId: Long,
    private val stateFlow: MutableStateFlow<GroupClassConnectionState>,
    private val volumeStateFlow: MutableStateFlow<GroupClassMemberVolumeState>,
) : (ConferenceSession) -> Unit {

    override fun invoke(conference: ConferenceSession) {
        Logger.d("KinCall", "GroupClassConnectionManagerImpl#onJoined")
        pConference.let {
            // The session is stored before member setup runs, so the reference holds it even when
            // that setup fails.
            it.element = conference
            // runBlocking blocks the callback's thread until the server fetch and sorting finish;
            // any exception thrown inside, including one from the !! below, is caught by
            // runCatching.
            runCatching { runBlocking {
                val serverUserList = impl.getGroupClassUserList(roomId)
                val userList = joinServerDateAndPlanet(conference.userMap, serverUserList)
                val sortedUserList = impl.sortingUser(userList)

                // 화면공유 기본값 설정
                val firstUser = sortedUserList.values.firstOrNull()
                val shardScreenOnUserUser = sortedUserList.values.firstOrNull { it.isScreenSharedEnabled }

                // If no user is flagged, the first sorted user gets the flag. For example, sorted
                // A and B with none flagged ends with A sharing, while if B is already flagged, B
                // keeps it and A is left as is.
                if (shardScreenOnUserUser == null) {
                    firstUser?.let {
                        sortedUserList[it.id] = it.copy(isScreenSharedEnabled = true)
                    }
                }
                else {
                    sortedUserList[shardScreenOnUserUser.id] = shardScreenOnUserUser.copy(isScreenSharedEnabled = true)
                }

                stateFlow.value = GroupClassConnectionState.Connected(
                    impl.authSource.userIdNo!!,
                    sortedUserList,
                )

                // Volume state 업데이트
                val volumeMap = joinVolumeMember(conference.userMap)
                volumeStateFlow.value = GroupClassMemberVolumeState.VoiceListening(volumeMap)
            } }.onFailure { e ->
                continuation.resumeWithException(e)
                // Returns from invoke so the continuation is not also resumed with the instanceId.
                return
            }

            continuation.resume(conference.instanceId)
        }
    }
}
