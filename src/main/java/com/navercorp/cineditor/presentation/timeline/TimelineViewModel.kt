/*
 * Builds timeline thumbnails for one video clip. loadThumbnails creates, starts and keeps a
 * ThumbnailAtlasBuilder. That builder's bitmap and position callbacks are re-posted to the main
 * thread and published through thumbnails and positionLiveData. getThumbnail reads from the kept
 * builder, so it must only be called after loadThumbnails. globalViewModel must be assigned before
 * trimClip is called.
 */
package com.navercorp.cineditor.presentation.timeline

import android.graphics.Bitmap
import com.navercorp.apollo.uisupport.livedata.SingleLiveEvent
import com.navercorp.cineditor.model.media.VideoClip
import com.navercorp.cineditor.presentation.EditViewModel
import executor.AppExecutors
import app.thumbnail.ThumbnailAtlasBuilder
import app.status.BaseViewModel
import kotlin.math.ceil

class TimelineViewModel : BaseViewModel() {
    val thumbnails = SingleLiveEvent<Bitmap>()
    val positionLiveData = SingleLiveEvent<Int>()
    private lateinit var thumbnailLoader: ThumbnailAtlasBuilder
    lateinit var globalViewModel: EditViewModel
    var selectedPosition: Int = 0

    private fun runOnUiThread(function: () -> Unit) {
        AppExecutors.mainThread().execute { function() }
    }

    fun getThumbnail(index: Int): Bitmap = thumbnailLoader.getThumbnail(index)
    fun divideCeil(dividend: Int, divisor: Int) = ceil(dividend.toDouble() / divisor).toInt()

    fun loadThumbnails(thumbWidth: Int, timelineWidth: Int, clip: VideoClip) {
        // Gives enough thumbnails to cover the whole timeline, rounding up. For example, a
        // 1000-pixel timeline with 300-pixel thumbnails gives 4.
        val thumbCount = divideCeil(timelineWidth, thumbWidth)

        val completeWithBitmap: (Bitmap) -> Unit = { bitmap -> runOnUiThread { thumbnails.setValue(bitmap) } }
        val completeWithPosition: (Int) -> Unit = { position -> runOnUiThread { positionLiveData.setValue(position) } }

        // thumbWidth is passed as both width and height, so the thumbnails are square.
        ThumbnailAtlasBuilder(clip.fileUri, thumbWidth, thumbWidth, clip.totalDuration.toInt(), thumbCount, completeWithBitmap, completeWithPosition)
                .apply { start() }
                .also { thumbnailLoader = it }
    }

    fun trimClip(clip: VideoClip, start: Long, end: Long) {
        globalViewModel.media.mediaTrack?.trimTimelineClip(clip, start, end)
    }
}
