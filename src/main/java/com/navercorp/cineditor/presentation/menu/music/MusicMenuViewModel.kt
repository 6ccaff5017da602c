/*
 * Backs the music menu of the video editor. It syncs a chosen music item, turns it into a
 * background clip on the shared media's BgmTrack, and fetches its waveform for display. It can
 * also loop or trim that clip to the video length. The track is copied when the global view model
 * is attached, and that snapshot decides whether leaving the menu needs confirmation. Results come
 * back on the UI scheduler and update shared state through globalViewModel.
 */
package com.navercorp.cineditor.presentation.menu.music

import analytics.EventLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.navercorp.apollo.uisupport.extension.bind
import com.navercorp.apollo.uisupport.livedata.SingleLiveEvent
import com.navercorp.cineditor.data.exception.NetworkException
import com.navercorp.cineditor.domain.base.SchedulerProvider
import com.navercorp.cineditor.domain.music.usecase.LoadMusicWaveformUseCase
import com.navercorp.cineditor.domain.music.usecase.SyncMusicUseCase
import com.navercorp.cineditor.model.bgm.BgmClip
import com.navercorp.cineditor.model.bgm.BgmTrack
import com.navercorp.cineditor.presentation.EditViewModel
import io.reactivex.disposables.Disposable
import logging.Logger
import app.ui.menu.BaseGlobalViewModelFragment

class MusicMenuViewModel(
    private val schedulerProvider: SchedulerProvider,
    private val syncMusicUseCase: SyncMusicUseCase,
    private val loadMusicWaveformUseCase: LoadMusicWaveformUseCase
) : BaseGlobalViewModelFragment() {

    /**
     * Snapshot copied in attachGlobalViewModel. isConfirmNeeded compares it with the live track
     * using equality, and isMenuOpen writes it back.
     */
    private var originalBgmTrack: BgmTrack? = null
    /**
     * Kept so each new waveform load disposes the previous one, so an older, slower result cannot
     * overwrite a newer waveform.
     */
    private var loadWaveformDisposable: Disposable? = null

    private val waveform = MutableLiveData<List<Int>>()
    val waveformLiveData: LiveData<List<Int>> = waveform

    val trimEvent = SingleLiveEvent<Unit>()
    val musicLoadedEvent = SingleLiveEvent<Unit>()
    var networkErrorEvent = SingleLiveEvent<Unit>()

    /**
     * Clears the current clips and refreshes the media before the sync starts, so the old music is
     * gone while the new one loads.
     */
    fun loadMusic(musicId: String) {
        globalViewModel.media.bgmTrack?.bgmClips?.clear()
        globalViewModel.updateCurrentMedia()
        syncMusicUseCase.execute(SyncMusicUseCase.Params(musicId))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { entity ->
                    val bgmClip = BgmClip(entity.storedPath!!, duration = entity.duration, totalDuration = entity.duration)
                    bgmClip.id = entity.id
                    bgmClip.title = entity.title
                    bgmClip.producer = entity.producer
                    bgmClip.previewUrl = entity.previewUrl
                    bgmClip.waveformPath = entity.storedWaveformPath
                    setBgmClips(bgmClip)
                    dismissMenu()

                    loadWaveform(entity.id)
                    musicLoadedEvent.clear()

                    // A missing video clip counts as length 0, so no seek happens. If the video is
                    // 30000 long and the clip 20000, playback seeks to frame 0.
                    if ((
                        globalViewModel.currentVideoClip?.scaledDuration
                            ?: 0L
                        ) > bgmClip.duration
                    ) {
                        globalViewModel.setFrame(0, false)
                    }
                },
                { error ->
                    when (error) {
                        is NetworkException -> {
                            // Only NetworkException raises an event; other errors are logged.
                            networkErrorEvent.clear()
                        }
                        else -> Logger.error(error)
                    }
                }
            )
            .bind(this)
    }

    fun loadWaveform(musicId: String) {
        loadWaveformDisposable?.dispose()

        loadWaveformDisposable = loadMusicWaveformUseCase.execute(musicId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { waveformLiveData -> waveform.value = waveformLiveData },
                { error ->
                    Logger.error(error)
                }
            )
            .bind(this)
    }

    fun openMusicMenu() {
        EventLogger.MovEditLog.logMuTitle()
        globalViewModel.stickerVisible.value = true
        globalViewModel.sendPlayAction()
    }

    /**
     * Drops the selection and the clips but keeps the BgmTrack object itself.
     */
    fun removeBgm() {
        with(globalViewModel) {
            selectedMusic = null
            media.bgmTrack?.bgmClips?.clear()
            updateCurrentMedia()
            updateHasAudio()
        }
    }

    /**
     * Creates an empty track when none exists, then replaces its clips with the given ones in
     * order. updateHasAudio runs even if bgmClips is null and nothing was added.
     */
    private fun setBgmClips(vararg clips: BgmClip) {
        if (globalViewModel.media.bgmTrack == null) {
            globalViewModel.media.bgmTrack = BgmTrack()
        }

        globalViewModel.media.bgmTrack?.bgmClips?.let {
            it.clear()
            for (clip in clips) {
                it.add(clip)
            }
        }
        globalViewModel.updateHasAudio()
    }

    /**
     * Returns quietly when there is no video clip or no music clip.
     */
    fun fillVideoWithBgm(fill: Boolean) {
        val videoDuration = globalViewModel.currentVideoClip?.scaledDuration ?: return
        val bgmClip = globalViewModel.bgmClip ?: return

        // Reset on the source clip before copying, so every copy starts at offset 0.
        bgmClip.startOffset = 0

        if (fill) {
            EventLogger.MovEditLog.logMuLoop()
            // Repeat the clip to cover the whole video; the last copy is cut to the remainder.
            val loopCount = (videoDuration / bgmClip.duration).toInt()
            val lastDuration = videoDuration % bgmClip.duration
            val bgmClips = mutableListOf<BgmClip>()
            for (i in 0 until loopCount) {
                bgmClips.add(bgmClip.copy())
            }
            if (lastDuration > 0) {
                val lastClip = bgmClip.copy()
                lastClip.duration = lastDuration
                bgmClips.add(lastClip)
            }

            setBgmClips(*bgmClips.toTypedArray())
        } else {
            // Without fill, the track goes back to the single clip and any loop copies are
            // dropped.
            EventLogger.MovEditLog.logMuLoopCancel()
            setBgmClips(bgmClip)
        }

        dismissMenu()
        trimEvent.clear()
    }

    /**
     * Differs from onConfirmMenu only in the logged event. Both refresh the audio flag and clear
     * the selection after super.
     */
    override fun onCancelMenu() {
        EventLogger.MovEditLog.logMuCancel()
        super.onCancelMenu()
        globalViewModel.updateHasAudio()
        globalViewModel.selectedMusic = null
    }

    override fun onConfirmMenu() {
        EventLogger.MovEditLog.logMuConfirm()
        super.onConfirmMenu()
        globalViewModel.updateHasAudio()
        globalViewModel.selectedMusic = null
    }

    override fun attachGlobalViewModel(globalViewModel: EditViewModel) {
        // The snapshot is taken after super, which attaches the view model that the next line
        // reads from.
        super.attachGlobalViewModel(globalViewModel)
        originalBgmTrack = globalViewModel.media.bgmTrack?.copy()
    }

    /**
     * True when the track differs from the snapshot taken on attach.
     */
    override fun isConfirmNeeded(): Boolean {
        return originalBgmTrack != globalViewModel.media.bgmTrack
    }

    override fun isTrackingEnabled(): Boolean {
        return false
    }

    override fun isMenuOpen(): Boolean {
        // Restore the track captured when the global view model was attached.
        globalViewModel.media.bgmTrack = originalBgmTrack
        return false
    }

    fun openMusicEditor() {
        EventLogger.MovEditLog.logMuAttach()
        globalViewModel.stickerVisible.value = true
        globalViewModel.sendPlayAction()
    }

    fun clearWaveform() {
        onCleared()
        waveform.value = null
    }
}
