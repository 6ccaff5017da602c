/*
 * Tracks video uploads for one editor and drives a status bar through observable fields. When the
 * editor's rules ask for instant upload, a coroutine started at construction polls the component
 * uploader every 300 ms. On each change it starts the unfinished uploads, posts each result on the
 * event bus and turns the outcomes into a percent and a final state, which is cleared 3 s later.
 * Separately, the screen can call initVideos and then startSubscribe, and each Rx status from the
 * video uploader recounts that fixed video list. Both paths write the same state and percent
 * fields, and the button handlers call listeners that must be set beforehand.
 */
package com.navercorp.android.fennonia.editor.uploader

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.compose.ValueHolder
import app.document.component.VideoComponent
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The editor key selects the uploader, event bus, document rules and Rx video uploader this model
 * uses.
 */
class VideoUploaderStatusViewModel(
  private val editorKey: EditorKey,
) : ViewModel() {

  /**
   * The polling coroutine; it is replaced on each collectStates call, so only one loop runs at a
   * time.
   */
  private var collectJob: Job? = null
  /**
   * Moves Idle, then Uploaded or Failed when a batch ends, then Idle again 3 s later.
   */
  private val mutableState = MutableStateFlow<UploadState>(UploadState.Idle)

  val states: StateFlow<UploadState> = mutableState.asStateFlow()

  /** The status bar's state (null: no bar) and the share of the batch's uploads that ended. */
  val state = ObservableField<STATE>()
  val uploadProgressPercent = ObservableInt(0)
  private val uploader: SEComponentUploader by lazy { SEEditorRegistry.getUploader(editorKey) }
  private val eventBus: SEEventBus by lazy { EventBusRegistry.getEventBus(editorKey) }
  /**
   * Read once at construction; it gates collectStates and fixes uploadType.
   */
  private val uploadInstantly: Boolean =
    SEEditorRegistry.getCustomSpecs(editorKey).documentRules.shouldUploadInstantly(false)

  /**
   * Placed after every field the polling coroutine reads, since all of them are declared above
   * this block.
   */
  init {
    collectStates()
  }

  /** The media-meta screen's model: its videos go through the Rx video uploader (DIRECT) or wait for the post (DELAYED). */
  enum class UploadType { DIRECT, DELAYED }

  /**
   * Passes the editor key, which a no-argument construction could not supply; the cast holds only
   * when modelClass is this class.
   */
  class Factory(private val editorKey: EditorKey) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VideoUploaderStatusViewModel(editorKey) as T
  }

  val uploadType: UploadType = if (uploadInstantly) UploadType.DIRECT else UploadType.DELAYED
  /**
   * The fixed list the Rx path counts and filters statuses by; initVideos replaces its contents.
   */
  val videos = arrayListOf<VideoComponent>()
  val uploadCount = ObservableInt(0)
  val totalCount = ObservableInt(0)
  val failCount = ObservableInt(0)
  /**
   * Bytes summed from UPLOADED statuses; initVideos does not reset it.
   */
  val uploadFileSize = ObservableField<Long>(0L)
  val totalFileSize = ObservableField<Long>(0L)
  /**
   * Used only by the Rx path, separate from the component uploader the polling loop uses.
   */
  private val videoUploader: SEBaseVideoUploader by lazy { RxVideoUploaderHolder[editorKey] }
  private var statusDisposable: Disposable? = null
  private var completeButtonClickListener: (() -> Unit)? = null
  private var removeButtonClickListener: ((List<VideoComponent>) -> Unit)? = null
  private var retryButtonClickListener: (() -> Unit)? = null

  /** Whether the uploader started an upload since the last result was shown (the result then stays 3 s). */
  var shouldNotifyUploadState: Boolean
    get() = videoUploader.shouldNotifyUploadState
    set(value) {
      // The flag is stored on the video uploader, not in this model.
      videoUploader.shouldNotifyUploadState = value
    }

  fun initVideos(videos: List<VideoComponent>) {
    this.videos.clear()
    this.videos.addAll(videos)
    // A video with no size counts as 0 bytes.
    totalFileSize.set(videos.sumOf { it.fileSize ?: 0L })
    updateCounts()
  }

  /** Counts the videos by their uploader status and sets the bar's state from them. */
  private fun updateCounts() {
    // Statuses are read from the uploader at each call, not cached.
    val statuses = videos.map { videoUploader.getCurrentStatus(it) }
    val completed = statuses.count { it == VideoUploadStatus.COMPLETED }
    val failed = statuses.count { it == VideoUploadStatus.FAIL }
    totalCount.set(videos.size)
    uploadCount.set(completed)
    failCount.set(failed)
    // Integer division floors: 5 videos with 2 completed and 1 failed give 60; an empty list gives
    // 100.
    uploadProgressPercent.set(if (videos.isEmpty()) 100 else (completed + failed) * 100 / videos.size)
    state.set(
      when {
        // RETRY needs every video ended and at least one failure: 2 completed and 1 failed of 3
        // gives RETRY, while one still running gives IN_PROGRESS. An empty list gives COMPLETE.
        failed > 0 && completed + failed == videos.size -> STATE.RETRY
        completed == videos.size -> STATE.COMPLETE
        else -> STATE.IN_PROGRESS
      }
    )
  }

  /** Hands each status of this model's videos to [onStatus] on the main thread, after the counts are updated. */
  fun startSubscribe(onStatus: (VideoUploadStatus) -> Unit) {
    // Disposing first keeps repeated calls from delivering each status twice.
    statusDisposable?.dispose()
    // The filter reads videos at each status, so a later initVideos changes which ids pass.
    statusDisposable = videoUploader.statusPublisher
      .filter { status -> videos.any { it.id == status.id } }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { status ->
        if (status == VideoUploadStatus.UPLOADED) {
          // Only UPLOADED adds bytes, and a status with no size adds 0.
          uploadFileSize.set((uploadFileSize.get() ?: 0L) + (status.fileSize ?: 0L))
        }
        updateCounts()
        onStatus(status)
      }
  }

  fun setCompleteButtonClickListener(listener: () -> Unit) {
    completeButtonClickListener = listener
  }

  fun setRemoveButtonClickListener(listener: (List<VideoComponent>) -> Unit) {
    removeButtonClickListener = listener
  }

  fun setRetryButtonClickListener(listener: () -> Unit) {
    retryButtonClickListener = listener
  }

  fun onRemoveButtonClicked(view: View) {
    // The failed set is computed at click time from current statuses.
    removeButtonClickListener?.invoke(videos.filter { videoUploader.getCurrentStatus(it) == VideoUploadStatus.FAIL })
  }

  /** Uploads the failed videos again. */
  fun onRetryButtonClicked(view: View) {
    val failed = videos.filter { videoUploader.getCurrentStatus(it) == VideoUploadStatus.FAIL }
    // Recounting right after the retry shows any status changes the uploader has already made.
    videoUploader.doUpload(failed)
    updateCounts()
    retryButtonClickListener?.invoke()
  }

  /** For example 1536 gives "1.5KB" and 3145728 gives "3.0MB". */
  fun convertToFileSizeFormat(size: Long): String = when {
    // 1610612736 gives "1.5GB". String.format uses the default locale, so the decimal separator
    // can differ.
    size >= 1024L * 1024 * 1024 -> String.format("%.1fGB", size / (1024.0 * 1024 * 1024))
    size >= 1024L * 1024 -> String.format("%.1fMB", size / (1024.0 * 1024))
    size >= 1024L -> String.format("%.1fKB", size / 1024.0)
    else -> "${size}B"
  }

  override fun onCleared() {
    // The coroutine jobs live in viewModelScope, which is cancelled with the model.
    statusDisposable?.dispose()
  }

  fun collectStates() {
    // In DELAYED mode no polling runs, and the bar fields change only through the Rx path and the
    // buttons.
    if (uploadInstantly.not()) return

    collectJob?.cancel()

    collectJob = viewModelScope.launch {
      // Resets the bar's flow before the new loop's first poll.
      mutableState.emit(UploadState.Idle)

      collectStatesForAllVideos()
    }
  }

  /**
   * Same as collectStates: it cancels the running loop and starts a fresh one.
   */
  fun restartCollecting() {
    collectStates()
  }

  /**
   * The status bar's complete button: the result is put away at once rather than after its 3 s.
   */
  fun onCompleteButtonClicked(view: View) {
    // A batch still waiting out its 3 s later sets Idle and null again.
    mutableState.value = UploadState.Idle
    state.set(null)
    completeButtonClickListener?.invoke()
  }

  suspend fun collectStatesForAllVideos() = withContext(SeDispatchers.mainDispatcher) {
    // Both start empty, so a first poll that finds nothing unfinished starts no batch.
    var previousUploads = emptyList<SEComponentUpload>()
    var previousNotInUploads = emptyList<SEComponentUpload>()
    // This local job is the current batch; it shadows the field, which holds the whole loop.
    var collectJob: Job? = null

    // The loop ends only by cancellation, which it sees at the delay.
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
          // Cancelling the previous batch runs its completion handler, which clears the bar.
          collectJob?.cancel()
          // A child of the withContext scope, so cancelling the loop cancels the batch.
          collectJob = launch {
            launch {
              uploader.controller.startUpload(newUnfinished)
              uploader.statusFor(newUnfinished).collect { event ->
                val isFailure = event is RequestStatus.Failure<*>
                // The flag is true only for a Failure event, and any other event sets it false.
                event.request.file.uploadFailed = isFailure
                eventBus.post(ValueHolder(event.request.file))
              }
            }
            // Runs beside the inner launch, so the batch completes only when both have finished.
            collectUploadProgress(newUnfinished)
          }
          collectJob.invokeOnCompletion {
            // A batch that is cancelled, whether by a newer batch or by the loop, clears the bar
            // instead of showing a result.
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

      // Polling interval between checks of the uploader's lists.
      delay(300)
    }
  }

  /**
   * Counts outcomes until the status flow completes, then shows the result for 3 s.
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
      // With 4 uploads, 1 succeeded and 1 failed gives 50; uploads is never empty here, because
      // the caller checks.
      uploadProgressPercent.set((execute + failure) * 100 / uploads.size)
    }
    delay(300)

    // 3 succeeded and 0 failed gives Uploaded, 2 and 1 gives Failed(1), and no end events gives
    // Idle.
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
    // Cancellation during this wait ends the batch early, and its completion handler clears the
    // bar.
    delay(3000)
    mutableState.emit(UploadState.Idle)
    this.state.set(null)
  }

  /**
   * A null value in state means no bar is shown.
   */
  enum class STATE { IN_PROGRESS, RETRY, COMPLETE }
}
