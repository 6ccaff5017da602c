/*
 * Holds GIF editor state across screens: the chosen input source, the decoded bitmaps and a lazily
 * created GifEditor. On construction it picks a start route (video part selector, image decoding
 * or camera) and stores the resulting Job. Navigation and toast requests go out through a buffered
 * channel exposed as eventFlow. requestEditor waits on that job before building the editor from
 * the collected bitmaps, and oldReleaseMethod drops both so that the next request starts the route
 * again.
 */
package com.navercorp.fennonia.gifeditor

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import app.image.BitmapUtils
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.fennonia.gifeditor.config.SEGifEditorRules
import com.navercorp.fennonia.gifeditor.editor.GifEditor
import event.GifEditorEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.LoadingFragmentDirections

class SEGifEditorViewModel(
    val rules: SEGifEditorRules,
    val videoPath: String?,
    val imagePaths: ArrayList<String>?,
    @ColorInt val frameDelay: Int
): ViewModel() {

    /**
     * Buffered so events sent during init, before any collector exists, are held until the UI
     * collects eventFlow; receiveAsFlow hands each event to a single collector.
     */
    private val events: Channel<GifEditorEvent> = Channel(Channel.BUFFERED)
    val eventFlow: Flow<GifEditorEvent> = events.receiveAsFlow()

    /**
     * Job for the current start route; on the video and camera routes it is only the event-send
     * job, so joining it waits for the send, not for the user.
     */
    private var processingJob: Job? = null
    var editor: GifEditor? = null
        private set

    /**
     * Filled by processImages on the main dispatcher and handed to GifEditor when requestEditor
     * creates it.
     */
    val bitmaps: MutableList<Bitmap> = mutableListOf()

    fun addBitmap(bitmap: Bitmap) {
        bitmaps.add(bitmap)
    }

    init {
        // A video path wins: when both a video path and image paths are given, only the video
        // route runs.
        processingJob = if(videoPath != null) { // 동영상을 선택하였다면, 선택기로 이동
            sendChangeDestinationEvent(
                LoadingFragmentDirections.toVideoPartSelector()
            )
        } else if(!imagePaths.isNullOrEmpty()) { // 이미지를 선택하였다면, 비트맵을 처리
            processImages(imagePaths)
        } else {
            sendChangeDestinationEvent(
                LoadingFragmentDirections.toCameraFragment()
            )
        }
    }

    /** 이미지를 비트맵으로 변환한 뒤, 에디터 페이지로 이동한다 */
    fun processImages(imagePaths: ArrayList<String>): Job {
        // Decoding and scaling run on the IO dispatcher, then each bitmap is added on the main
        // dispatcher, the same one where requestEditor clears the list.
        return viewModelScope.launch(SeDispatchers.ioDispatcher) {
            try {
                // Both map steps are eager, so every image is decoded and scaled before any is
                // added; a single failing path leaves bitmaps untouched and shows the failure
                // toast instead.
                imagePaths.map { imagePath -> BitmapUtils.decodeRotatedBitmap(imagePath) }
                    .map { BitmapUtils.scaleToMaxDimension(it) }
                    .forEach {
                        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
                            bitmaps.add(it)
                        }
                    }

                sendChangeDestinationEvent(
                    LoadingFragmentDirections.toEditorFragment()
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancellation, from oldReleaseMethod or from the scope being
                // cleared, is not reported as a failed edit.
                throw e
            } catch (e: Exception) {
                sendFinishingToastEvent(CommonResources.string.gp_popup_message_photo_edit_failed)
            }
        }
    }

    suspend fun requestEditor(): GifEditor {
        return withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            // Null only after oldReleaseMethod has run; the start route is chosen again the same
            // way as in init, with stale bitmaps cleared before decoding.
            if (processingJob == null) {
                processingJob = if(videoPath != null) {
                    sendChangeDestinationEvent(
                        LoadingFragmentDirections.toVideoPartSelector()
                    )
                } else if(!imagePaths.isNullOrEmpty()) {
                    bitmaps.clear()
                    processImages(imagePaths)
                } else {
                    sendChangeDestinationEvent(
                        LoadingFragmentDirections.toCameraFragment()
                    )
                }
            }

            // Suspends until the images are added or the event is sent; a job that was already
            // cancelled returns at once.
            processingJob?.join()

            // The editor is created once and cached, so later calls return the same instance until
            // oldReleaseMethod clears it.
            return@withContext editor ?: GifEditor(bitmaps, frameDelay)
                .also {
                    editor = it
                }
        }
    }

    fun sendChangeDestinationEvent(
        destination: NavDirections,
        options: NavOptions? = null
    ): Job {
        // send suspends only when the channel buffer is full.
        return viewModelScope.launch {
            events.send(
                GifEditorEvent.ChangeDestination(
                    destination = destination,
                    navOptions = options
                )
            )
        }
    }

    fun sendFinishingToastEvent(message: Int): Job {
        return viewModelScope.launch {
            events.send(
                GifEditorEvent.ShowToast(
                    resId = message
                )
            )
        }
    }

    /**
     * Resets the state so the next requestEditor reruns the start route and builds a new editor;
     * bitmaps are not cleared here, only before decoding on the image route.
     */
    fun oldReleaseMethod() {
        editor = null
        processingJob?.cancel()
        processingJob = null
    }
}
