/*
 * Keeps the preview screen's sticker placement and encoding-limit checks for an edit session whose
 * shared EditViewModel arrives through initialize. updateStickerLayout fixes the sticker's edge
 * margins once from the video size. On every call it then rescales the sticker to the surface,
 * re-anchors it by those margins and clamps it. Sticker x and y are fractions of the surface, with
 * y placing the bottom edge measured up from the bottom. Seek and update events are debounced
 * before their live events are cleared.
 */
package com.navercorp.cineditor.presentation.preview

import app.status.BaseViewModel
import com.navercorp.apollo.uisupport.extension.bind
import com.navercorp.apollo.uisupport.livedata.SingleLiveEvent
import com.navercorp.cineditor.domain.base.SchedulerProvider
import com.navercorp.cineditor.model.AspectRatio
import com.navercorp.cineditor.model.sticker.StickerClip
import com.navercorp.cineditor.presentation.EditViewModel
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

class PreviewViewModel(
    private val schedulerProvider: SchedulerProvider,
) : BaseViewModel() {
    // Distances of a sticker from its nearest horizontal and vertical surface edges.
    class Margins {
        var left: Float? = null
        var right: Float? = null
        var top: Float? = null
        var bottom: Float? = null
    }

    /**
     * Set only by initialize, which must run before maxFileSize or checkEncodingLimits, or this
     * lateinit read throws.
     */
    lateinit var globalViewModel: EditViewModel

    var aspectRatio: AspectRatio? = null

    /**
     * Null until the first updateStickerLayout call, then reused, so later calls keep the sticker
     * at the same distance from the edges it was nearest to.
     */
    var margins: Margins? = null

    var enabled = true
    var interactive = true
    var selectedSticker: StickerClip? = null
    var pendingSticker: StickerClip? = null

    val maxFileSize get() = globalViewModel.configuration.maxFileByteSize

    val seekSubject: Subject<Unit> = PublishSubject.create()
    val updateSubject: Subject<Unit> = PublishSubject.create()

    var stateLiveData = SingleLiveEvent<Boolean>()
    var refreshLiveData = SingleLiveEvent<Unit>()
    var durationErrorLiveData = SingleLiveEvent<Unit>()
    var sizeErrorLiveData = SingleLiveEvent<Unit>()

    fun initialize(globalViewModel: EditViewModel) {
        this.globalViewModel = globalViewModel

        // stateLiveData is cleared only after 1300 ms pass with no new seek event, so a burst of
        // seeks collapses into one clear.
        seekSubject.debounce(1300, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                stateLiveData.clear()
            }, {})
            .bind(this)

        updateSubject.debounce(1300, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                refreshLiveData.clear()
            }, {})
            .bind(this)
    }

    fun updateStickerLayout(
        sticker: StickerClip,
        videoWidth: Int,
        videoHeight: Int,
        surfaceWidth: Int,
        surfaceHeight: Int
    ) {
        if (margins == null) {
            margins = computeMargins(sticker, videoWidth, videoHeight)
        }

        scaleStickerToFit(sticker, surfaceWidth, surfaceHeight)
        // Scaling runs first so the right and top margins use the new sticker size, and clamping
        // runs last so it has the final say.
        applyMargins(sticker, margins!!, surfaceWidth, surfaceHeight)
        clampSticker(sticker, surfaceWidth, surfaceHeight)
    }

    private fun applyMargins(
        sticker: StickerClip,
        margins: Margins,
        width: Int,
        height: Int
    ) {
        // Example: left 40 on a 400 wide surface gives x 0.1. computeMargins sets only one of left
        // and right, but if both were set the right branch would win.
        margins.left?.let {
            val ml = it
            sticker.x = ml / width
        }
        margins.right?.let {
            val mr = it
            sticker.x = (width - mr - sticker.width) / width
        }
        margins.top?.let {
            val mt = it
            // With the top edge mt pixels down, the bottom edge sits at mt plus height. Example:
            // mt 20, height 80, surface 400 gives y 0.75.
            sticker.y = 1 - (mt + sticker.height) / height
        }
        margins.bottom?.let {
            val mb = it
            // Reduces to mb over height. Example: mb 40 on 400 gives y 0.1.
            sticker.y = 1 - (height - mb) / height
        }
    }

    private fun clampSticker(sticker: StickerClip, width: Int, height: Int) {
        val widthInt = sticker.width.toInt()
        val heightInt = sticker.height.toInt()
        val x = sticker.x * width
        // Pixel position of the sticker's top edge, measured down from the top of the surface.
        val y: Float = (1 - sticker.y) * height - sticker.height

        // Allows at most about half the sticker off each side. Example: surface 400, sticker 100,
        // x at -60 is below -50, so x becomes -0.125.
        if (x < -(widthInt / 2)) {
            sticker.x = -sticker.width / 2f / width
        } else if (x > width - (widthInt / 2)) {
            sticker.x = 1 - sticker.width / 2f / width
        }

        if (y < -(heightInt / 2)) {
            sticker.y = 1 - sticker.height / 2f / height
        } else if (y > height - (heightInt / 2)) {
            sticker.y = -sticker.height / 2f / height
        }
    }

    private fun scaleStickerToFit(
        sticker: StickerClip,
        surfaceWidth: Int,
        surfaceHeight: Int
    ) {
        val reservedWidth = surfaceWidth - PreviewSignTouchLayout.edgeMargin * 2
        val reservedHeight = surfaceHeight - PreviewSignTouchLayout.edgeMargin * 2

        // A width overflow takes precedence over a height overflow, and 0 means the sticker
        // already fits. Example: reserved width 300, origin width 600 gives a scale of 0.5. The
        // same factor is then applied to both axes.
        val scaleX = if (sticker.width > reservedWidth) {
            reservedWidth / (sticker.originWidth)
        } else if (sticker.height > reservedHeight) {
            reservedHeight / (sticker.originHeight)
        } else 0f

        if (scaleX > 0) {
            sticker.scaleX = scaleX
            val scaleY = sticker.scaleY
            if (scaleY != scaleX) {
                sticker.y += (scaleY - scaleX)
                sticker.scaleY = scaleX
            }
        }
    }

    private fun computeMargins(
        sticker: StickerClip,
        width: Int,
        height: Int
    ): Margins {
        val margins = Margins()
        // The sticker centre is compared with these integer halves so that each axis keeps its
        // nearer edge. Example: width 400, x 0.1, sticker 100 gives centre 90, so left becomes 40.
        val dividerX = (width / 2)
        val dividerY = (height / 2)

        val x = sticker.x * width + sticker.width / 2
        val y = (1 - sticker.y) * height - sticker.height + sticker.height / 2

        if (x < dividerX) {
            margins.left = sticker.x * width
        } else {
            margins.right = width - (sticker.x * width + sticker.width)
        }
        if (y < dividerY) {
            margins.top = (1 - sticker.y) * height - sticker.height
        } else {
            margins.bottom = height - ((1 - sticker.y) * height - sticker.height + sticker.height)
        }
        return margins
    }

    fun checkEncodingLimits(totalFileSize: Long): Boolean {
        val estimationFileSize = globalViewModel.media.approximateEncodingFileByteSize
        val maxDuration = globalViewModel.configuration.maxDurationMs
        val videoLength = globalViewModel.media.totalDuration
        // The first failing check decides which live event is cleared. The result is true only
        // when all three checks pass.
        return when {
            maxDuration < videoLength -> {
                durationErrorLiveData.clear()
                false
            }
            maxFileSize < estimationFileSize -> {
                durationErrorLiveData.clear()
                false
            }
            totalFileSize < estimationFileSize -> {
                sizeErrorLiveData.clear()
                false
            }
            else -> true
        }
    }

}
