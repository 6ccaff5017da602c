/*
 * Holds the state of a single-video editing session and publishes it to the UI through LiveData
 * and one-shot events. initConfiguration must run before loadVideo, because createMedia reads the
 * configuration. loadVideo builds a Media with one video clip, empty sticker and BGM tracks, and
 * encoding options, then seeds MediaHistory with it. pushHistory records the current media. undo
 * and redo swap media out, republish it and rescale the playback position when the clip speed
 * changes. Player commands leave through playerAction as pause, play or seek actions.
 */
package com.navercorp.cineditor.presentation

import analytics.EventLogger
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.status.BaseViewModel
import com.navercorp.apollo.uisupport.livedata.NonNullLiveData
import com.navercorp.apollo.uisupport.livedata.NonNullMutableLiveData
import com.navercorp.apollo.uisupport.livedata.SingleLiveEvent
import com.navercorp.cineditor.common.config.ConfigurationData
import com.navercorp.cineditor.domain.music.entity.MusicEntity
import com.navercorp.cineditor.model.AspectRatio
import com.navercorp.cineditor.model.Media
import com.navercorp.cineditor.model.bgm.BgmClip
import com.navercorp.cineditor.model.bgm.BgmTrack
import com.navercorp.cineditor.model.etc.CropEvent
import com.navercorp.cineditor.model.etc.UserFrame
import com.navercorp.cineditor.model.filter.ColorFilter
import com.navercorp.cineditor.model.filter.CropSolidColorBGFilter
import com.navercorp.cineditor.model.media.MediaTrack
import com.navercorp.cineditor.model.media.VideoClip
import com.navercorp.cineditor.model.sticker.StickerClip
import com.navercorp.cineditor.model.sticker.StickerTrack
import com.navercorp.cineditor.player.PlayerAction
import com.navercorp.cineditor.presentation.menu.BottomMenu
import com.navercorp.cineditor.transcoding.VideoInfo
import history.MediaHistory

class EditViewModel : BaseViewModel() {

    /**
     * Read by loadVideo. Accessing it before initConfiguration throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configuration: ConfigurationData
        private set

    /**
     * Starts at 0, so the first setPlaying call passes the debounce check.
     */
    private var lastToggleTime = 0L

    private val bottomMenuLive = MutableLiveData<BottomMenu>()
    private val cropEventLive = SingleLiveEvent<CropEvent>()

    val bottomMenuObservable : LiveData<BottomMenu> = bottomMenuLive
    val cropEventObservable : LiveData<CropEvent> = cropEventLive
    val backEvent = SingleLiveEvent<Unit>()
    val saveEvent = SingleLiveEvent<Unit>()
    val timelineEvent = SingleLiveEvent<Unit>()
    /** The music list's visibility: the value the music menu sets and the list clears ([stickerVisible]). */
    val visibilityEvent get() = stickerVisible
    var uriEvent = SingleLiveEvent<Uri>()

    var selectedMusic: MusicEntity? = null

    /**
     * Assigned only in initializeFromVideo. pushHistory, undo, redo and updateHistoryState throw
     * if they run before loadVideo.
     */
    private lateinit var mediaHistory: MediaHistory

    /**
     * Mirrors the last value given to setFrame or setPlaybackPosition.
     */
    var currentFrame = 0L

    var aspectRatioEvent = SingleLiveEvent<Unit>()

    private val mutedLive = NonNullMutableLiveData(false)
    val mutedData: NonNullLiveData<Boolean> = mutedLive

    val reloadEvent = SingleLiveEvent<Unit>()
    val refreshEvent = SingleLiveEvent<Unit>()
    val screenAnimEvent = SingleLiveEvent<ScreenAnimType>()

    var modified = false

    /**
     * The working edit. loadVideo, undo and redo replace the whole object, and the clip, filter
     * and track getters below all read through it.
     */
    var media = Media()

    val mediaLive = MutableLiveData<Media>()
    val currentMediaLive = MutableLiveData<Media>()

    /* duration */
    private val durationChangedLive = NonNullMutableLiveData(false)
    val durationChanged: NonNullLiveData<Boolean> = durationChangedLive
    /**
     * Stays -1 until setDuration is called.
     */
    private val durationLive = NonNullMutableLiveData(-1L)
    var durationData: NonNullLiveData<Long> = durationLive

    /* history */
    private val canUndoLive = NonNullMutableLiveData(false)
    val canUndoData: NonNullLiveData<Boolean> = canUndoLive
    private val canRedoLive = NonNullMutableLiveData(false)
    val canRedoData: NonNullLiveData<Boolean> = canRedoLive

    /* sticker */
    val stickerClip = MutableLiveData<StickerClip?>()
    val stickerVisible = NonNullMutableLiveData(false)

    /* player */
    private val positionLive = NonNullMutableLiveData(0L)
    val positionData: NonNullLiveData<Long> = positionLive

    private val frameLive = NonNullMutableLiveData(UserFrame())
    val frameData: NonNullLiveData<UserFrame> = frameLive

    private val playingLive = NonNullMutableLiveData(false)
    val playingData: NonNullLiveData<Boolean> = playingLive
    /**
     * Holds a position, not a speed: the result of the last rescale in updatePlaybackPosition. -1
     * means no rescale has happened since the last setPlaybackPosition, so the next rescale starts
     * from positionData.
     */
    private var lastSpeed = -1f

    private val playerActionLive = SingleLiveEvent<PlayerAction>()
    var playerAction: LiveData<PlayerAction> = playerActionLive

    /* loading */
    private val loadingLive = NonNullMutableLiveData(false)
    var loadingData: NonNullLiveData<Boolean> = loadingLive

    var lockLive = NonNullMutableLiveData(false)

    var sideMenuEvent = SingleLiveEvent<Boolean>()

    val hasAudioLive = NonNullMutableLiveData(true)
    val hasAudioData: NonNullLiveData<Boolean> = hasAudioLive

    /**
     * True while the preview fills the screen; the editor's menus and timeline are hidden then.
     */
    val fullScreenMode = NonNullMutableLiveData(false)

    /**
     * True asks the preview to export the edit, false to cancel a running export.
     */
    val encodingStateLive = SingleLiveEvent<Boolean>()

    private val visibleLive = NonNullMutableLiveData(true)
    val visibleData: NonNullLiveData<Boolean> = visibleLive

    fun initConfiguration(configs: ConfigurationData) {
        configuration = configs
    }

    fun setVisible(visible: Boolean) {
        visibleLive.value = visible
    }

    fun setMuted(muted: Boolean) {
        mutedLive.value = muted
    }

    fun setLoading(loading: Boolean) {
        loadingLive.value = loading
    }

    fun setPlaying(playing: Boolean) {
        val current = System.currentTimeMillis()
        // ignore toggles that come within 200 ms of the previous one
        if (current - lastToggleTime <= 200L) {
            return
        }

        // Updated only when a toggle is accepted, so rejected taps do not extend the 200 ms
        // window.
        lastToggleTime = current

        if (playing) {
            EventLogger.MovEditLog.logMainSelect()
        } else {
            EventLogger.MovEditLog.logPreplayerBack()
        }

        playingLive.value = playing
    }

    fun showVisibility() {
        visibilityEvent.value = true
    }

    fun hideVisibility() {
        visibilityEvent.value = false
    }

    fun pushHistory() {
        mediaHistory.push(media)

        updateHistoryState()
    }

    /**
     * Pauses first, then reads the clip speed before and after swapping media; prevSpeed must be
     * read before mediaHistory.undo() replaces media. It republishes media and history flags, runs
     * onPlaybackSeeked, then rescales the position.
     */
    fun undo() {
        if (mediaHistory.canUndo()) {
            sendPauseAction()

            val prevSpeed = currentVideoClip?.speed ?: 1f
            media = mediaHistory.undo()
            val currentSpeed = currentVideoClip?.speed ?: 1f

            updateMediaLive()
            updateHistoryState()
            onPlaybackSeeked()
            // lastSpeed is passed as the source position. It is -1 unless an earlier undo or redo
            // rescaled with no setPlaybackPosition in between, in which case rescaling chains from
            // that value.
            updatePlaybackPosition(lastSpeed, prevSpeed, currentSpeed)
            updateHasAudio()
        }
    }

    /**
     * Same sequence as undo, but moves forward through mediaHistory.
     */
    fun redo() {
        if (mediaHistory.canRedo()) {
            sendPauseAction()

            val prevSpeed = currentVideoClip?.speed ?: 1f
            media = mediaHistory.redo()
            val currentSpeed = currentVideoClip?.speed ?: 1f

            updateMediaLive()
            updateHistoryState()
            onPlaybackSeeked()
            updatePlaybackPosition(lastSpeed, prevSpeed, currentSpeed)
            updateHasAudio()
        }
    }

    /**
     * If the current clip has no crop filter, the ratio is dropped, but aspectRatioEvent.clear()
     * still runs.
     */
    fun setAspectRatio(aspectRatio: AspectRatio) {
        cropFilter?.apply {
            this.aspectRatio = aspectRatio
        }
        aspectRatioEvent.clear()
    }

    fun resetEditor() {
        clearSticker()
        refreshEvent.clear()
    }

    /**
     * Resetting lastSpeed makes the next speed rescale start from this position.
     */
    fun setPlaybackPosition(position: Long) {
        positionLive.value = position
        currentFrame = position
        lastSpeed = -1f
    }

    /**
     * Changes the existing UserFrame in place, then reassigns it so observers are notified with
     * the same instance. Inside apply, currentFrame is the UserFrame's field; the view model's own
     * field is set after the block.
     */
    fun setFrame(frame: Long, continuous: Boolean) {
        frameLive.value.apply {
            currentFrame = frame
            this.continuous = continuous
            frameLive.value = this
        }

        currentFrame = frame
    }

    /**
     * Does nothing when the speed is unchanged. Otherwise it scales the position by prevSpeed /
     * currentSpeed. Example: position 3000, prevSpeed 1, currentSpeed 2 gives 3000 / 2 * 1 = 1500;
     * undoing back (2 to 1) turns 1500 into 3000.
     */
    fun updatePlaybackPosition(speed: Float, prevSpeed: Float, currentSpeed: Float) {
        if (prevSpeed != currentSpeed) {
            val position = if (speed == -1f) positionData.value.toFloat() else speed

            lastSpeed = position / currentSpeed * prevSpeed
            setFrame(lastSpeed.toLong(), false)
        }
    }

    /**
     * Requires initConfiguration to have been called first.
     */
    fun loadVideo(videoFileInfo: VideoInfo) {
        media = videoFileInfo.createMedia(configuration)

        initializeFromVideo(videoFileInfo)
    }

    fun setDuration(duration: Long) {
        durationLive.value = duration
    }

    /**
     * Uses postValue, so it can be called off the main thread; observers receive the URI later on
     * the main thread.
     */
    fun saveOutput(outputUri: Uri) {
        uriEvent.postValue(outputUri)
    }

    fun updateMediaLive() {
        mediaLive.value = media
    }

    fun updateCurrentMedia() {
        currentMediaLive.value = media
    }

    fun postScreenAnim(event: ScreenAnimType) {
        screenAnimEvent.value = event
    }

    /**
     * Sets durationChanged to true on every call, whatever the history holds.
     */
    fun updateHistoryState() {
        durationChangedLive.value = true
        canUndoLive.value = mediaHistory.canUndo()
        canRedoLive.value = mediaHistory.canRedo()
    }

    fun postCropEvent(cropEvent: CropEvent) {
        cropEventLive.value = cropEvent
    }

    /**
     * The aspect ratio is applied to the new media's crop filter before MediaHistory is seeded
     * with that media. createMedia always installs a crop filter, so setAspectRatio finds one
     * here.
     */
    private fun initializeFromVideo(info: VideoInfo) {
        setAspectRatio(AspectRatio.getRatioTypeFromAbsoluteRatio(info.width, info.height, info.rotation))

        mediaHistory = MediaHistory(media)
        reloadEvent.clear()
        updateHasAudio()
    }

    fun refreshTimeline() {
        // True when the clip's totalDuration differs from its duration, or when an undo is
        // available. With no clip, both sides are null and compare equal.
        durationChangedLive.value = (currentVideoClip?.totalDuration != currentVideoClip?.duration) || canUndoData.value
        // Re-sends the stored frame to frameData, then to positionData; the second call also
        // resets lastSpeed to -1.
        setFrame(frameLive.value.currentFrame, false)
        setPlaybackPosition(frameLive.value.currentFrame)
    }

    fun applyCenterCrop(playerWidth: Int, playerHeight: Int, targetWidth: Int, targetHeight: Int) {
        cropFilter?.apply {
            // cropFilter is non-null only when currentVideoClip is, so the !! cannot fail inside
            // this block.
            applyWithCenterCrop(currentVideoClip!!.model.clipFilterModel, playerWidth, playerHeight, targetWidth, targetHeight)
        }
    }

    /**
     * Called after undo and redo: it shows the preview, drops any selected sticker and fires
     * timelineEvent.
     */
    fun onPlaybackSeeked() {
        setVisible(true)
        clearSticker()
        timelineEvent.clear()
    }

    fun sendPauseAction() {
        playerActionLive.value = PlayerAction.pause()
    }

    fun sendPlayAction() {
        playerActionLive.value = PlayerAction.play()
    }

    fun sendSeekAction(position: Long) {
        playerActionLive.value = PlayerAction.seek(position)
    }

    /**
     * null is accepted and published as-is.
     */
    fun setBottomMenu(menu: BottomMenu?) {
        this.bottomMenuLive.value = menu
    }

    fun clearSticker() {
        stickerClip.value = null
    }

    fun updateHasAudio() {
        // True if the video has its own audio or a BGM clip exists. A silent video with BGM gives
        // true; a silent video without BGM gives false.
        hasAudioLive.value = (currentVideoClip?.hasAudioTrack ?: false) || bgmClip != null
    }

    fun getColorFilter(): ColorFilter? = currentVideoClip?.filters?.colorFilter

    val currentVideoClip: VideoClip?
        get() = media.mediaTrack?.mediaClips?.get(0) as? VideoClip

    val cropFilter: CropSolidColorBGFilter?
        get() = currentVideoClip?.filters?.cropFilter as? CropSolidColorBGFilter

    fun getFirstStickerClip(): StickerClip? = media.stickerTrack?.stickerClips?.firstOrNull()

    val bgmClip: BgmClip?
        get() {
            // Returns the first BGM clip, or null when the track is missing or empty.
            val bgmClips = media.bgmTrack?.bgmClips
            return if (bgmClips != null && bgmClips.size > 0) {
                bgmClips[0]
            } else {
                null
            }
        }

    /**
     * The configured resolution and bitrate take precedence. A configured bitrate of 0 or less
     * falls back to the source video's bitrate, and the audio fields are copied from the source
     * only when positive; otherwise encodingOption keeps its own values.
     */
    private fun VideoInfo.createMedia(configuration: ConfigurationData): Media {
        val videoClip = VideoClip(
            fileUri, width, height, rotation,
            duration = durationMs,
            hasAudioTrack = hasAudioTrack
        ).apply {
            filters.cropFilter = CropSolidColorBGFilter(0, 5.0f, 0.2f)
        }

        return Media().also {
            it.mediaTrack = MediaTrack().apply {
                mediaClips.add(videoClip)
            }
            it.stickerTrack = StickerTrack()
            it.bgmTrack = BgmTrack()

            // Changes the Media's existing encodingOption object rather than replacing it.
            val encodingOption = it.encodingOption.apply {
                resolution = configuration.resolution
                videoBitrate = configuration.bitrate
            }
            if (encodingOption.videoBitrate <= 0) {
                encodingOption.videoBitrate = videoBitrate
            }
            if (audioChannel > 0) {
                encodingOption.audioChannels = audioChannel
            }
            if (audioBitrate > 0) {
                encodingOption.audioBitrate = audioBitrate
            }
            if (audioSampleRate > 0) {
                encodingOption.audioSampleRate = audioSampleRate
            }
        }
    }
}
