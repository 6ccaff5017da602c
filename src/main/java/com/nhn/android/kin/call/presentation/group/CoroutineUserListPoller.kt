/*
 * Repeatedly fetches a counseling room's user list and emits each map as a flow, running on the
 * given dispatcher. Every flow ties itself to the shared pollingJob. close() cancels that job,
 * which cancels each running producer, and then installs a fresh Job so later polls can run. Any
 * exception from the request ends that flow.
 */
package com.nhn.android.kin.call.presentation.group

import com.nhn.android.kin.call.domain.gateway.GroupClassRepository
import com.nhn.android.kin.call.domain.model.GroupClassUserInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Job

@DelicateCoroutinesApi
class CoroutineUserListPoller(
    private val groupClassRepository: GroupClassRepository,
    private val dispatcher: CoroutineDispatcher
) : UserListPoller  {

    /**
     * Volatile so that a poll started on another thread sees the replacement Job made by close().
     */
    @Volatile
    private var pollingJob = Job()

    override fun close() {
        pollingJob.cancel()
        pollingJob = Job()
    }

    override fun poll(counselingId: Long, delay: Long): Flow<LinkedHashMap<String, GroupClassUserInfo>> {
        return channelFlow {
            // The handler attaches to whichever Job is current when collection starts, so a flow
            // collected after close() is not stopped by that earlier close.
            val closeHandle = pollingJob.invokeOnCompletion { cancel() }
            while (!isClosedForSend) {
                try {
                    val result = groupClassRepository.getUserListInfo(counselingId)
                    send(result)
                    delay(delay)
                } catch (e: Exception) {
                    // Closes the producer channel, which ends the polling loop
                    close()
                }
            }
            // Detaches the handler once the loop ends, so the shared Job no longer refers to this
            // finished flow.
            closeHandle.dispose()
        }.flowOn(dispatcher)
    }
}
