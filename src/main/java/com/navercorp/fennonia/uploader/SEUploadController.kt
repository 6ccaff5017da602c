/*
 * Queues upload requests, runs them with priority tiers and a concurrency limit, and reports
 * per-request progress as a polled flow. Items move from pendingUploads into activeJobs when the
 * consumer loop starts them. When an upload ends they land in deferredUploads on success or
 * queuedUploads on failure, or are just dropped if cancelled. All of this state is touched on the
 * single-thread dispatcher, so callers go through the suspend entry points. statusFor polls those
 * maps and reports on them until none of the given requests can still start or finish.
 */
package com.navercorp.fennonia.uploader

import com.navercorp.android.fennonia.commons.SeDispatchers
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A class that controls asynchronous upload requests.
 */
class SEUploadController<T : Uploader>(
    private val concurrencyLimit: Int = 4
) {

    companion object {
        // A single worker thread that is released after five idle minutes.
        private fun createDispatcher(): CoroutineDispatcher =
            ThreadPoolExecutor(0, 1, 5L, TimeUnit.MINUTES, LinkedBlockingQueue())
                .asCoroutineDispatcher()
    }

    /**
     * Every read and write of the maps and sets below is confined to this dispatcher; that
     * serialization is what lets a non-concurrent set like scheduledRequests be shared by the
     * public API, the consumer loop and finished upload jobs.
     */
    val dispatcher: CoroutineDispatcher = createDispatcher()
    private var consumerJob: Job? = null
    /**
     * Runs only the consumer loop, on its own single thread, so its delay polling does not occupy
     * the state thread; each loop pass still hops onto dispatcher before touching state.
     */
    private val scope = CoroutineScope(createDispatcher())
    private val consumerScope: CoroutineScope = CoroutineScope(dispatcher)
    /**
     * Requests waiting to be started, each with its strategy; the consumer scans them in entry
     * order.
     */
    private val pendingUploads = UploadControllerMap<T, UploadItem<T>>()
    /**
     * Requests whose upload succeeded; enqueueRequests ignores them from then on.
     */
    private val deferredUploads = UploadControllerMap<T, UploadItem<T>>()
    /**
     * Requests whose last upload attempt failed, kept with their Result so statusFor can report
     * the error.
     */
    private val queuedUploads = UploadControllerMap<T, UploadItem<T>>()
    private val activeJobs: UploadControllerMap<T, RequestJob<T>> = UploadControllerMap()

    /**
     * Every enqueued request in first-enqueue order; only cancelRequests removes entries.
     */
    private val requestOrder = CopyOnWriteArrayList<T>()
    /**
     * Enqueued requests not yet succeeded or cancelled; the success path in uploadEach removes
     * them.
     */
    private val pendingRequests = CopyOnWriteArrayList<T>()

    /**
     * LAZILY requests released by startUpload; the consumer starts these last, after the other
     * tiers.
     */
    private val scheduledRequests = mutableSetOf<T>()


    val activeJobMap: Map<T, RequestJob<T>> get() = this.activeJobs


    fun listPendingRequests(): List<T> {
        return pendingRequests
    }

    fun listActiveRequests(): List<T> {
        return activeJobs.keyOrder
    }

    fun listRequestOrder(): List<T> {
        return requestOrder
    }

    fun listQueuedUploads(): List<T> {
        return queuedUploads.keyOrder
    }

    fun listPendingUploads(): List<T> {
        return pendingUploads.keyOrder
    }

    fun listDeferredUploads(): List<T> {
        return deferredUploads.keyOrder
    }

    suspend fun enqueueRequests(
        requests: List<T>,
        strategy: SEUploadStrategy = SEUploadStrategy.LAZILY
    ) {
        // Running on the state dispatcher keeps each request's check-then-update sequence atomic
        // with respect to the consumer and upload jobs.
        return withContext(dispatcher) {
            launchConsumer()

            requests.forEach { request ->
                val deferredRequest = deferredUploads[request]
                if (deferredRequest != null) {
                    return@forEach
                }

                // Strategies are compared with the enum's natural ordering, so a request enqueued
                // twice keeps whichever strategy ranks higher, e.g. a pending B re-enqueued as A
                // (with A < B) stays B.
                var newStrategy = strategy
                val pendingRequest = queuedUploads[request]

                // A previously failed request is moved back to pending for a retry, keeping the
                // higher of its old and new strategy.
                if (pendingRequest != null) {
                    queuedUploads.remove(request)
                    newStrategy = if (pendingRequest.uploadStrategy > newStrategy) {
                        pendingRequest.uploadStrategy
                    } else {
                        newStrategy
                    }
                } else if (activeJobs.containsKey(request)) {
                    val activeRequest = activeJobs[request]
                    if (activeRequest != null && activeRequest.uploadItem.uploadStrategy < newStrategy) {
                        val key = activeRequest.uploadItem.request
                        activeJobs[key] = activeRequest.copy(
                            uploadItem = activeRequest.uploadItem.copy(
                                uploadStrategy = newStrategy
                            )
                        )
                    }
                    return@forEach
                }

                val insertPendingRequest = pendingUploads[request]
                // A pending entry with a lower strategy is removed before being written again, so
                // the map sees a fresh insertion rather than an in-place update.
                if (insertPendingRequest != null && insertPendingRequest.uploadStrategy < strategy) {
                    pendingUploads.remove(request)
                } else if (insertPendingRequest != null && insertPendingRequest.uploadStrategy > newStrategy) {
                    newStrategy = insertPendingRequest.uploadStrategy
                }

                val key = pendingRequest?.request ?: insertPendingRequest?.request ?: request
                // Result starts as null because nothing has been attempted for this item yet.
                pendingUploads[request] = UploadItem(key, newStrategy, null)
                requestOrder.addIfAbsent(request)
                pendingRequests.addIfAbsent(request)
            }
        }
    }

    suspend fun startUpload(requests: List<T>) {
        withContext(dispatcher) {
            launchConsumer()
            // Only LAZILY items are affected; other strategies are already eligible to start on
            // their own.
            scheduledRequests.addAll(
                requests.asSequence()
                    .mapNotNull { request -> pendingUploads[request] }
                    .filter { pendingUpload -> pendingUpload.uploadStrategy == SEUploadStrategy.LAZILY }
                    .map { pendingUpload -> pendingUpload.request }
                    .toList()
            )
        }
    }

    suspend fun statusFor(requests: List<T>): Flow<RequestStatus<T>> =
        flow {
            val startedRequests = mutableSetOf<T>()
            val succeededRequests = mutableSetOf<T>()
            val failedRequests = mutableSetOf<T>()


            // A request that is neither pending with a non-LAZILY strategy, scheduled nor active
            // will not change state, so polling is skipped and only the final snapshot is emitted.
            if (hasStartableRequests(requests)) {
                do {
                    // Started is emitted at most once per request, tracked in startedRequests;
                    // requests that start and finish between two polls get their Started from
                    // emitRequestStatus instead.
                    listActiveRequests()
                        .filter { requestKey -> requestKey !in startedRequests && requestKey in requests }
                        .also { startableRequests ->
                            startableRequests.forEach { startableRequest ->
                                startedRequests.add(startableRequest)
                                emit(RequestStatus.Started(startableRequest))
                            }
                        }
                    emitRequestStatus(
                        requests = requests,
                        startedRequests = startedRequests,
                        succeededRequests = succeededRequests,
                        failedRequests = failedRequests
                    )
                    // Progress is sampled every 200 ms rather than pushed, so an upload shorter
                    // than that may only show up in a later snapshot.
                    delay(200)
                } while (hasStartableRequests(requests))
            }

            // Final pass reports results recorded after the last loop iteration, including when
            // the loop never ran.
            emitRequestStatus(
                requests = requests,
                startedRequests = startedRequests,
                succeededRequests = succeededRequests,
                failedRequests = failedRequests
            )
        }.flowOn(dispatcher)

    fun stop(): Job {
        // Runs on the state dispatcher so the drain cannot interleave with upload jobs updating
        // activeJobs.
        return consumerScope.launch {
            consumerJob?.cancel()
            scheduledRequests.clear()
            this@SEUploadController.activeJobs.drainEntries()
                .forEach { (_, activeJob) ->
                    activeJob.jobHandle.cancel()
                    // Interrupted uploads go back into pending with their strategy, so a later
                    // launchConsumer can start them again.
                    pendingUploads[activeJob.uploadItem.request] = activeJob.uploadItem
                }
        }
    }

    private fun hasStartableRequests(requests: List<T>): Boolean {
        val resolvedPendingRequests =
            this.pendingUploads.filterValues { it.uploadStrategy != SEUploadStrategy.LAZILY }

        // Only LAZILY pending items are excluded, since they start only once startUpload schedules
        // them.
        return requests.any { request -> request in resolvedPendingRequests || request in scheduledRequests || request in activeJobs }
    }

    private suspend fun FlowCollector<RequestStatus<T>>.emitRequestStatus(
        requests: List<T>,
        startedRequests: MutableSet<T>,
        succeededRequests: MutableSet<T>,
        failedRequests: MutableSet<T>
    ) {
        requests
            .forEach { request ->
                this@SEUploadController.deferredUploads.keyOrder.firstOrNull { requestKey -> requestKey == request }
                    ?.also { deferredUpload ->
                        if (deferredUpload in succeededRequests) {
                            return@forEach
                        }
                        if (deferredUpload !in startedRequests) {
                            startedRequests.add(deferredUpload)
                            emit(RequestStatus.Started(deferredUpload))
                        }
                        succeededRequests.add(deferredUpload)
                        emit(RequestStatus.Succeeded(deferredUpload))
                        return@forEach
                    }
                // Queued items with a null result or a successful result emit nothing here; only a
                // recorded exception produces a Failure.
                this@SEUploadController.queuedUploads[request]
                    ?.also { queuedUpload ->
                        queuedUpload.result?.apply {
                            val key = queuedUpload.request

                            exceptionOrNull()?.apply {
                                // failure
                                if (key in failedRequests) {
                                    return@forEach
                                }
                                if (key !in startedRequests) {
                                    startedRequests.add(key)
                                    emit(RequestStatus.Started(key))
                                }
                                failedRequests.add(key)
                                emit(RequestStatus.Failure(key, this))
                            }
                        }
                    }
            }
    }

    private fun launchConsumer() {
        val consumerJob = this.consumerJob
        // Keeps at most one active consumer; a cancelled or finished one (for example after stop)
        // is replaced on the next enqueue or start.
        if (consumerJob?.isActive == true) {
            return
        }
        this.consumerJob = scope.launch {
            // Each pass starts at most one upload; the return@withContext statements end the pass
            // early so the next pass re-checks from the highest tier.
            while (true) {
                withContext(this@SEUploadController.dispatcher) {
                    // UNAFFECTED_BY_PARALLELISM items start regardless of how many jobs are
                    // active.
                    val anytime =
                        suspend {
                            this@SEUploadController.uploadNextIf { uploadItem ->
                                uploadItem.uploadStrategy == SEUploadStrategy.UNAFFECTED_BY_PARALLELISM
                            }
                        }
                    if (anytime.invoke()) {
                        return@withContext
                    }

                    // Blocks until fewer than concurrencyLimit INSTANTLY jobs are running; with
                    // the default 4, a fifth INSTANTLY item waits here even if no other jobs run.
                    while (this@SEUploadController.activeJobs.entries
                            .count { (_, activeJob) ->
                                activeJob.uploadItem.uploadStrategy == SEUploadStrategy.INSTANTLY
                            } >= concurrencyLimit
                    ) {
                        delay(200)
                    }

                    if (suspend {
                            this@SEUploadController.uploadNextIf { uploadItem ->
                                uploadItem.uploadStrategy == SEUploadStrategy.INSTANTLY
                            }
                        }.invoke()
                    ) {
                        return@withContext
                    }
                    // EAGERLY and scheduled items need total active jobs below the limit, counting
                    // every strategy.
                    while (this@SEUploadController.activeJobs.size >= concurrencyLimit) {
                        delay(200)
                    }

                    if (suspend {
                            this@SEUploadController.uploadNextIf { uploadItem ->
                                uploadItem.uploadStrategy == SEUploadStrategy.EAGERLY
                            }
                        }.invoke()
                    ) {
                        return@withContext
                    }
                    if (suspend {
                            this@SEUploadController.uploadNextIf { uploadItem ->
                                uploadItem.request in this@SEUploadController.scheduledRequests
                            }
                        }.invoke()
                    ) {
                        return@withContext
                    }

                    // Nothing startable this pass, so the loop idles before scanning again.
                    delay(200)
                }
            }
        }
    }

    private suspend fun uploadNextIf(predicate: (UploadItem<T>) -> Boolean): Boolean {
        return withContext(this@SEUploadController.dispatcher) {
            val nextUploadItem =
                this@SEUploadController.pendingUploads.entries
                    .firstOrNull { (_, pendingRequest) -> predicate(pendingRequest) }

            if (nextUploadItem == null) {
                return@withContext false
            }

            this@SEUploadController.uploadEach(nextUploadItem.value)
            // Removal happens after uploadEach has registered the job in activeJobs, so there is
            // no point where the request sits in neither map.
            this@SEUploadController.pendingUploads.remove(nextUploadItem.key)
            true
        }
    }

    private suspend fun uploadEach(upload: UploadItem<T>) {
        withContext(this@SEUploadController.dispatcher) {
            val uploadRequest = upload.request
            // consumerScope shares the single state thread, which is busy with this block, so the
            // job body cannot run before the activeJobs entry below is written; its later remove
            // therefore always finds that entry.
            val uploadJob = consumerScope.launch {
                runCatching {
                   withContext(SeDispatchers.ioDispatcher) {
                       upload.request.upload()
                   }
                   Unit
                }.onFailure { error ->
                    currentCoroutineContext().ensureActive()
                }.also { requestResult ->
                    val uploadItemWithResult = upload.copy(
                        result = requestResult
                    )
                    // An upload that failed because of cancellation anywhere in its cause chain is
                    // not recorded as success or failure.
                    if (generateSequence(uploadItemWithResult.result?.exceptionOrNull()) { it.cause }
                            .any { it is CancellationException }
                    ) {
                        return@also
                    }
                    if (uploadItemWithResult.result?.isSuccess == true) {
                        this@SEUploadController.deferredUploads[upload.request] = uploadItemWithResult
                        this@SEUploadController.pendingRequests.remove(upload.request)
                    } else {
                        this@SEUploadController.queuedUploads[upload.request] = uploadItemWithResult
                    }
                }

                this@SEUploadController.activeJobs.remove(upload.request)
                this@SEUploadController.scheduledRequests.remove(upload.request)
            }

            // Cleanup for jobs cancelled before their own removals ran; relaunching on
            // consumerScope keeps the mutation on the state thread, since the handler may run on
            // another thread.
            uploadJob.invokeOnCompletion {
                if (uploadRequest in this@SEUploadController.activeJobs ||
                    uploadRequest in this@SEUploadController.scheduledRequests
                ) {
                    consumerScope.launch {
                        this@SEUploadController.activeJobs.remove(uploadRequest)
                        this@SEUploadController.scheduledRequests.remove(uploadRequest)
                    }
                }
            }

            this@SEUploadController.activeJobs[uploadRequest] =
                RequestJob(upload, uploadJob)
        }
    }

    suspend fun cancelRequests(requests: List<T>) {
        withContext(this@SEUploadController.dispatcher) {
            // Removing the request from every collection means a status flow watching it stops
            // polling and it can be enqueued again from scratch.
            requests.forEach { request ->
                this@SEUploadController.requestOrder.remove(request)
                this@SEUploadController.pendingRequests.remove(request)
                this@SEUploadController.scheduledRequests.remove(request)
                this@SEUploadController.deferredUploads.remove(request)
                this@SEUploadController.queuedUploads.remove(request)
                this@SEUploadController.pendingUploads.remove(request)
                this@SEUploadController.activeJobs
                    .remove(request)
                    ?.also {
                        // The cancelled job skips result recording because of the cancellation
                        // checks in uploadEach.
                        it.jobHandle.cancel()
                    }
            }
        }
    }

    /**
     * Pairs the item that was started with its running job, so stop can restore the item to
     * pending and cancel the job.
     */
    data class RequestJob<T : Uploader>(
        val uploadItem: UploadItem<T>,
        val jobHandle: Job
    ) : UploadRequest<T> {
        override val request: T = uploadItem.request

        override fun toString(): String {
            return "RequestJob(item=$uploadItem, job=$jobHandle)"
        }
    }

    sealed class RequestStatus<T : Uploader> {
        abstract val request: T

        data class Started<T : Uploader>(override val request: T) : RequestStatus<T>() {
            override fun toString(): String {
                return "Start(request=$request)"
            }
        }

        data class Succeeded<T : Uploader>(override val request: T) : RequestStatus<T>() {
            override fun toString(): String {
                return "Success(request=$request)"
            }
        }

        data class Failure<T : Uploader>(override val request: T, val cause: Throwable) :
            RequestStatus<T>() {
            override fun toString(): String {
                return "Failure(request=$request, cause=$cause)"
            }
        }
    }

    /**
     * result is null until an attempt finishes, then holds success or the thrown error.
     */
    data class UploadItem<T : Uploader>(
        override val request: T,
        val uploadStrategy: SEUploadStrategy,
        val result: Result<Unit>?,
    ) : UploadRequest<T>

    interface UploadRequest<T : Uploader> {
        val request: T
    }
}
