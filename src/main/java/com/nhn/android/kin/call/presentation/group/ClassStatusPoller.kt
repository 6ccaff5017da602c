/*
 * Repeatedly fetches a counseling room's status, emitting each result and waiting the given delay
 * between fetches, on the supplied dispatcher. Every poll flow watches the shared pollJob, so
 * close stops all running polls at once.
 */
package com.nhn.android.kin.call.presentation.group

import com.nhn.android.kin.call.domain.gateway.GroupClassRepository
import com.nhn.android.kin.call.network.model.CounselingRoomStatusDTO
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

@DelicateCoroutinesApi
class ClassStatusPoller(
    private val groupClassRepository: GroupClassRepository,
    private val dispatcher: CoroutineDispatcher,
) : StatusPoller {

    @Volatile
    private var pollJob = Job()

    override fun poll(
        counselingId: Long,
        delay: Long,
    ): Flow<CounselingRoomStatusDTO> = channelFlow {
        // When pollJob completes, this producer is cancelled; the handle is disposed on close so a
        // finished flow leaves no listener behind.
        val handle = pollJob.invokeOnCompletion { cancel() }
        invokeOnClose { handle.dispose() }
        while (!isClosedForSend) {
            try {
                val status = groupClassRepository.getProductStatus(counselingId)
                send(status)
                delay(delay)
            } catch (e: Exception) {
                // Close the channel on any failure; the loop then ends.
                close()
            }
        }
    }.flowOn(dispatcher)

    override fun close() {
        pollJob.cancel()
        // A new job lets flows started after close poll normally instead of being cancelled
        // immediately.
        pollJob = Job()
    }
}
