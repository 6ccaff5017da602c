package com.navercorp.android.fennonia.editor.uploader

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.ValueHolder
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.videometa.model.UploadState
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.uploader.SEUploadController.RequestStatus
import com.navercorp.fennonia.uploader.fennonia.SEComponentUpload
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoUploaderStatusViewModel(
  private val editorKey: EditorKey,
) : ViewModel() {

  private var collectJob: Job? = null
  private val mutableState = MutableStateFlow<UploadState>(UploadState.Idle)

  val states: StateFlow<UploadState> = mutableState.asStateFlow()

  /** The status bar's state (null: no bar) and the share of the batch's uploads that ended. */
  val state = ObservableField<STATE>()
  val uploadProgressPercent = ObservableInt(0)
  private val uploader: SEComponentUploader by lazy { SEEditorRegistry.getUploader(editorKey) }
  private val eventBus: SEEventBus by lazy { EventBusRegistry.getEventBus(editorKey) }
  private val uploadInstantly: Boolean =
    SEEditorRegistry.getCustomSpecs(editorKey).documentRules.shouldUploadInstantly(false)

  init {
    collectStates()
  }

  fun collectStates() {
    // Set once at construction; when false, no polling ever runs.
    if (uploadInstantly.not()) return

    collectJob?.cancel()

    collectJob = viewModelScope.launch {
      mutableState.emit(UploadState.Idle)

      collectStatesForAllVideos()
    }
  }

  fun restartCollecting() {
    collectStates()
  }

  /**
   * The status bar's complete button: the result is put away at once rather than after its 3 s.
   */
  fun onCompleteButtonClicked(view: View) {
    mutableState.value = UploadState.Idle
    state.set(null)
  }

  /**
   * Polls on the main dispatcher every 300 ms and never returns; it stops only when the enclosing
   * scope is cancelled.
   */
  suspend fun collectStatesForAllVideos() = withContext(SeDispatchers.mainDispatcher) {
    var previousUploads = emptyList<SEComponentUpload>()
    var previousNotInUploads = emptyList<SEComponentUpload>()
    var collectJob: Job? = null

    while (true) {
      val newUnfinished = uploader.controller.listRequestOrder()
        .filterIsInstance<SEComponentUpload>()
        .filter { it.file.checkUploaded().not() }
      val allUploads = (uploader.queuedUploads() + uploader.pendingUploads() + uploader.deferredUploads())
        .filterIsInstance<SEComponentUpload>()
        .filter { it.file.checkUploaded().not() }

      // newUnfinished 에만 있고, 업로더의 queued/pending/deferred 목록에는 없는 업로드
      val notInUploads = newUnfinished.minus(allUploads.toSet())

      // Work restarts only when the unfinished order or the set missing from those upload lists
      // changes. Lists are compared in order, so a reordering also restarts.
      if (previousUploads != newUnfinished || previousNotInUploads != notInUploads) {
        previousUploads = newUnfinished
        previousNotInUploads = notInUploads

        if (newUnfinished.isNotEmpty()) {
          // The previous batch is cancelled first so only one batch posts events and emits state
          // at a time.
          collectJob?.cancel()
          collectJob = launch {
            launch {
              uploader.controller.startUpload(newUnfinished)
              uploader.statusFor(newUnfinished).collect { event ->
                val isFailure = event is RequestStatus.Failure<*>
                // Any non-failure event clears an earlier failed flag on the same file.
                event.request.file.uploadFailed = isFailure
                eventBus.post(ValueHolder(event.request.file))
              }
            }
            collectUploadProgress(newUnfinished)
          }
          // A superseded or cleared batch resets the banner to Idle, so a stale Uploaded or Failed
          // result is not left showing.
          collectJob.invokeOnCompletion {
            if (it is CancellationException) {
              mutableState.value = UploadState.Idle
              state.set(null)
            }
          }
        } else if (newUnfinished.isNotEmpty()) {
          val unstartableItems = uploader.queuedMatching(newUnfinished.map { it.file })
          if (unstartableItems.isEmpty() && collectJob != null) {
            collectJob?.cancel()
          }
        }
      }

      delay(300)
    }
  }

  /**
   * Counts terminal events, then shows the result for 3 s before Idle. For example, 2 succeeded
   * and 1 failed gives Failed(1); no terminal events gives Idle.
   */
  suspend fun collectUploadProgress(uploads: List<SEComponentUpload>) {
    var execute = 0
    var failure = 0
    uploadProgressPercent.set(0)
    state.set(STATE.IN_PROGRESS)
    uploader.controller.startUpload(uploads)
    uploader.statusFor(uploads).collect { value ->
      when (value) {
        is RequestStatus.Started<*> -> logPass()
        is RequestStatus.Succeeded<*> -> execute++
        is RequestStatus.Failure<*> -> failure++
      }
      uploadProgressPercent.set((execute + failure) * 100 / uploads.size)
    }
    delay(300)

    val state = when {
      execute == 0 && failure == 0 -> UploadState.Idle
      failure == 0 -> UploadState.Uploaded
      else -> UploadState.Failed(failure)
    }
    mutableState.emit(state)
    this.state.set(
      when (state) {
        UploadState.Idle -> null
        UploadState.Uploaded -> STATE.COMPLETE
        else -> STATE.RETRY
      }
    )
    delay(3000)
    mutableState.emit(UploadState.Idle)
    this.state.set(null)
  }

  enum class STATE { IN_PROGRESS, RETRY, COMPLETE }
}
