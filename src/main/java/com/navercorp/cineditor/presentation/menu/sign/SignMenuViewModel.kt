/*
 * Manages a menu that attaches at most one sticker clip, picked from a gallery, to the shared
 * editor's sticker track. When attached, it moves the track's first clip into the global view
 * model as the working clip, keeps a baseline copy, and empties the track. Gallery results,
 * delete, confirm and cancel then act on that working clip. Confirm writes it back to the track,
 * and the baseline decides whether confirmation is needed. Showing the pinch guide raises the
 * side-menu flag, and a debounced subject lowers it again.
 */
package com.navercorp.cineditor.presentation.menu.sign

import android.content.Intent
import analytics.EventLogger.MovEditLog
import app.ui.menu.BaseGlobalViewModelFragment
import com.navercorp.apollo.uisupport.extension.bind
import com.navercorp.apollo.uisupport.livedata.SingleLiveEvent
import com.navercorp.cineditor.domain.base.SchedulerProvider
import com.navercorp.cineditor.model.sticker.StickerClip
import com.navercorp.cineditor.model.support.ModelDecoratorList
import com.navercorp.cineditor.picker.model.GalleryItem
import com.navercorp.cineditor.presentation.EditViewModel
import com.navercorp.vtech.vodsdk.editor.models.clips.BitmapFilterClipModel
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

class SignMenuViewModel(
    val schedulerProvider: SchedulerProvider
) : BaseGlobalViewModelFragment() {

    private val closeEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    /**
     * Emissions are debounced in initHidePinchGuidPublisher, so each showPinchGuide call restarts
     * the 2300 ms wait before the side-menu flag is cleared.
     */
    private val pinchGuideSubject: Subject<Unit> = PublishSubject.create()

    /**
     * Clip taken from the track at attach time. isConfirmNeeded compares the working clip against
     * it, and isMenuOpen puts it back on the track.
     */
    private var originalClip: StickerClip? = null
    /**
     * Makes repeated attaches keep the current working clip. Confirm and cancel reset it so the
     * next attach starts over.
     */
    private var isAttached = false

    fun showPinchGuide() {
        globalViewModel.sideMenuEvent.value = true
        pinchGuideSubject.onNext(Unit)
    }

    /**
     * Leaves the track holding at most one clip, or none for null, then dismisses the menu.
     */
    fun applyClipToTrack(clip: StickerClip?) {
        getStickerClips()?.apply {
            clear()
            clip?.let { add(it) }
        }

        dismissMenu()
    }

    fun clearStickerTrack() {
        getStickerClips()?.clear()
        globalViewModel.updateCurrentMedia()
    }

    override fun onCancelMenu() {
        MovEditLog.logCpCancel()
        isAttached = false
        super.onCancelMenu()
        globalViewModel.resetEditor()
    }

    override fun onConfirmMenu() {
        MovEditLog.logCpConfirm()
        applyClipToTrack(globalViewModel.stickerClip.value)
        isAttached = false
        super.onConfirmMenu()
        globalViewModel.resetEditor()
    }

    override fun attachGlobalViewModel(globalViewModel: EditViewModel) {
        super.attachGlobalViewModel(globalViewModel)
        // super runs before this check, so the view model reference is updated even when the
        // one-time setup below is skipped.
        if (isAttached) return
        isAttached = true

        val clip = getStickerClips()?.firstOrNull()
        // Once the track is cleared below, the clip lives only here until confirm writes it back.
        globalViewModel.stickerClip.value = clip
        originalClip = clip?.copy()

        // reset sticker track
        clearStickerTrack()

        initHidePinchGuidPublisher()
    }

    fun handleGalleryResult(it: Intent) {
        // Only the first picked item is used. A missing or empty list does nothing, and picking
        // the clip's current URI again is ignored.
        it.getParcelableArrayListExtra<GalleryItem>("com.navercorp.gallerypicker.attachList")
            ?.takeIf { items -> items.isNotEmpty() }
            ?.let { items ->
                if (items[0].getUri() != globalViewModel.stickerClip.value?.fileUri) {
                    getStickerClips()?.clear()

                    // The clip starts at 0 and spans the current video clip's scaled duration. The
                    // !! calls throw if the item has no URI or path, or if there is no current
                    // video clip.
                    StickerClip(
                        fileUri = items[0].getUri()!!,
                        filePath = items[0].getDataPath()!!,
                        startTime = 0,
                        duration = globalViewModel.currentVideoClip!!.scaledDuration
                    ).also { globalViewModel.stickerClip.value = it }

                    showPinchGuide()
                }
            }
    }

    fun requestClose() {
        MovEditLog.logCpAttach()
        closeEvent.clear()
    }

    fun onDeleteClicked() {
        // With a clip present this deletes it; with none it acts like requestClose.
        if (globalViewModel.stickerClip.value != null) {
            MovEditLog.logCpDelete()
            getStickerClips()?.clear()
            globalViewModel.stickerClip.value = null
            globalViewModel.updateCurrentMedia()
        } else {
            MovEditLog.logCpAttach()
            closeEvent.clear()
        }
    }

    /**
     * Any pick or delete since attach makes these differ. For example, a null baseline followed by
     * a gallery pick gives true.
     */
    override fun isConfirmNeeded(): Boolean = originalClip != globalViewModel.stickerClip.value

    override fun isTrackingEnabled(): Boolean = true

    override fun isMenuOpen(): Boolean {
        applyClipToTrack(originalClip)
        return true
    }

    fun getCloseEvent(): SingleLiveEvent<Unit> = closeEvent

    fun getStickerClips(): ModelDecoratorList<StickerClip, BitmapFilterClipModel>? =
        globalViewModel.media.stickerTrack?.stickerClips

    fun initHidePinchGuidPublisher() {
        pinchGuideSubject
            .debounce(2300, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                // Errors are dropped by the empty handler, so the flag stays raised if the stream
                // fails.
                globalViewModel.sideMenuEvent.value = false
            }, {}).bind(this)
    }
}
