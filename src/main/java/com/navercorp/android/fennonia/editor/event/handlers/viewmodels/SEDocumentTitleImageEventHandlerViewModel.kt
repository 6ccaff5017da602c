/*
 * Turns a gallery picker result into an ImageComponent for a document title image and publishes
 * progress through uiState as ExtractState values. extractImage cancels any earlier job and
 * launches a new one. Local media are filtered and converted directly, while a box image is built
 * from its URL and waits for the uploader to report a non-Started status. Completion handlers on a
 * cancelled job enqueue a component with the uploader, and only the job still held in extractJob
 * sets Cancelled.
 */
package com.navercorp.android.fennonia.editor.event.handlers.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.document.component.ImageComponent
import app.editor.state.ImageErrorState
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.exception.SEImageXcamException
import com.navercorp.android.fennonia.commons.extfunc.isStringUriReadable
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.ImageExifUtils
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import com.navercorp.fennonia.core.getContext
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.uploader.SEUploadController
import com.navercorp.fennonia.uploader.SEUploadStrategy
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import coroutine.EditorCoroutineContexts
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class SEDocumentTitleImageEventHandlerViewModel(
    private val editorKey: EditorKey,
) : ViewModel() {
    /**
     * None is the initial state and the value reset restores; Successful carries the built
     * component.
     */
    sealed interface ExtractState {
        /**
         * 추출 허가 상태 정의 어떠한 진행 단계도 없음
         */
        data object None : ExtractState

        /**
         * 문서 이미지 추출 중
         */
        data object InProgress : ExtractState

        /**
         * 추출 허가 성공
         */
        data class Successful(val image: ImageComponent) : ExtractState

        /**
         * 추출 허가 실패
         */
        data object Failure : ExtractState

        /**
         * 추출 허가 취소
         */
        data object Cancelled : ExtractState
    }

    /**
     * Both are looked up from their registries by editorKey on every call rather than cached.
     */
    private fun resolveEventBus(): SEEventBus = EventBusRegistry.getEventBus(editorKey)
    private fun resolveUploader(): SEComponentUploader = SEEditorRegistry.getUploader(editorKey)

    /**
     * 현재 진행 중인 추출 작업
     */
    private var extractJob: Job? = null


    private var imageComponent: ImageComponent? = null

    private val mutableState: MutableStateFlow<ExtractState> = MutableStateFlow(ExtractState.None)
    val uiState: StateFlow<ExtractState> = mutableState.asStateFlow()


    /**
     * Cancelling runs the completion handler registered in extractImage, which may move the state
     * to Cancelled.
     */
    fun cancelExtraction() {
        extractJob?.cancel()
    }


    /**
     * 선택된 이미지를 추출한다.
     *
     * 이 때, 추출이 취소될 경우, 이미지 업로드를 시작할 수 있도록 컴포넌트를 Uploader에 전달한다.
     */
    fun extractImage(result: GalleryPickerResultContract.Result) {
        // Cancelling the previous job runs its completion handler; only the current job reports
        // Cancelled.
        extractJob?.cancel()
        // The job runs in the editor's coroutine context; its reference is stored so later calls
        // and the completion handler can identify it.
        extractJob = viewModelScope.launch(context = EditorCoroutineContexts.forEditor(editorKey)) {
            mutableState.update { ExtractState.InProgress }

            // runCatching also catches CancellationException, so ensureActive in onFailure
            // rethrows it when the job was cancelled, keeping cancellation from being posted or
            // logged as an error.
            val image = runCatching {
                // Any other result type yields null and therefore ends in Failure.
                when (result) {
                    is GalleryPickerResultContract.Result.MediaHolder -> buildImageComponent(result.mediaList)
                    is GalleryPickerResultContract.Result.MyBoxImage -> loadMyBoxImage(result)
                    else -> null
                }
            }
                .onFailure { e ->
                    currentCoroutineContext().ensureActive()

                    (e.cause as? SEImageXcamException)
                        ?.let { xcamException ->
                            resolveEventBus().post(ImageErrorState(listOf(xcamException)))
                        }
                        ?: SEOneLogger.errorThrowable(
                            tag = "SEDocumentTitleImageEventHandlerViewModel.extractImage",
                            throwable = e,
                            report = true,
                        )
                }
                .getOrNull()

            // A thrown exception and a null result both reach the Failure branch.
            image?.let { created ->
                mutableState.update { ExtractState.Successful(created) }
            } ?: run { // 이미지를 만들지 못 했을 경우
                mutableState.update { ExtractState.Failure }
            }
        }
            .apply {
                // The handler runs on completion, so it launches a new coroutine in viewModelScope
                // to update state and enqueue.
                invokeOnCompletion { throwable ->
                    if (throwable is CancellationException) {
                        viewModelScope.launch {
                            // The identity check means a job replaced by a newer extractImage call
                            // does not overwrite the newer job's state.
                            if (extractJob === this@apply) {
                                mutableState.update { ExtractState.Cancelled }
                            }
                            resolveUploader().enqueueComponent(imageComponent ?: return@launch)
                        }
                    }
                }
            }
    }

    fun reset() {
        mutableState.update { ExtractState.None }
    }

    /**
     * Keeps media whose path is readable and, for images, has an image MIME type; any exception
     * drops that entry. With [unreadable, readable image], the second entry is used. If none
     * remain, first throws, which extractImage turns into Failure.
     */
    private fun buildImageComponent(medias: List<Media>): ImageComponent {
        return medias
            .filter { media ->
                try {
                    val path = media.path
                        .takeIf { isStringUriReadable(it, context = getContext()) }
                        ?: return@filter false
                    // Non-image media pass once their path is readable.
                    !(media.isImage() && !ImageExifUtils.isImageMimeType(path))
                } catch (e: Exception) {
                    false
                }
            }
            .first()
            .let { uri ->
                SEImageComponentFactory.createFromMedia(
                    gallery = uri,
                    key = editorKey,
                ).getOrThrow()
            }
    }


    /**
     * Switches to the main dispatcher before building and uploading the remote image.
     */
    private suspend fun loadMyBoxImage(image: GalleryPickerResultContract.Result.MyBoxImage): ImageComponent =
        withContext(context = SeDispatchers.mainDispatcher) {
            // Only the first entry of images is used, and the first value of that pair is the
            // URL.
            loadRemoteImage(
                url = image.images.first().first,
                lineKey = "ncloud",
            )
        }


    private suspend fun loadRemoteImage(lineKey: String, url: String): ImageComponent {
        val image = SEImageComponentFactory.createWithOrigin(
            originUrl = url,
            originSrcFrom = lineKey,
        ).getOrThrow()

        // If extraction is cancelled while this function waits on the upload, this handler
        // enqueues the built image again, so the upload can still start.
        extractJob?.apply {
            invokeOnCompletion { throwable ->
                if (throwable is CancellationException) {
                    viewModelScope.launch {
                        resolveUploader().enqueueComponent(image)
                    }
                }
            }
        }

        // The returned flow reports the status of the upload request.
        val requests = resolveUploader().enqueueComponent(
            component = image,
            strategy = SEUploadStrategy.UNAFFECTED_BY_PARALLELISM,
        )

        // Started statuses are skipped, so this suspends until the first other status arrives.
        val first = requests.filterNot { it is SEUploadController.RequestStatus.Started<*> }
            .first()

        // Rethrowing sends the failure to runCatching in extractImage, which posts ImageErrorState
        // when the cause is an SEImageXcamException.
        if (first is SEUploadController.RequestStatus.Failure<*>) {
            throw first.cause
        }

        // Returns the component held by the upload request, not the locally built image.
        return first.request.component
    }
}
