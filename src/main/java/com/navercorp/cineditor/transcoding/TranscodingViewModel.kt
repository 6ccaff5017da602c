/*
 * Checks a chosen video and transcodes it off the main thread when needed, reporting each outcome
 * through stateLiveData. validationCheckAndTranscoding resets the state to Idle, then launches the
 * internal check on Dispatchers.Default. The internal check asks the VideoTranscoder for a
 * VideoInfo and posts either an error, the info, or progress states. A transcodable video is
 * transcoded, and its output is sent back through the same check with support required. All error
 * states share the one ERROR holder, whose type is overwritten before each post.
 */
package com.navercorp.cineditor.transcoding

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.status.BaseViewModel
import com.navercorp.apollo.uisupport.livedata.SingleLiveEvent
import com.navercorp.cineditor.common.config.Configuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TranscodingViewModel(
    private val transcodingManager: VideoTranscoder
) : BaseViewModel() {

    internal val stateLiveData = SingleLiveEvent<BaseHolder>()

    /**
     * Set only after a transcode succeeds and never cleared when a new check starts, so it can
     * still hold an earlier run's output.
     */
    var outputUri: Uri? = null

    fun cancelCoroutines() {
        // Cancels the scope's own job, so any later launch from validationCheckAndTranscoding
        // starts cancelled and its body never runs.
        viewModelScope.coroutineContext.cancel()
    }

    private suspend fun internalValidationCheckAndTranscoding(
        fileUri: String,
        outputDirName: String,
        minDurationMs: Long,
        checkSupport: Boolean = false,
    ) {
        val uri = Uri.parse(fileUri)
        val videoInfo = transcodingManager.getVideoInfo(
            uri,
            Configuration.getDeviceCheck()
        )

        // A negative duration, such as the unfilled default of -1, is not rejected here. With
        // minDurationMs 3000, a duration of 2500 fails and 3000 passes.
        if (videoInfo.durationMs in 0 until minDurationMs) {
            ERROR.type = ERROR.Type.VIDEO_LENGTH_TOO_SHORT
            stateLiveData.postValue(ERROR)
            return
        }

        // This is true only on the recursive call. A transcoded output that is still TRANSCODABLE
        // is then reported as NOT_SUPPORTED rather than transcoded again, which keeps recursion to
        // one level.
        if (checkSupport && videoInfo.supportType != VideoInfo.SupportType.SUPPORT) {
            ERROR.type = ERROR.Type.NOT_SUPPORTED
            stateLiveData.postValue(ERROR)
            return
        }

        when (videoInfo.supportType) {
            VideoInfo.SupportType.SUPPORT -> {
                CurrentVideoInfo.videoInfo = videoInfo
                stateLiveData.postValue(CurrentVideoInfo)
            }
            VideoInfo.SupportType.TRANSCODABLE -> {
                stateLiveData.postValue(Completed.INSTANCE)
                try {
                    val outputUri = transcodingManager.transcodeVideo(
                        videoInfo,
                        outputDirName,
                        function = { progress ->
                            Progress.progress = progress
                            stateLiveData.postValue(Progress.INSTANCE)
                        },
                    )

                    this.outputUri = outputUri
                    // The transcoded file must now be fully supported
                    internalValidationCheckAndTranscoding(
                        fileUri = outputUri.toString(),
                        outputDirName = outputDirName,
                        minDurationMs = minDurationMs,
                        checkSupport = true,
                    )
                } catch (e: Exception) {
                    ERROR.type = ERROR.Type.UNKNOWN
                    stateLiveData.postValue(ERROR)
                }
            }
            VideoInfo.SupportType.UNSUPPORTED -> {
                ERROR.type = ERROR.Type.NOT_SUPPORTED
                stateLiveData.postValue(ERROR)
            }
            VideoInfo.SupportType.UNKNOWN -> {
                // 트랜스 코딩이 가능한지 불가능한지가 결정나지 않으면 UNKNOWN 상태
                ERROR.type = ERROR.Type.UNKNOWN
                stateLiveData.postValue(ERROR)
            }
        }
    }

    fun validationCheckAndTranscoding(
        fileUri: String,
        outputDirName: String,
        minDurationMs: Long,
    ) {
        stateLiveData.value = Idle.INSTANCE

        viewModelScope.launch(Dispatchers.Default) {
            internalValidationCheckAndTranscoding(
                fileUri,
                outputDirName,
                minDurationMs,
            )
        }
    }
}
