/*
 * Lets the user change the shared EditViewModel's crop transform, aspect ratio and zoom-guide flag
 * while a crop menu is open. attachGlobalViewModel must run first: it snapshots the global crop
 * filter and first sticker clip. isConfirmNeeded compares those snapshots with the live global
 * values, and isMenuOpen writes them back. setCropTransform and applyCropEvent change the global
 * filter, never the snapshot. The zoom guide follows the global lockLive flag, which cancel and
 * confirm both clear.
 */
package com.navercorp.cineditor.presentation.menu.crop

import analytics.EventLogger
import app.ui.menu.BaseGlobalViewModelFragment
import com.navercorp.apollo.uisupport.extension.bind
import com.navercorp.cineditor.domain.base.SchedulerProvider
import com.navercorp.cineditor.model.AspectRatio
import com.navercorp.cineditor.model.etc.CropEvent
import com.navercorp.cineditor.model.filter.CropSolidColorBGFilter
import com.navercorp.cineditor.model.sticker.StickerClip
import com.navercorp.cineditor.presentation.EditViewModel
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class CropMenuViewModel(
    private val schedulerProvider: SchedulerProvider
) : BaseGlobalViewModelFragment() {
    var cropFilter: CropSolidColorBGFilter? = null
    var stickerClip: StickerClip? = null

    override fun onCancelMenu() {
        EventLogger.MovEditLog.logRtCancel()
        hideZoomGuide()
        super.onCancelMenu()
    }

    override fun onConfirmMenu() {
        EventLogger.MovEditLog.logRtConfirm()
        hideZoomGuide()
        super.onConfirmMenu()
    }

    override fun attachGlobalViewModel(globalViewModel: EditViewModel) {
        super.attachGlobalViewModel(globalViewModel)

        // Copied so that later setCropTransform calls on the global filter leave this snapshot
        // unchanged; null if the global view model has no crop filter.
        this.cropFilter = globalViewModel.cropFilter?.copy()
        // Null when there is no first sticker clip. isMenuOpen then leaves the sticker track
        // empty.
        this.stickerClip = globalViewModel.getFirstStickerClip()?.copy()
    }

    override fun isConfirmNeeded(): Boolean {
        // True when either snapshot no longer equals the current global value, for example after
        // setCropTransform changed the global filter's scale.
        return cropFilter != globalViewModel.cropFilter
            || stickerClip != globalViewModel.stickerClip.value
    }

    override fun isTrackingEnabled(): Boolean = true

    // Restores the crop settings and sticker saved when the global view model was attached.
    override fun isMenuOpen(): Boolean {
        cropFilter?.let { filter ->
            globalViewModel.setAspectRatio(filter.aspectRatio)
            setCropTransform(
                scale = filter.scale,
                translateX = filter.translateX,
                translateY = filter.translateY
            )
        }

        // Swaps the track's clips for the one snapshot clip. Nothing changes if the track or its
        // clip list is null.
        globalViewModel.media.stickerTrack?.stickerClips?.let { stickerClips ->
            stickerClips.clear()
            stickerClip?.let { stickerClips.add(it) }
        }

        // Always reports false after restoring.
        return false
    }

    fun hideZoomGuide() {
        globalViewModel.lockLive.value = false
    }

    fun setCropTransform(scale: Float, translateX: Float, translateY: Float) {
        // Does nothing when the global view model holds no crop filter.
        globalViewModel.cropFilter?.let { filter ->
            filter.scale = scale
            filter.translateX = translateX
            filter.translateY = translateY
        }
    }

    fun applyCropEvent(cropEvent: CropEvent) {
        setCropTransform(
            scale = cropEvent.scale,
            translateX = cropEvent.translateX,
            translateY = cropEvent.translateY
        )
    }

    fun onAspectRatioSelected(aspectRatio: AspectRatio) {
        globalViewModel.setAspectRatio(aspectRatio)
        showZoomGuideIfNeed()
    }

    // Shows the zoom guide only once and hides it again after five seconds.
    fun showZoomGuideIfNeed() {
        // The flag is stored on the global view model, so once it is set, later calls return here.
        if (globalViewModel.modified) {
            return
        }

        globalViewModel.modified = true

        globalViewModel.lockLive.value = true

        // Waits on the computation scheduler and clears the flag on the ui scheduler. Errors are
        // ignored by the empty handler, and bind(this) attaches the subscription to this view
        // model.
        Observable.timer(5L, TimeUnit.SECONDS)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                globalViewModel.lockLive.value = false
            }, {}).bind(this)
    }
}
