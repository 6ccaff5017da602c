/*
 * Repeatedly fetches a counseling room's allow settings and emits each result as a flow, running
 * on the given dispatcher. Each collection registers its coroutine job in activeJobs, so close()
 * can cancel every poll still running. Each job removes itself from the set when it completes. Any
 * exception ends that polling flow. Unauthorized HTTP errors and unknown-host errors are also
 * reported as Failure into the shared _productStatusPollingState.
 */
package com.nhn.android.kin.call.presentation.group

import com.nhn.android.kin.call.domain.gateway.GroupClassRepository
import com.nhn.android.kin.call.network.model.CounselingRoomAllowsDTO
import java.net.UnknownHostException
import javax.net.ssl.HttpsURLConnection
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.DelicateCoroutinesApi
import retrofit2.HttpException

@DelicateCoroutinesApi
class CoroutineAllowAllPoller(
    private val groupClassRepository: GroupClassRepository,
    private val dispatcher: CoroutineDispatcher,
    private val _productStatusPollingState: MutableStateFlow<AsyncState<Boolean>>
) :
    AllowPoller {

    /**
     * A copy-on-write set lets close() iterate while jobs add or remove themselves from other
     * threads.
     */
    private val activeJobs = CopyOnWriteArraySet<Job>()

    override fun close() {
        activeJobs.forEach { it.cancel() }
    }

    /**
     * The flow is cold: nothing is requested until it is collected, and each collector gets its
     * own loop and job.
     */
    override fun poll(counselingId: Long, delay: Long): Flow<CounselingRoomAllowsDTO> {
        return channelFlow {
            // This is the producer coroutine's job. Cancelling it from close() makes the next send
            // or delay throw, which ends the loop through the catch block.
            val job = coroutineContext.job
            activeJobs.add(job)
            job.invokeOnCompletion { activeJobs.remove(job) }
            while (!isClosedForSend) {
                try {
                    val result = groupClassRepository.getGroupClassAllows(
                        counselingRoomId = counselingId,
                    )
                    // The first request runs immediately and the wait follows each emission, so
                    // with delay = 5000 requests start about 5 s plus the request time apart.
                    send(result)
                    delay(delay)
                } catch (e: Exception) {
                    if (e is HttpException) {
                        // Only 401 is reported. Other HTTP codes end polling without changing the
                        // state.
                        if (e.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                            _productStatusPollingState.value = AsyncState.Failure(e)
                        }
                    } else if (e is UnknownHostException) {
                        _productStatusPollingState.value = AsyncState.Failure(e)
                    }
                    // Closes the producer channel, which ends the polling loop
                    close()
                }
            }
        }.flowOn(dispatcher)
    }
}
