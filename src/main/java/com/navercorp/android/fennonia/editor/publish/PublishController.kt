package com.navercorp.android.fennonia.editor.publish

import app.document.component.ImageComponent
import app.document.component.VideoComponent
import app.editor.state.UploadResult
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.document.component.UnknownComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.ImageContainer
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.editor.EditorListener
import com.navercorp.android.fennonia.editor.SEEditorDocumentRepository
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.SERepresentImageHandler
import com.navercorp.android.fennonia.editor.utils.isCollabEnabled
import com.navercorp.fennonia.collab.base.SECollabRegistry
import com.navercorp.fennonia.collab.base.SECollabViewModel
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.uploader.SEUploadStrategy
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Publishes one editor's document: uploads the components still local (with the editor's
 * uploader, LAZILY queued requests started now), reports progress and failures to the
 * [EditorListener], and hands it the document JSON once every upload has succeeded (or, with
 * removeComponentIfFailed, without the failed components).
 */
class PublishController(
    val editorKey: EditorKey,
    internal val documentRepository: SEEditorDocumentRepository,
    private val representImageHandler: SERepresentImageHandler,
) {
    internal var listener: EditorListener? = null
        private set
    internal val eventBus: SEEventBus = EventBusRegistry.getEventBus(editorKey)
    private val uploader: SEComponentUploader = SEEditorRegistry.getUploader(editorKey)
    private var job: Job? = null

    /**
     * Each invocation builds a new scope on the main dispatcher rather than sharing one.
     */
    private val coroutineScope = { CoroutineScope(SeDispatchers.mainDispatcher) }

    internal fun getRepository(): SEEditorDocumentRepository = documentRepository

    internal fun getUploader(): SEComponentUploader = uploader

    internal fun getComponents(target: Class<out Component>): List<Component> =
        documentRepository.components.filter { target.isInstance(it) }

    /** True while a publish started here is still uploading or writing the document. */
    fun isBusy(): Boolean = job?.isActive == true

    fun startPublishing(listener: EditorListener) = publish(listener)

    /**
     * A publish already running is cancelled first. The listener is kept until [reset].
     */
    @JvmOverloads
    fun publish(
        listener: EditorListener,
        removeComponentIfFailed: Boolean = false,
        fillEmptyVideoMeta: Boolean = true,
    ) {
        this.listener = listener
        job?.cancel()
        job = coroutineScope().launch {
            uploadLocalFiles(listener, null, removeComponentIfFailed, fillEmptyVideoMeta)
        }
    }

    /** Stops the running publish; uploads already queued are pushed back to the lazy queue. */
    fun cancel() {
        job?.cancel()
        job = null
        CoroutineScope(SeDispatchers.ioDispatcher).launch { cancelFileUpload(null) }
    }

    fun reset() {
        listener = null
    }

    private suspend fun beforePublishing() {
        // Nothing happens when no listener is attached.
        listener?.beforePublishing(editorKey)
    }

    private suspend fun updateProgress(started: Int, total: Int, failedCount: Int,
                                       successCount: Int) {
        // Counts are forwarded unchanged, and nothing is sent without a listener.
        listener?.onUploadProgress(editorKey, started, total, failedCount, successCount)
    }

    internal suspend fun reportProgress(
        listener: EditorListener,
        requestCount: Int,
        totalCount: Int,
        successCount: Int,
        failureCount: Int,
    ) = withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
        updateProgress(requestCount, totalCount, failureCount, successCount)
    }

    /** A succeeded component drops a failure mark left by an earlier attempt. */
    internal fun markUploaded(component: Component) {
        (component as? UploadableComponent)?.uploadFailed = false
    }

    internal fun buildUploadError(component: Component, error: Throwable): SEComponentUploadException =
        error as? SEComponentUploadException
            ?: SEComponentUploadException(component, SEComponentUploadException.UploadErrorCase.UploadFailure, error)

    /** The images whose upload the Xcam filter refused, each with its component and exception. */
    private fun reportXcamFailures(
        failedByXcam: List<Pair<Component, SEComponentUploadException>>,
        listener: EditorListener?,
    ) {
        val images = failedByXcam.flatMap { (component, exception) ->
            val items = when (component) {
                is ImageComponent -> listOf(component)
                is ImageContainer -> component.images
                else -> emptyList()
            }
            items.mapNotNull { image ->
                (image.imageXcamException ?: exception.cause as? SEImageXcamException)
                    ?.let { Triple(image, component, it) }
            }
        }
        listener?.onImagesFailedByXcamFilter(images)
    }

    private suspend fun generateDocumentResult(
        uploadSuccessful: Boolean,
        failed: List<Pair<Component, SEComponentUploadException>>,
        allComponents: List<Component>,
        fillEmptyVideoMeta: Boolean
    ) {
        if (uploadSuccessful) {
            listener?.let {
                // Only view models of the components being published are checked, so other components
                // cannot block publishing.
                val vmsOfComponentsToUpload = getRepository()
                    .getViewModels()
                    .filter { vm ->
                        allComponents.contains(vm.component)
                    }
                val state = it.checkDocumentState(vmsOfComponentsToUpload)
                // -1 means no state error; any other value is forwarded and no JSON is generated.
                if (state != -1) {
                    // document is not in a publishable state
                    it.onDocumentStateError(state)
                } else {
                    it.onPublishableDocument(
                        editorKey,
                        getRepository().toJsonWithReplaceComponents(
                            allComponents,
                            fillEmptyVideoMeta
                        ).asJsonObject,
                        fillEmptyVideoMeta
                    )
                }
            }
            // Posted whenever uploads succeed, even if the state check failed or no listener is set.
            eventBus.post(UploadResult.Constants())
        } else {
            // With an empty failure list, a generic UploadFailure is reported with a count of 0.
            listener?.onUploadError(
                editorKey,
                failed.firstOrNull()?.second
                    ?: SEComponentUploadException(
                        UnknownComponent(),
                        SEComponentUploadException.UploadErrorCase.UploadFailure,
                        null
                    ),
                failed.size
            )
        }
    }

    private suspend fun maybePostUploadFailedEvent(
        failedByNonXcam: List<Pair<Component, SEComponentUploadException>>,
        failedByXcam: List<Pair<Component, SEComponentUploadException>>
    ) {
        if (failedByNonXcam.isNotEmpty()) {
            listener?.onUploadComponentsFailed(failedByNonXcam)
        }
        if (failedByXcam.isNotEmpty()) {
            reportXcamFailures(failedByXcam, listener)
        }
        // The listener gets only non-Xcam failures, but the event always carries both lists, even when
        // both are empty.
        val result = failedByNonXcam + failedByXcam
        eventBus.post(UploadResult.UploadFailures(result))
    }

    /**
     * Uploads pending uploadable components (only those of `target`'s class when given), reports
     * progress on the main dispatcher, waits for collaboration to settle, then passes every result
     * to finishUploads.
     */
    private suspend fun uploadLocalFiles(
        listener: EditorListener?,
        target: Class<out Component>? = null,
        removeComponentIfFailed: Boolean = false,
        fillEmptyVideoMeta: Boolean = false,
    ) = coroutineScope {
        listener?.let {
            withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
                beforePublishing()
            }
        }
        // Runs beside the upload; coroutineScope still waits for it before returning.
        launch { representImageHandler.getRepresentativeViewModels() }

        val components = documentRepository.components.toList()

        // local uploads
        val uploadedComponents = mutableListOf<Component>()
        val failed = mutableListOf<Pair<Component, SEComponentUploadException>>()
        val targetClass = target ?: Component::class.java
        val notUploadedComponents = components.asSequence()
            .filterIsInstance(targetClass)
            .filter { it is UploadableComponent && !it.checkUploaded() }
            .toList()

        // Progress denominator; with 3 pending, successes report 1/3, 2/3, 3/3, and failures do not
        // advance the count.
        val uploadableTotal = notUploadedComponents.size

        uploader.enqueueComponents(
            notUploadedComponents,
            uploadStrategy = SEUploadStrategy.LAZILY,
        )
        uploader.startUpload(notUploadedComponents).collect(
            UploadResultCollector(Ref.IntRef(), listener, this@PublishController, uploadableTotal,
                uploadedComponents, failed)
        )

        // 업로드 대상이었지만 실패한 video는 비디오 문서 정보를 말고 포스팅하기 위해 empty meta를 만든다.
        val failedComponents = components.asSequence()
            .filterIsInstance<UploadableComponent>()
            .filterNot { it.checkUploaded() }
            .filterNot { item -> uploadedComponents.any { it.id == item.component.id } }

        // The sequence is lazy, so checkUploaded() is read here, after the upload flow has completed.
        // It scans every uploadable component, not only those of the target class. With
        // fillEmptyVideoMeta, a failed video is published with the empty meta that it writes.
        failedComponents.forEach { component ->
            when (component) {
                is VideoComponent -> if (fillEmptyVideoMeta) {
                    failed.removeAll { it.first.id == component.id }
                }
                else -> logPass()
            }
        }

        // Wait for the collaboration state and placeholder before finishing
        val collabViewModel =
            if (isCollabEnabled(editorKey) && notUploadedComponents.isNotEmpty()) {
                SECollabRegistry.INSTANCE.getViewModel(editorKey)
            } else {
                null
            }
        collabViewModel?.apply {
            // Skipped when collaboration is off or nothing was pending. Otherwise it waits for the
            // state to pass Uploading, pauses 100 ms, then waits for the placeholder to clear.
            state.first { it > SECollabViewModel.State.UPLOADING }
            delay(100)
            placeholder.first { !it }
        }

        UploadFinishedHandler(this@PublishController, target, removeComponentIfFailed, fillEmptyVideoMeta,
            components, failed)(this)
    }

    /**
     * Failures the Xcam filter caused go to the listener as images; without
     * removeComponentIfFailed any failure stops the publish with onUploadError.
     */
    internal suspend fun finishUploads(
        target: Class<out Component>?,
        removeComponentIfFailed: Boolean,
        fillEmptyVideoMeta: Boolean,
        components: List<Component>,
        failed: List<Pair<Component, SEComponentUploadException>>,
    ) = withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
        val (failedByXcam, failedByNonXcam) = failed.partition { it.second.cause is SEImageXcamException }
        maybePostUploadFailedEvent(failedByNonXcam, failedByXcam)
        if (target != null) setComponents(target)
        val published = if (removeComponentIfFailed) {
            val isFailed = FailedComponentFilter(failed)
            components.filterNot { it is UploadableComponent && isFailed(it) }
        } else {
            components
        }
        generateDocumentResult(failed.isEmpty() || removeComponentIfFailed, failed, published, fillEmptyVideoMeta)
    }
}
