/*
 * Turns gallery picker results into editor components and publishes each outcome through one
 * StateFlow of UploadState. extractMedias branches on the kind of result. Local media are
 * validated and built into image or video components. Cloud-drive videos become video components
 * straight away. Cloud-drive images are copied through the uploader in pairs, with
 * RemoteCopyProgress emitted along the way. Group images become separate images or one
 * ImageGroupComponent. A Finished state can be flagged to ask for media metadata, and
 * handleMediaMetaResult later publishes the kept components. copyDeferred, shared by
 * copyRemoteImage and cancelCopy, tracks the copy that is running, and resetState returns the flow
 * to None.
 */
package com.navercorp.android.fennonia.editor.event.handlers.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.document.component.ImageComponent
import app.document.component.ImageGroupComponent
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.isStringUriReadable
import com.navercorp.android.fennonia.commons.util.ImageExifUtils
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEVideoComponentFactory
import com.navercorp.android.fennonia.editor.videometa.VideoMetaResultContract
import com.navercorp.fennonia.core.getContext
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.uploader.SEUploadController
import com.navercorp.fennonia.uploader.SEUploadStrategy
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadRequest
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import coroutine.EditorCoroutineContexts
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

/**
 * Holds the upload state for one editor; editorKey selects the specs, configs and uploader that
 * every step reads from SEEditorRegistry.
 */
class SEGalleryEventHandlerViewModel(private val editorKey: EditorKey) : ViewModel() {
    private val mutableState = MutableStateFlow<UploadState>(UploadState.None)
    val state: StateFlow<UploadState> = mutableState.asStateFlow()

    /**
     * These are getters, not cached fields, so each access looks the value up in the registry
     * again for editorKey.
     */
    private val customSpecs: SEEditorCustomSpecs get() = SEEditorRegistry.getCustomSpecs(editorKey)
    private val customSpecSource: EditorConfigs get() = SEEditorRegistry.getEditorConfigs(editorKey)
    private val uploader: SEComponentUploader get() = SEEditorRegistry.getUploader(editorKey)

    /**
     * Points at the most recent remote copy only, because copyRemoteImage replaces it each time a
     * copy starts.
     */
    private var copyDeferred: Deferred<UploadState.Finished>? = null

    /**
     * Publishes kept components with InsertPosition.Add and needMediaMeta false, so they are not
     * sent back for another metadata request.
     */
    fun handleMediaMetaResult(result: VideoMetaResultContract.Result): Job {
        return viewModelScope.launch {
            // Removed components have their uploads cancelled before the kept ones are
            // published.
            result.getRemovedComponents()
                .takeIf { it.isNotEmpty() }
                ?.let { uploader.cancelComponents(it) }

            // If nothing was kept, the coroutine returns without touching the state, so the
            // previous state stays published.
            val comps = result.getKeptComponents()
                .takeIf { it.isNotEmpty() }
                ?: return@launch

            mutableState.value = UploadState.Finished(
                request = InsertPosition.Add,
                successful = comps,
                failures = emptyList(),
                needMediaMeta = false,
            )
        }
    }

    /**
     * Observers see None again, so a repeated identical Finished value can still count as a change
     * afterwards.
     */
    fun resetState() {
        mutableState.value = UploadState.None
    }

    /**
     * extractMedias 처리 중 각각의 media가 스마트에디터에 들어갈 수 있는 파일인지 검증한다.
     * 검증 중에 예외가 발생하면 false를 반환한다.
     */
    private fun isValidMedia(media: Media): Boolean {
        return try {
            // An unreadable path returns false before any MIME check, and an exception thrown
            // anywhere in the check also gives false.
            val filePath = media.path.takeIf { isStringUriReadable(it, getContext()) }
                ?: return false

            if (media.isImage()) {
                ImageExifUtils.isImageMimeType(filePath)
            } else {
                // Non-image media pass once their path is readable; any further checks for videos
                // happen in SEVideoComponentFactory.
                true
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 진행 중인 원격 이미지 복사를 취소한다.
     */
    fun cancelCopy() {
        copyDeferred?.cancel()
    }

    fun extractMedias(
        result: GalleryPickerResultContract.Result,
        request: InsertPosition,
    ): Job {
        // Runs in the editor's coroutine context; the helpers switch to the main dispatcher
        // themselves where they need it.
        return viewModelScope.launch(EditorCoroutineContexts.forEditor(editorKey)) {
            val newState = when (result) {
                is GalleryPickerResultContract.Result.MediaHolder -> {
                    extractMediasFromGallery(
                        itemList = result.mediaList,
                        request = request,
                    )
                }

                is GalleryPickerResultContract.Result.MyBoxImage -> {
                    extractImagesFromNCloud(
                        image = result,
                        request = request,
                    )
                }

                is GalleryPickerResultContract.Result.MyBoxVideo -> {
                    extractVideosFromNCloud(
                        video = result,
                        request = request,
                    )
                }

                is GalleryPickerResultContract.Result.GroupImage -> {
                    extractGroupImage(
                        image = result,
                        request = request,
                    )
                }

                else -> return@launch
            }

            // Only a Finished state can get the metadata flag. For example, an Add result that
            // holds one video, with instant upload on, is published with needMediaMeta true, while
            // Cancelled passes through as it is.
            mutableState.value = when {
                newState !is UploadState.Finished -> newState
                needMediaMeta(newState) -> newState.copy(needMediaMeta = true)
                else -> newState
            }
        }
    }

    private suspend fun extractVideosFromNCloud(
        video: GalleryPickerResultContract.Result.MyBoxVideo,
        request: InsertPosition,
    ) = withContext(SeDispatchers.mainDispatcher) {
        // Videos from the drive need no copy step, so they go straight into Finished, carrying the
        // drive URI and the same size in both size fields.
        val videos = video.files.map { file ->
            VideoComponent().apply {
                _NdrivePath = file.fileUri
                _originalFileSize = file.fileSize
                fileSize = file.fileSize
                internalResource = true
            }
        }

        UploadState.Finished(
            request = request,
            successful = videos,
            failures = emptyList(),
            needMediaMeta = false
        )
    }

    private suspend fun extractImagesFromNCloud(
        image: GalleryPickerResultContract.Result.MyBoxImage,
        request: InsertPosition,
    ) = withContext(SeDispatchers.mainDispatcher) {
        // mapNotNull silently drops images whose component could not be created, so they appear in
        // neither the successes nor the failures.
        val imgComponents = image.images
            .mapNotNull { (url, size) ->
                SEImageComponentFactory
                    .createWithOrigin(
                        originUrl = url,
                        originSrcFrom = "ncloud",
                    )
                    .getOrNull()
                    ?.also {
                        it._originalFileSize = size
                        it.fileSize = size
                    }
            }

        // The state returned from here can be Cancelled as well as Finished, which is why this
        // function has no declared Finished type.
        copyRemoteImage(
            request = request,
            components = imgComponents,
        )
    }

    private suspend fun extractGroupImage(
        image: GalleryPickerResultContract.Result.GroupImage,
        request: InsertPosition,
    ): UploadState = withContext(SeDispatchers.mainDispatcher) {
        // Without image rules no component is created and the pick ends as Cancelled.
        val eventRules = customSpecs.imageRules ?: return@withContext UploadState.Cancelled
        val layoutType = image.layout

        val imgComponents = mutableListOf<ImageComponent>()
        val failures = mutableListOf<Throwable>()

        // Each cell is built on its own and failures are collected, so one bad cell does not stop
        // the others.
        for (item in image.cellItems) {
            // For example, a widthRatio of 0.5 gives widthPercentage 50.0, while 0.0 leaves it
            // null.
            SEImageComponentFactory.createFromGroupItem(
                event = item,
                specs = customSpecs,
                configs = customSpecSource,
            ).onFailure {
                failures += it
            }.onSuccess {
                // 셀의 너비 비율이 있을 때만 퍼센트로 지정한다.
                it.widthPercentage = (item.widthRatio * 100).takeIf { item.widthRatio > 0.0 }
                it.updateDisplayFormat(null)
                imgComponents += it
            }
        }

        // When every cell fails, the result is a Finished state with an empty successful list and
        // all the failures, not Cancelled.
        if (imgComponents.isEmpty()) {
            return@withContext UploadState.Finished(
                request = request,
                successful = emptyList(),
                failures = failures,
                needMediaMeta = false,
            )
        }

        // A layout of -1 keeps the images as separate components; 0 makes a collage group and any
        // other value makes a slide group, using the default content mode from the image rules.
        val components = if (layoutType == -1) {
            imgComponents
        } else {
            ImageGroupComponent().apply {
                layout = if (layoutType == 0) "collage" else "slide"
                images = imgComponents
                contentMode = eventRules.groupImageDefaultContentMode.value
            }.let(::listOf)
        }

        UploadState.Finished(
            request = request,
            successful = components,
            failures = failures,
            needMediaMeta = false,
        )
    }

    /**
     * 갤러리에서 선택한 미디어를 이미지/동영상 컴포넌트로 변환해 Finished에 담아서 반환한다.
     * @param itemList 이미지/동영상 컴포넌트로 변환할 미디어 아이템
     * @param request 삽입 위치
     */
    private suspend fun extractMediasFromGallery(
        itemList: List<Media>,
        request: InsertPosition,
    ): UploadState.Finished {
        val successfuls = mutableListOf<Component>()
        val failures = mutableListOf<Throwable>()

        // Components keep the order of itemList; media that are neither image nor video are
        // skipped without adding a failure.
        for (media in itemList) {
            if (!isValidMedia(media)) {
                // Failures that came from validation carry only this generic message, not the
                // reason the media failed.
                failures += IllegalStateException("invalid file")
                continue
            }

            if (media.isImage()) {
                SEImageComponentFactory
                    .createFromMedia(
                        gallery = media,
                        key = editorKey,
                    )
                    .onFailure {
                        failures += it
                    }
                    .onSuccess {
                        it.updateDisplayFormat(null)
                        successfuls += it
                    }
            } else if (media.isVideo()) {
                // An exception from the video factory is recorded as a failure instead of ending
                // the loop.
                runCatching {
                    SEVideoComponentFactory.of(
                        context = getContext(),
                        media = media,
                        configs = customSpecSource,
                        rules = customSpecs.videoRules,
                    ).also { successfuls += it }
                }.getOrElse { e -> failures += e }
            }
        }

        return UploadState.Finished(
            request = request,
            successful = successfuls,
            failures = failures,
            needMediaMeta = false,
        )
    }

    /**
     * 원격 이미지들을 복사한다.
     * 복사가 실패하거나 취소되면 그에 맞는 상태를 반환한다.
     */
    private suspend fun copyRemoteImage(
        request: InsertPosition,
        components: List<ImageComponent>,
    ): UploadState = withContext(SeDispatchers.mainDispatcher) { supervisorScope {
        // Cancelling the previous copy first keeps at most one copy running, so cancelCopy always
        // reaches the current one.
        copyDeferred?.cancel()
        // supervisorScope keeps a failing child from cancelling this scope, so the exception
        // reaches runCatching through await instead.
        val copyAsync = async {
            copyComponents(
                components = components,
                request = request,
            )
        }
        copyDeferred = copyAsync

        // On any exception the uploader cancels all components. A cancellation maps to Cancelled;
        // any other error fills failures with one copy of the same exception per component, so a
        // network error while copying 3 images gives 3 entries.
        runCatching {
            copyAsync.await()
        }.getOrElse { exc ->
            uploader.cancelComponents(components)
            when (exc) {
                is CancellationException -> UploadState.Cancelled
                else -> UploadState.Finished(
                    request = request,
                    successful = emptyList(),
                    failures = components.map { exc },
                    needMediaMeta = false,
                )
            }
        }
    } }

    /**
     * 컴포넌트들을 2개씩 나누어 업로드한다.
     */
    private suspend fun copyComponents(
        components: List<ImageComponent>,
        request: InsertPosition,
    ): UploadState.Finished {
        // total covers every component across all chunks, so 5 images report progress from 1/5 to
        // 5/5.
        val total = components.size
        var start = 0

        val uploadedComps = mutableListOf<SEComponentUploadRequest<ImageComponent>>()
        val failures = mutableListOf<Throwable>()

        // The chunks are enqueued one after another, because collect suspends until the flow for a
        // chunk completes; 5 images run as chunks of 2, 2 and 1.
        components.chunked(2).forEach { chunked ->
            uploader
                .enqueueComponents(
                    list = chunked,
                    uploadStrategy = SEUploadStrategy.UNAFFECTED_BY_PARALLELISM,
                ).collect { status ->
                    when (status) {
                        is SEUploadController.RequestStatus.Started<*> -> {
                            // 시작된 요청 수로 진행 상황을 UI에 표시한다.
                            start += 1
                            // Progress states are published while extractMedias is still running,
                            // and its final assignment overwrites the last of them.
                            mutableState.value = UploadState.RemoteCopyProgress(
                                request = request,
                                started = start,
                                total = total,
                            )
                        }

                        is SEUploadController.RequestStatus.Succeeded<*> -> {
                            // Successes are stored in the order their Succeeded events arrive,
                            // which is not guaranteed to match the input order.
                            uploadedComps += (status.request)
                        }

                        is SEUploadController.RequestStatus.Failure<*> -> {
                            // An SEImageXcamException wrapped inside an SEComponentUploadException
                            // is unwrapped; any other cause is stored as it is.
                            failures += ((status.cause as? SEComponentUploadException)?.cause as? SEImageXcamException)
                                ?: status.cause
                        }
                    }
                }
        }

        return UploadState.Finished(
            request = request,
            successful = uploadedComps.map { it.component },
            failures = failures,
            needMediaMeta = false,
        )
    }

    /**
     * All three conditions must hold: an Add insert, instant upload enabled by the document rules,
     * and at least one video among the successes.
     */
    private fun needMediaMeta(state: UploadState.Finished): Boolean {
        return state.request == InsertPosition.Add &&
            customSpecs.documentRules.shouldUploadInstantly(isFromPausedClick = false) &&
            state.successful.any { it is VideoComponent }
    }

    /**
     * Add means the components are added as new ones; Replace carries the target position to put
     * them at.
     */
    sealed interface InsertPosition {
        data object Add : InsertPosition

        data class Replace(val targetPosition: Int) : InsertPosition
    }

    /**
     * None is the resting state, RemoteCopyProgress appears only during a cloud-drive image copy,
     * and Finished or Cancelled ends an extraction.
     */
    sealed interface UploadState {
        data object None : UploadState

        /**
         * A single Finished state can hold both successes and failures at once.
         */
        data class Finished(
            val request: InsertPosition,
            val successful: List<Component>,
            val failures: List<Throwable>,
            val needMediaMeta: Boolean = false,
        ) : UploadState

        /**
         * started counts the Started events received so far, not completed copies.
         */
        data class RemoteCopyProgress(
            val request: InsertPosition,
            val started: Int,
            val total: Int,
        ) : UploadState

        data object Cancelled : UploadState
    }
}
