/*
 * Holds the volume menu's values on a slider scale and writes changes into the editor's clips on a
 * separate clip scale. attachGlobalViewModel must run first: it stores the shared EditViewModel,
 * converts the clip and music volumes to slider values and keeps them as a snapshot. Setters
 * update the live data and apply the converted volume to the clip or music track. Mute toggles
 * remember the last non-zero value so it can be restored. The snapshot decides whether
 * confirmation is needed and is written back by isMenuOpen.
 */
package com.navercorp.cineditor.presentation.menu.volume

import android.widget.SeekBar
import app.ui.menu.BaseGlobalViewModelFragment
import com.navercorp.apollo.uisupport.livedata.NonNullLiveData
import com.navercorp.apollo.uisupport.livedata.NonNullMutableLiveData
import com.navercorp.apollo.uisupport.livedata.SingleLiveEvent
import com.navercorp.cineditor.presentation.EditViewModel
import analytics.EventLogger

class VolumeMenuViewModel : BaseGlobalViewModelFragment() {
    companion object {
        const val MAX_VOLUME = 150
        const val DEFAULT_VOLUME = 50
    }

    /**
     * Snapshot taken at attach time. isConfirmNeeded compares it with the live value to detect a
     * change.
     */
    private var videoVolume: Int = DEFAULT_VOLUME
    val videoVolumeLive: NonNullLiveData<Int>
        get() = videoVolumeMutable

    private var musicVolume: Int = DEFAULT_VOLUME
    val musicVolumeLive: NonNullLiveData<Int>
        get() = musicVolumeMutable

    val videoVolumeMutable: NonNullMutableLiveData<Int> =
        NonNullMutableLiveData(DEFAULT_VOLUME)

    val musicVolumeMutable: NonNullMutableLiveData<Int> =
        NonNullMutableLiveData(DEFAULT_VOLUME)

    val videoSliderEvent = SingleLiveEvent<Int>()
    val musicSliderEvent = SingleLiveEvent<Int>()

    /**
     * Volume to restore on unmute. Null makes unmute fall back to DEFAULT_VOLUME.
     */
    private var savedVideoVolume: Int? = null
    private var savedMusicVolume: Int? = null

    fun setVideoVolume(value: Int) {
        videoVolumeMutable.value = value
        applyVideoVolume(value)
    }

    fun setVideoMuted(value: Boolean) {
        if (value) {
            // If the volume is already 0, the earlier saved value is kept instead of being
            // overwritten with 0.
            savedVideoVolume = videoVolumeMutable.value.takeIf { it != 0 } ?: savedVideoVolume
            setVideoVolume(0)
        } else {
            setVideoVolume(savedVideoVolume ?: DEFAULT_VOLUME)
            savedVideoVolume = null
        }
        // Fired after the change so the fragment moves the seek bar. For example, muting from 80
        // sends 0, and the later unmute sends 80 again.
        videoSliderEvent.value = videoVolumeMutable.value
    }

    fun setMusicVolume(value: Int) {
        musicVolumeMutable.value = value
        applyMusicVolume(value)
    }

    fun setMusicMuted(value: Boolean) {
        if (value) {
            savedMusicVolume = musicVolumeMutable.value.takeIf { it != 0 } ?: savedMusicVolume
            setMusicVolume(0)
        } else {
            setMusicVolume(savedMusicVolume ?: DEFAULT_VOLUME)
            savedMusicVolume = null
        }
        musicSliderEvent.value = musicVolumeMutable.value
    }

    private fun applyVideoVolume(value: Int) {
        // Converts to the clip scale before writing. With no current clip nothing is written, but
        // dismissMenu is still called.
        globalViewModel.currentVideoClip?.volume = value.toClipVolume()
        dismissMenu()
    }

    private fun applyMusicVolume(value: Int) {
        globalViewModel.media.bgmTrack?.setVolume(value.toClipVolume())
        dismissMenu()
    }

    override fun onCancelMenu() {
        EventLogger.MovEditLog.logVlCancel()
        super.onCancelMenu()
    }

    override fun onConfirmMenu() {
        EventLogger.MovEditLog.logVlConfirm()
        super.onConfirmMenu()
    }

    override fun attachGlobalViewModel(globalViewModel: EditViewModel) {
        super.attachGlobalViewModel(globalViewModel)
        // Maps clip volumes back onto the slider scale, so clip volume 170 becomes 120. Falls back
        // to 50 when there is no clip.
        videoVolume = globalViewModel.currentVideoClip?.volume?.toSliderVolume() ?: DEFAULT_VOLUME
        videoVolumeMutable.value = videoVolume

        musicVolume = globalViewModel.bgmClip?.volume?.toSliderVolume() ?: DEFAULT_VOLUME
        musicVolumeMutable.value = musicVolume
    }

    override fun isConfirmNeeded(): Boolean = videoVolume != videoVolumeLive.value || musicVolume != musicVolumeLive.value

    override fun isTrackingEnabled(): Boolean = true

    /**
     * Writes both snapshot volumes back through the same apply path the setters use, then reports
     * the menu as open.
     */
    override fun isMenuOpen(): Boolean {
        applyVideoVolume(videoVolume)
        applyMusicVolume(musicVolume)
        return true
    }

    // Slider values up to 50 map to twice the clip volume, higher ones are shifted by 50.
    fun Int.toClipVolume(): Int {
        // Slider 30 gives 60, slider 50 gives 100 and slider 120 gives 170, so only slider values
        // above 50 reach clip values above 100.
        return if (this <= DEFAULT_VOLUME) {
            this * 2
        } else {
            this + DEFAULT_VOLUME
        }
    }

    fun Int.toSliderVolume(): Int {
        // Inverse of toClipVolume: clip 60 gives 30 and clip 170 gives 120. Odd clip values up to
        // 100 lose one to integer division, so 99 gives 49.
        return if (this <= DEFAULT_VOLUME * 2) {
            this / 2
        } else {
            this - DEFAULT_VOLUME
        }
    }

    fun onVideoSliderScroll() {
        EventLogger.MovEditLog.logVlVlsliderScroll()
        // Records the volume at this call, so a later unmute restores it rather than the default.
        savedVideoVolume = videoVolumeMutable.value
    }

    fun onMusicSliderScroll() {
        EventLogger.MovEditLog.logVlMsSliderScroll()
        savedMusicVolume = musicVolumeMutable.value
    }

    fun onMusicSeekbarStop(seekbar: SeekBar) {
        // Logs only when the slider is released at 0.
        if (seekbar.progress == 0) {
            EventLogger.MovEditLog.logVlMuslidermtScroll()
        }
    }

    fun onVideoSeekbarStop(seekbar: SeekBar) {
        if (seekbar.progress == 0) {
            EventLogger.MovEditLog.logVlVlslidermtScroll()
        }
    }
}
