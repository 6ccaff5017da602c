/*
 * Turns document components into upload requests through the uploader and runs them on one shared
 * SEUploadController, whose queues and active-job map hold all state these methods read and
 * change. Starting or enqueueing builds requests, hands them to the controller, and returns a
 * status flow for exactly those requests. With forceReupload, enqueueing first pairs new
 * components with older requests of the same id, copies finished upload data across, cancels the
 * old requests, and carries video upload info and chunks into the new ones. Cancel methods put
 * active lazy jobs back in the queue, while the query helpers filter controller lists by component
 * id.
 */
package com.navercorp.fennonia.uploader.fennonia

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.fennonia.uploader.SEUploadController
import com.navercorp.fennonia.uploader.SEUploadStrategy
import app.document.component.VideoComponent
import kotlinx.coroutines.flow.Flow

/**
 * Uploads [Component] instances through an [SEUploadController] and provides
 * operations to enqueue, query status, cancel, and remove uploads.
 *
 * @property uploader Source of the upload requests for the components.
 * @property controller Underlying controller that manages the upload queue.
 */
class SEComponentUploader(
    concurrencyLimit: Int = 4,
    private val uploader: FennoNiaUploader,
) {

    /**
     * All methods of this class share this controller's state. It is public, so callers can also
     * change that state directly.
     */
    val controller = SEUploadController<SEComponentUploadRequest<*>>(concurrencyLimit)

    /**
     * Asks the uploader to build requests for the given list, casts them to the element type, and
     * returns whatever the performer produces from them. The cast holds only if the uploader
     * returns requests typed for the components it was given.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T : Component, R> runWithRequests(
        list: List<T>,
        performer: suspend (requests: List<SEComponentUploadRequest<T>>) -> R,
    ): R = (uploader.uploadComponents(list) as List<SEComponentUploadRequest<T>>)
        .let { performer(it) }

    suspend fun <T : Component> startUpload(
        component: T
    ): Flow<SEUploadController.RequestStatus<SEComponentUploadRequest<T>>> = startUpload(listOf(component))

    /**
     * Requests are handed to the controller first, and then the status flow for those same request
     * objects is returned.
     */
    suspend fun <T : Component> startUpload(
        list: List<T>
    ): Flow<SEUploadController.RequestStatus<SEComponentUploadRequest<T>>> = runWithRequests(list) { requests ->
        controller.startUpload(requests)
        statusFor(requests)
    }

    /**
     * The controller's flow is typed with its own request type, so it is cast back to the caller's
     * request type T.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : SEComponentUploadRequest<*>> statusFor(requests: List<T>): Flow<SEUploadController.RequestStatus<T>> =
        controller.statusFor(requests) as Flow<SEUploadController.RequestStatus<T>>

    /**
     * Delegates straight to the controller.
     */
    fun stop() = controller.stop()

    /**
     * Active jobs that use the LAZILY strategy are cancelled and then enqueued again with LAZILY.
     * They go back into the queue instead of being dropped. Active jobs with any other strategy
     * are left running.
     */
    suspend fun cancelAll() {
        // The toList call reads the whole map into a list before cancelRequests is called.
        val uploadingRequests = controller.activeJobMap.asSequence()
            .filter { it.value.uploadItem.uploadStrategy == SEUploadStrategy.LAZILY }
            .map { it.value.uploadItem.request }
            .toList()

        if (uploadingRequests.isEmpty()) return

        controller.cancelRequests(requests = uploadingRequests)
        controller.enqueueRequests(uploadingRequests, SEUploadStrategy.LAZILY)
    }

    suspend fun <T : Component> cancelComponent(component: T) {
        cancelComponents(listOf(component))
    }

    /**
     * Works like cancelAll but only on active lazy jobs whose component id matches one in the
     * list. Matching is by id, not by instance. For example, with active lazy jobs for ids "x" and
     * "y" and one component "x", only "x" is cancelled and requeued.
     */
    suspend fun <T : Component> cancelComponents(components: List<T>) {
        val needsCanceling = controller.activeJobMap.values.asSequence()
            .filter { it.uploadItem.uploadStrategy == SEUploadStrategy.LAZILY }
            .map { it.uploadItem.request }
            .filter { request -> components.any { component -> request.component.id == component.id } }
            .toList()

        if (needsCanceling.isEmpty()) return

        controller.cancelRequests(requests = needsCanceling)
        controller.enqueueRequests(needsCanceling, SEUploadStrategy.LAZILY)
    }

    suspend fun <T : Component> enqueueComponent(
        component: T,
        strategy: SEUploadStrategy = SEUploadStrategy.LAZILY,
        forceReupload: Boolean = false,
    ): Flow<SEUploadController.RequestStatus<SEComponentUploadRequest<T>>> = enqueueComponents(
        listOf(component),
        strategy,
        forceReupload,
    )

    suspend fun <T : Component> enqueueComponents(
        list: List<T>,
        uploadStrategy: SEUploadStrategy = SEUploadStrategy.LAZILY,
        forceReupload: Boolean = false
    ): Flow<SEUploadController.RequestStatus<SEComponentUploadRequest<T>>> {
        // Check if there were any requests that can copy their uploaded data
        val conflictedRequests = if (forceReupload) findConflictedRequestsAndCopyData(list) else emptyMap()

        // Keeps deferred requests whose matching component is an UploadableComponent that reports
        // it is not yet uploaded. A component that is not uploadable, or is already uploaded,
        // evaluates to false, and its deferred request stays queued.
        val deferredRequestsToClear = list.let(::deferredMatching)
            .filter { request ->
                list.find { it.id == request.component.id }
                    ?.let { it as? UploadableComponent }
                    ?.let { !it.checkUploaded() }
                    ?: false
            }

        // Old conflicting requests and stale deferred ones are cancelled before the new requests
        // are built and enqueued.
        controller.cancelRequests(conflictedRequests.values.map { it.oldRequest } + deferredRequestsToClear)

        return runWithRequests(list) { requests ->
            // Copy uploaded data from the conflicted requests
            requests.filterIsInstance<SEVideoUploadRequest>()
                .takeIf { it.isNotEmpty() }
                ?.let { copyVideoUploadData(it, conflictedRequests) }

            // Enqueueing happens after the video data copy, so new video requests already carry
            // the cached upload info and chunks when the controller receives them.
            controller.enqueueRequests(requests, uploadStrategy)
            statusFor(requests)
        }
    }

    private fun copyVideoUploadData(
        requests: List<SEVideoUploadRequest>,
        uploadableRequestMap: Map<String, ConflictedRequest>,
    ) {
        // Requests with no video request stored under their component id keep their own upload
        // info and chunks.
        requests.forEach { request ->
            val cachedData = uploadableRequestMap[request.component.id]
                ?.oldRequest as? SEVideoUploadRequest ?: return@forEach

            // Upload info and uploaded chunks are always taken together from the same old request.
            request.cachedUploadInfo = cachedData.cachedUploadInfo
            request.uploadedChunks = cachedData.uploadedChunks
        }
    }

    /**
     * Walks the controller's request order and pairs each request with the listed component of the
     * same id. The map is keyed by component id, so if several old requests share an id, the last
     * one in request order is kept.
     */
    private fun <T : Component> findConflictedRequestsAndCopyData(list: List<T>): Map<String, ConflictedRequest> =
        list.associateBy { it.id }.let { idToComponent ->
            controller.listRequestOrder().asSequence()
                .mapNotNull { req -> ConflictedRequest.create(idToComponent[req.component.id] as? UploadableComponent, req) }
                // Keyed by the new component's id; uploaded data is copied over where possible
                .associateBy { item ->
                    if (item.oldRequest.component is VideoComponent || item.oldRequest.uploadableComponent.checkUploaded()) {
                        // Data is copied only when the old component is a VideoComponent or has
                        // already finished uploading.
                        item.copyUploadedData()
                    }
                    item.newComponent.component.id
                }
        }

    data class ConflictedRequest(
        val newComponent: UploadableComponent,
        val oldRequest: SEComponentUploadRequest<*>
    ) {

        companion object {

            /**
             * Returns a pair only when both values are present, their ids match, and they are
             * different component instances. The same instance has nothing to copy from itself.
             */
            fun create(
                newComponent: UploadableComponent?,
                request: SEComponentUploadRequest<*>?,
            ): ConflictedRequest? {
                if (!(newComponent != null && request != null)) {
                    return null
                }

                if (newComponent.component.id != request.component.id) {
                    return null
                }

                if (newComponent.component === request.component) {
                    return null
                }

                return ConflictedRequest(newComponent, request)
            }
        }

        /**
         * Copies from the old request's uploadable component into the new component.
         */
        fun copyUploadedData(): Unit = newComponent.copyUploadedDataFrom(oldRequest.uploadableComponent)
    }

    /**
     * Keeps the controller's request order and returns only requests whose component id appears in
     * the list. An empty list yields an empty result. For example, order [a, b, c] with list [c,
     * a] gives [a, c].
     */
    fun <T : Component> requestOrderMatching(list: List<T>): List<SEComponentUploadRequest<T>> =
        controller.listRequestOrder().mapNotNull { request ->
            list.takeIf { it.isNotEmpty() }
                ?.find { it.id == request.component.id }
                ?.let {
                    @Suppress("UNCHECKED_CAST")
                    request as SEComponentUploadRequest<T>
                }
        }

    /**
     * Delegates straight to the controller.
     */
    fun queuedUploads(): List<SEComponentUploadRequest<*>> = controller.listQueuedUploads()

    /**
     * Same id filter as requestOrderMatching, applied to queued uploads and in their order.
     */
    fun <T : Component> queuedMatching(list: List<T>): List<SEComponentUploadRequest<T>> =
        queuedUploads().mapNotNull { request ->
            list.takeIf { it.isNotEmpty() }
                ?.find { it.id == request.component.id }
                ?.let {
                    @Suppress("UNCHECKED_CAST")
                    request as SEComponentUploadRequest<T>
                }
        }

    fun pendingUploads() = controller.listPendingUploads()

    /**
     * Same id filter, applied to pending uploads.
     */
    fun <T : Component> pendingUploadsMatching(list: List<T>): List<SEComponentUploadRequest<T>> =
        pendingUploads().mapNotNull { request ->
            list.takeIf { it.isNotEmpty() }
                ?.find { it.id == request.component.id }
                ?.let {
                    @Suppress("UNCHECKED_CAST")
                    request as SEComponentUploadRequest<T>
                }
        }

    fun deferredUploads() = controller.listDeferredUploads()

    /**
     * Same id filter, applied to deferred uploads. enqueueComponents uses it to find deferred
     * requests that should be cleared.
     */
    fun <T : Component> deferredMatching(list: List<T>): List<SEComponentUploadRequest<T>> =
        deferredUploads().mapNotNull { request ->
            list.takeIf { it.isNotEmpty() }
                ?.find { it.id == request.component.id }
                ?.let {
                    @Suppress("UNCHECKED_CAST")
                    request as SEComponentUploadRequest<T>
                }
        }

    fun pendingRequests(): List<SEComponentUploadRequest<*>> = controller.listPendingRequests()

    /**
     * Same id filter, applied to pending requests.
     */
    fun <T : Component> pendingRequestsMatching(list: List<T>): List<SEComponentUploadRequest<T>> =
        pendingRequests().mapNotNull { request ->
            list.takeIf { it.isNotEmpty() }
                ?.find { it.id == request.component.id }
                ?.let {
                    @Suppress("UNCHECKED_CAST")
                    request as SEComponentUploadRequest<T>
                }
        }

    fun activeRequests() = controller.listActiveRequests()

    /**
     * Same id filter, applied to active requests.
     */
    fun <T : Component> activeRequestsMatching(list: List<T>): List<SEComponentUploadRequest<T>> =
        activeRequests().mapNotNull { request ->
            list.takeIf { it.isNotEmpty() }
                ?.find { it.id == request.component.id }
                ?.let {
                    @Suppress("UNCHECKED_CAST")
                    request as SEComponentUploadRequest<T>
                }
        }

    suspend fun <T : Component> removeComponent(component: T) = removeComponents(listOf(component))

    /**
     * Builds requests for the list through the uploader and passes them straight to
     * cancelRequests. Unlike cancelComponents, nothing is enqueued again.
     */
    suspend fun <T : Component> removeComponents(list: List<T>) {
        uploader.uploadComponents(list)
            .let { controller.cancelRequests(it) }
    }
}
