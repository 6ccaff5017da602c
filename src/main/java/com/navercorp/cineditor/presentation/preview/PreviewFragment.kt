/*
 * Shows the editing preview and keeps it in step with the shared EditViewModel. A
 * PreviewController plays the edited media on a texture view, and LiveData observers turn frame,
 * position, crop, undo and sticker changes into player calls and view updates. Playback, the
 * full-screen seek bar and touch handling all go through pausePlayback/startPlayback. Stickers are
 * parked in the view model and rescaled as the screen switches between edit and full-screen modes.
 * Encoding releases the player, binds EncodingService and shows a progress dialog. When encoding
 * is canceled or fails, the player is rebuilt and the sticker is scaled back to player size.
 */
package com.navercorp.cineditor.presentation.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.StatFs
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.databinding.editor.PreviewBinding
import com.navercorp.apollo.uisupport.extension.observeEvent
import com.navercorp.apollo.uisupport.extension.setDebouncedClickListener
import com.navercorp.cineditor.R
import com.navercorp.cineditor.common.util.StickerImageUtil
import com.navercorp.cineditor.common.widget.CineditorSeekbar
import com.navercorp.cineditor.common.widget.CineditorTextureView
import com.navercorp.cineditor.encoder.EncodingService
import com.navercorp.cineditor.model.AspectRatio
import com.navercorp.cineditor.model.Media
import com.navercorp.cineditor.model.etc.CropEvent
import com.navercorp.cineditor.model.etc.UserFrame
import com.navercorp.cineditor.model.sticker.StickerClip
import com.navercorp.cineditor.model.sticker.StickerTrack
import com.navercorp.cineditor.player.PlayerAction
import com.navercorp.cineditor.presentation.EditViewModel
import com.navercorp.cineditor.presentation.ScreenAnimType
import com.navercorp.cineditor.presentation.menu.BottomMenu
import com.navercorp.vtech.vodsdk.editor.models.StoryboardModel
import app.dialogs.MessageDialogFragment
import app.dialogs.ProgressDialogFragment
import app.status.BaseFragment
import analytics.EventLogger
import analytics.MenuEventDispatcher
import app.format.DisplayFormatter
import app.format.ScreenUtil
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import preview.PreviewController

/**
 * Every view lookup in this class goes through the overridden findViewCached, so views are only
 * found once per view hierarchy.
 */
class PreviewFragment: BaseFragment() {

    //region DI
    private val previewViewModel: PreviewViewModel by viewModel()

    /**
     * Koin's sharedViewModel resolves the activity-scoped instance, so this fragment and others in
     * the same activity read and write the same editing state.
     */
    private val editorViewModel: EditViewModel by sharedViewModel()

    /**
     * Resolved on first use, which here is onDestroy; requireContext throws if the fragment is no
     * longer attached at that point.
     */
    private val notificationManager: NotificationManager by lazy {
        requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    //region UI
    private lateinit var binding: PreviewBinding

    /**
     * Set when startEncode shows the dialog; startEncode checks isAdded on it to avoid stacking a
     * second dialog while one is showing.
     */
    private var encodingDialog: ProgressDialogFragment? = null

    /**
     * Maps a view id to its View; the lint suppression is for the SparseArray suggestion on Int
     * keys.
     */
    @SuppressLint("UseSparseArrays")
    private val viewCache: MutableMap<Int, View> = HashMap()
    /**
     * Returns the cached view when present, otherwise searches the current root view and caches
     * only non-null results; before the view exists, or for an id not in the layout, it returns
     * null and the cast at the call site throws.
     */
    override fun findViewCached(id: Int): View? {
        val viewInCache = viewCache[id]
        if (viewInCache != null) return viewInCache
        val view = view?.findViewById<View>(id)
        if (view != null) viewCache[id] = view
        return view
    }

    /**
     * Called from onDestroyView, because cached views belong to the old hierarchy and would
     * otherwise be returned after the view is recreated.
     */
    private fun clearViews() {
        viewCache.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Initialized with the shared view model before the binding is inflated and given
        // previewViewModel.
        previewViewModel.initialize(editorViewModel)

        binding = DataBindingUtil.inflate<PreviewBinding>(
            inflater,
            R.layout.cineditor_fragment_preview,
            container,
            false
        )
        binding.run {
            // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
            // update the views.
            lifecycleOwner = this@PreviewFragment
            presenter = editorViewModel
            viewModel = previewViewModel
        }
        return binding.root
    }
    //endregion

    //region Life Cycle
    override fun onDestroy() {
        // Runs before super.onDestroy while activity may still be available, since
        // disconnectEncodingService needs it to unbind.
        disconnectEncodingService()
        // Removes the notification with id 1002 from the status bar if it is still showing.
        notificationManager.cancel(1002)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller draws into the texture view of this hierarchy, so it is destroyed with
        // the view and rebuilt by initPlayer in the next onViewCreated.
        releasePlayer()
        clearViews()
    }

    override fun onPause() {
        super.onPause()
        // A full pause (shouldToggle false): clears loading, resets both play buttons and pauses
        // the controller, without the big icon animation.
        pausePlayback(immediate = false, shouldToggle = false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before initPlayer, so values delivered at once find presenter
        // null and their presenter?. calls are skipped; initPlayer seeks to currentFrame itself to
        // cover that.
        observeViewModel()
        initPlayer()
        initView()
        // Read last; handleCropTouch needs it for the touch slop once touches arrive.
        viewConfiguration = ViewConfiguration.get(requireContext())
    }

    private fun observeViewModel() {
        editorViewModel.frameData.observe(viewLifecycleOwner, Observer<UserFrame> { frame ->
            if (frame != null) {
                // continuous is true while the seek bar is dragged and false on release, as set by
                // seekBarListener.
                presenter?.seekTo(frame.currentFrame, frame.continuous)
            }
        })
        editorViewModel.positionData.observe(viewLifecycleOwner, Observer<Long> { position ->
            if (position != null) {
                // updateCurrentTime returns early outside full-screen mode, so this only moves the
                // full-screen clock and seek bar.
                updateCurrentTime(position)
            }
        })
        editorViewModel.playerAction.observe(viewLifecycleOwner, Observer<PlayerAction> { action ->
            if (action != null) {
                handlePlayerAction(action)
            }
        })
        observeEvent(editorViewModel.aspectRatioEvent) {
            // updatePlayerRatio re-arms previewViewModel.enabled, so the layout pass it causes
            // runs onPreviewLayoutChange; playerListener.onReady clears this event.
            updatePlayerRatio()
        }
        editorViewModel.hasAudioData.observe(viewLifecycleOwner, Observer<Boolean> { visible ->
            if (visible != null) {
                (findViewCached(R.id.zoomGuideView) as TextView).visibility =
                    if (visible) View.VISIBLE else View.GONE
            }
        })
        editorViewModel.sideMenuEvent.observe(viewLifecycleOwner, Observer<Boolean> { visible ->
            if (visible != null) {
                (findViewCached(R.id.signImageView) as PreviewSignTouchLayout).setPinchGuideVisible(visible)
            }
        })
        editorViewModel.canUndoData.observe(viewLifecycleOwner, Observer<Boolean> { enabled ->
            if (enabled != null) {
                (findViewCached(R.id.btnUndo) as ImageButton).isEnabled = enabled
            }
        })
        editorViewModel.canRedoData.observe(viewLifecycleOwner, Observer<Boolean> { enabled ->
            if (enabled != null) {
                (findViewCached(R.id.btnRedo) as ImageButton).isEnabled = enabled
            }
        })
        editorViewModel.currentMediaLive.observe(viewLifecycleOwner, Observer<Media> { media ->
            if (media != null) {
                // The ratio is applied before the controller gets the media, so the player view's
                // size matches the new crop.
                updatePlayerRatio()
                presenter?.updateMedia(media)
            }
        })
        editorViewModel.mediaLive.observe(viewLifecycleOwner, Observer<Media> { media ->
            if (media != null) {
                presenter?.updateStoryboard()
            }
        })
        editorViewModel.durationData.observe(viewLifecycleOwner, Observer<Long> { duration ->
            if (duration != null) {
                // A zero or negative duration leaves the duration text as it is.
                if (duration > 0L) {
                    showDurationText(duration)
                }
            }
        })
        editorViewModel.encodingStateLive.observe(viewLifecycleOwner, Observer<Boolean> { isStart ->
            if (isStart != null) {
                // true starts an encode, false cancels one that is running.
                handleEncodingState(isStart)
            }
        })
        observeEvent(editorViewModel.stickerClip) { sticker: StickerClip? ->
            updateSignSticker(sticker)
        }
        // canUndoData also drives the activated state of the Cancel and Done texts.
        editorViewModel.canUndoData.observe(viewLifecycleOwner, Observer<Boolean> { activated ->
            if (activated != null) {
                (findViewCached(R.id.btnCancel) as TextView).isActivated = activated
                (findViewCached(R.id.btnDone) as TextView).isActivated = activated
            }
        })
        observeEvent(editorViewModel.refreshEvent) {
            // Drops the sticker saved by restoreStickerScale so restoreStickerTrack has nothing to
            // restore.
            previewViewModel.selectedSticker = null
        }
        editorViewModel.screenAnimEvent.observe(viewLifecycleOwner, Observer<ScreenAnimType> { type ->
            if (type != null) {
                applyScreenAnimType(type)
            }
        })
        observeEvent(previewViewModel.refreshLiveData) {
            // fadeOutInternal fades over 700 ms and then hides the view.
            fadeOutInternal(findViewCached(R.id.tvTotalDuration) as TextView)
        }
        observeEvent(previewViewModel.stateLiveData) {
            fadeOutInternal(findViewCached(R.id.btnBigPlayPause) as ImageView)
        }
        observeEvent(previewViewModel.durationErrorLiveData) {
            showLengthLimitDialog()
        }
        observeEvent(previewViewModel.sizeErrorLiveData) {
            showStorageLimitDialog()
        }
    }

    /**
     * PLAY and PAUSE do a full state change without the big icon (immediate false); SEEK jumps to
     * action.seekPosition; every other action is ignored.
     */
    private fun handlePlayerAction(action: PlayerAction) {
        when (action.action) {
            PlayerAction.Action.PLAY -> startPlayback(immediate = false, shouldToggle = false)
            PlayerAction.Action.PAUSE -> pausePlayback(immediate = false, shouldToggle = false)
            PlayerAction.Action.SEEK -> presenter?.seekTo(action.seekPosition)
            else -> {}
        }
    }

    /**
     * Wires the listeners once per view; the field listeners below are reused across views.
     */
    private fun initView() {
        (findViewCached(R.id.signImageView) as PreviewSignTouchLayout).signLayerListener = signLayerListener
        (findViewCached(R.id.fullScreenSeekbar) as CineditorSeekbar).setOnSeekBarChangeListener(seekBarListener)

        (findViewCached(R.id.playerPlayPauseTouchArea) as FrameLayout).setOnTouchListener(touchListener)

        (findViewCached(R.id.btnUndo) as ImageButton).setOnClickListener {
            EventLogger.MovEditLog.run { logMainUndo() }
            editorViewModel.undo()
        }
        (findViewCached(R.id.btnRedo) as ImageButton).setOnClickListener {
            EventLogger.MovEditLog.run { logMainRedo() }
            editorViewModel.redo()
        }
        (findViewCached(R.id.btnPlay) as ImageButton).setOnClickListener {
            // The button's activated flag is set by startPlayback/pausePlayback, so it tells
            // whether playback is running; immediate true also shows the big play/pause icon.
            if ((findViewCached(R.id.btnPlay) as ImageButton).isActivated) {
                EventLogger.MovEditLog.run { logMainPause() }
                pausePlayback(immediate = true, shouldToggle = false)
            } else {
                EventLogger.MovEditLog.run { logMainPlay() }
                startPlayback(immediate = true, shouldToggle = false)
            }
        }
        (findViewCached(R.id.btnFullScreenPlay) as ImageButton).setOnClickListener {
            // Same toggle as btnPlay but without the big icon animation.
            if ((findViewCached(R.id.btnFullScreenPlay) as ImageButton).isActivated) {
                EventLogger.MovEditLog.run { logMainEncCancel() }
                pausePlayback(immediate = false, shouldToggle = false)
            } else {
                EventLogger.MovEditLog.run { logMainEncdVerr() }
                startPlayback(immediate = false, shouldToggle = false)
            }
        }
        (findViewCached(R.id.btnCancel) as TextView).setOnClickListener {
            EventLogger.MovEditLog.run { logMainCancel() }
            // Cancel and Done are forwarded by calling clear on backEvent and saveEvent of the
            // shared view model.
            editorViewModel.backEvent.clear()
        }
        (findViewCached(R.id.btnDone) as TextView).setDebouncedClickListener {
            EventLogger.MovEditLog.run { logMainComplete() }
            editorViewModel.saveEvent.clear()
        }
    }

    private fun initPlayer() {
        // No-op while a controller exists; it is called again from encodingListener after
        // startEncode released the player.
        if (presenter != null) return
        val context = requireContext()

        presenter = PreviewController(
            context,
            findViewCached(R.id.playerView) as CineditorTextureView,
            editorViewModel.media
        ).apply {
            // Starts at the frame stored in the view model so the preview resumes where editing
            // left off.
            seekTo(editorViewModel.currentFrame, false)
            addListener(playerListener)
            // Touches on the player surface feed handleCropTouch, which only acts while the crop
            // menu is open.
            setTouchCallback { _, event ->
                handleCropTouch(event)
            }
        }
    }

    /**
     * Null before initPlayer, after onDestroyView and while encoding runs; every use goes through
     * ?. so calls become no-ops then.
     */
    private var presenter: PreviewController? = null

    private fun releasePlayer() {
        presenter?.destroy()
        presenter = null
    }
    //endregion

    //region Encoding
    private var encodingService: EncodingService? = null

    private var serviceConnection: ServiceConnection? = null

    /**
     * Called from encoder callbacks, which can arrive after state is saved, so the dialog is
     * dismissed allowing state loss.
     */
    private fun releaseEncoding() {
        disconnectEncodingService()
        encodingDialog?.dismissAllowingStateLoss()
    }

    /**
     * Only drops references; used directly by onServiceDisconnected, where the binding is already
     * gone.
     */
    private fun clearEncodingService() {
        encodingService = null
        serviceConnection = null
    }

    private fun disconnectEncodingService() {
        // Stops the service before unbinding; unbinding is skipped when the fragment has no
        // activity, but the references are cleared either way.
        encodingService?.stopEncodingService()
        serviceConnection?.let {
            activity?.run {
                unbindService(it)
            }
        }
        clearEncodingService()
    }

    private fun cancelEncoding() {
        // Does nothing if the service has not connected yet.
        encodingService?.cancelEncoding()
    }
    //endregion

    //region Animation
    private var animator: ViewPropertyAnimator? = null
    //endregion

    private fun onPreviewLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
        oldRight: Int, oldBottom: Int
    ) {
        // One-shot gate: updatePlayerRatio sets enabled to true and this clears it, so the layouts
        // triggered by the work below do not rerun this method.
        if (!previewViewModel.enabled) return
        previewViewModel.enabled = false

        // Example: a 16:9 to 1:1 change on a 1080 px wide view gives old 1080x608 and new
        // 1080x1080, and the sticker layout is rescaled from the first size to the second.
        val viewWidth = right - left
        val viewHeight = bottom - top

        val oldViewWidth = oldRight - oldLeft
        val oldViewHeight = oldBottom - oldTop

        // currentVideoClip!! throws if the media has no current video clip.
        val mediaOriginSize = AspectRatio.getMediaOriginSize(requireContext(), editorViewModel.currentVideoClip!!.model)

        editorViewModel.getFirstStickerClip()?.let {
            previewViewModel.updateStickerLayout(it, oldViewWidth, oldViewHeight, viewWidth, viewHeight)
        }

        (findViewCached(R.id.playerView) as CineditorTextureView)?.run {
            editorViewModel.applyCenterCrop(
                mediaOriginSize.width,
                mediaOriginSize.height,
                width,
                height
            )
        }

        // Publishes the changed sticker and crop so the observers and controller pick them up.
        editorViewModel.updateCurrentMedia()
    }

    // Applies the crop aspect ratio to the player view when it differs from the current one
    private fun updatePlayerRatio() {
        previewViewModel.enabled = true
        // Falls back to 16:9 when there is no crop filter.
        val aspectRatio = editorViewModel.cropFilter?.aspectRatio ?: AspectRatio.RATIO_16_9
        // The layout is only changed when the ratio differs from previewViewModel.aspectRatio or
        // that value is null.
        if (previewViewModel.aspectRatio == null || previewViewModel.aspectRatio != aspectRatio) {
            val playerView = findViewCached(R.id.playerView) as CineditorTextureView
            val layoutParams = playerView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = getString(aspectRatio.strResId)
            // Assigning the layout params again makes the ConstraintLayout lay out the view with
            // the new dimension ratio, which fires layoutChangeListener.
            playerView.layoutParams = layoutParams
        }
    }

    /**
     * Kept in a field so the same instance is handed to addOnLayoutChangeListener each time
     * onReady runs.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight,
            oldBottom ->
        onPreviewLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
    }

    /**
     * Receives PreviewController callbacks and maps them onto the view model and the playback
     * controls.
     */
    private val playerListener = object : PreviewController.PreviewListener() {
        override fun onReady() {
            // Seeks again once the player is ready, since a seek made while it was still loading
            // may not apply.
            presenter?.seekTo(editorViewModel.currentFrame, false)
            (findViewCached(R.id.playerView) as CineditorTextureView).addOnLayoutChangeListener(layoutChangeListener)

            // Clears the aspect ratio event once the player is ready to handle layout.
            editorViewModel.aspectRatioEvent.clear()
        }

        override fun onEnd() {
            pausePlayback(immediate = false, shouldToggle = false)
            editorViewModel.currentVideoClip?.run {
                // The played length is the clip duration divided by speed; for example 10000 ms at
                // speed 2 puts the position at 5000.
                val longPositionTimes = duration / speed
                editorViewModel.setPlaybackPosition(longPositionTimes.toLong())
            }
        }

        override fun onStop() {
            // shouldToggle true skips the loading flag, button states and controller call, and
            // with immediate false no icon is animated either.
            pausePlayback(immediate = false, shouldToggle = true)
        }

        override fun onPlay() {
            startPlayback(immediate = false, shouldToggle = true)
        }

        override fun onPositionChanged(positionMs: Long) {
            // Feeds the player position into positionData, which the full-screen clock observes.
            editorViewModel.setPlaybackPosition(positionMs)
        }

        override fun onError(e: Exception) {
            pausePlayback(immediate = false, shouldToggle = false)
        }

        override fun onTimelineChanged(startMs: Long, endMs: Long) {
            editorViewModel.getFirstStickerClip()?.let {
                // The sticker's duration follows the timeline end, startMs is not used; for
                // example endMs 8000 sets an 8000 ms sticker.
                val newDuration = endMs

                // Media is republished only when the duration actually changes, so repeated
                // timeline callbacks with the same end do not trigger updates.
                if (it.duration != newDuration) {
                    it.duration = newDuration
                    editorViewModel.updateCurrentMedia()
                }
            }
        }

        override fun onSeeked(positionMs: Long) {
            val playerBlockView = findViewCached(R.id.playerBlockView)!!
            // When the block view covers the player, it is hidden 100 ms after the seek and
            // playback resumes then; otherwise playback resumes at once.
            if (playerBlockView.visibility == View.VISIBLE) {
                findViewCached(R.id.playerBlockView)!!.postDelayed({
                    findViewCached(R.id.playerBlockView)!!.visibility = View.GONE
                    resumeIfPlaying()
                }, 100)
            } else {
                resumeIfPlaying()
            }
            // The position is only pushed when the seek landed on the frame the view model
            // requested.
            if (editorViewModel.frameData.value.currentFrame == positionMs) {
                editorViewModel.setPlaybackPosition(positionMs)
            }
        }

        override fun onCropGesture(cropEvent: CropEvent) {
            super.onCropGesture(cropEvent)
            // Crop gestures on the player surface are forwarded to the view model.
            editorViewModel.postCropEvent(cropEvent)
        }

        private fun resumeIfPlaying() {
            // The cast throws if playingData holds no value.
            if (editorViewModel.playingData.value as Boolean) {
                startPlayback(immediate = false, shouldToggle = false)
            }
        }
    }

    private val signLayerListener = object : PreviewSignTouchLayout.SignLayerListener {
        // Writes the bounds computed by StickerImageUtil for the view in the sign layer into the
        // current sticker clip; nothing is written when stickerClip's value is not a StickerClip.
        private fun centerSign(view: View) {
            val parent = findViewCached(R.id.signImageView) as PreviewSignTouchLayout

            // adjust view pos
            val (left, top, newScaleX, newScaleY) = StickerImageUtil.computeViewBounds(view, parent)
            (editorViewModel.stickerClip.value as? StickerClip)?.run {
                x = left
                y = top
                scaleX = newScaleX
                scaleY = newScaleY
            }
        }

        override fun onSignRestored(rotate: Float, view: View) {
            // Stores the rotation on the current clip and recenters it when either scale has gone
            // negative.
            val stickerClip = (editorViewModel.stickerClip.value as? StickerClip)?.apply {
                angle = rotate
                if (scaleX < 0 || scaleY < 0) {
                    centerSign(view)
                }
            }
        }

        override fun onSignReleased(view: View) {
            // Recenters the sticker each time the user releases it.
            centerSign(view)
        }
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        // Remembers whether playback was running when the drag started, so it can be resumed on
        // release.
        private var restorePlaying = false

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Progress set by code, as in updateCurrentTime, is ignored; only user drags seek.
            if (!fromUser) return

            // Pauses on the first user change while playing; later changes see playingData false
            // and do not pause again.
            if (editorViewModel.playingData.value as Boolean) {
                restorePlaying = true
                editorViewModel.sendPauseAction()
            }
            // continuous true marks the seek as part of an ongoing drag.
            editorViewModel.setFrame(positionOf(seekBar), true)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Each new drag starts without a pending resume.
            restorePlaying = false
            EventLogger.MovEditLog.run { logMainSelect() }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Final seek with continuous false, then resumes playback if the drag paused it.
            editorViewModel.setFrame(positionOf(seekBar), false)
            if (restorePlaying) {
                editorViewModel.sendPlayAction()
            }
        }

        // Long arithmetic multiplies before dividing; for example total 60000 ms, progress 250 of
        // max 1000 gives 15000 ms.
        private fun positionOf(seekBar: SeekBar): Long {
            return editorViewModel.media.totalDuration * seekBar.progress / seekBar.max
        }

    }

    /**
     * Progress goes to the dialog; every terminal callback first unbinds the service and dismisses
     * the dialog through releaseEncoding.
     */
    private val encodingListener: EncodingService.EncoderCallback = object : EncodingService.EncoderCallback {
        override fun onProgress(progress: Int) {
            encodingDialog?.run {
                setProgress(progress)
            }
        }

        override fun onCompleted(outputUri: Uri) {
            releaseEncoding()
            // The output Uri goes to the view model after the service is released.
            editorViewModel.saveOutput(outputUri)
        }

        override fun onCanceled() {
            releaseEncoding()
            // startEncode released the player, so it is rebuilt here and the sticker is scaled
            // back from the encoding size to the player size.
            initPlayer()
            restoreStickerFromEncoding()
        }

        override fun onException(e: Exception?) {
            releaseEncoding()
            initPlayer()
            restoreStickerFromEncoding()
        }
    }

    /**
     * Routes touches on the play/pause area to handlePlayerTouch.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { view, event -> handlePlayerTouch(view, event) }

    //region Full Screen Area
    private lateinit var viewConfiguration: ViewConfiguration

    /**
     * Touch-down point of the current crop gesture, used to measure movement against the touch
     * slop.
     */
    private var downX: Float = 0f

    private var downY: Float = 0f

    /**
     * Makes the drag log fire once per gesture; reset on each ACTION_DOWN.
     */
    private var dragConsumed = false

    private fun handlePlayerTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // In the crop menu a lift is consumed without changing playback or the controls.
                if (editorViewModel.bottomMenuObservable.value == BottomMenu.CROP) return true

                if (editorViewModel.fullScreenMode.value as Boolean) {
                    // In full-screen mode a tap toggles the controls, except taps inside the
                    // visible control area.
                    if (!isInControlArea(event.y)) {
                        toggleControls()
                    }
                } else if (editorViewModel.playingData.value as Boolean) {
                    EventLogger.MovEditLog.run { logMainPrvpause() }
                    // Outside full screen a tap toggles playback and shows the big icon.
                    pausePlayback(immediate = true, shouldToggle = false)
                } else {
                    EventLogger.MovEditLog.run { logMainPrvplay() }
                    startPlayback(immediate = true, shouldToggle = false)
                }
            }
            MotionEvent.ACTION_DOWN -> {
                (findViewCached(R.id.signImageView) as PreviewSignTouchLayout)?.reset()

                // Returning false on the down event in crop mode (not full screen) means this view
                // does not get the rest of that gesture.
                if (editorViewModel.bottomMenuObservable.value == BottomMenu.CROP &&
                    !(editorViewModel.fullScreenMode.value as Boolean)) return false
            }
            else -> {
                // Other actions, such as moves, are not consumed.
                return false
            }
        }
        // Consuming ACTION_DOWN is what makes the matching ACTION_UP reach this listener.
        return true
    }

    private fun pausePlayback(immediate: Boolean, shouldToggle: Boolean = false) {
        // shouldToggle false does the full pause: loading off, both play buttons deactivated and
        // the controller paused; true skips all of this.
        if (!shouldToggle) {
            editorViewModel.setLoading(false)
            (findViewCached(R.id.btnPlay) as ImageButton)?.isActivated = false
            (findViewCached(R.id.btnFullScreenPlay) as ImageButton)?.isActivated = false

            presenter?.pausePreview()
        }
        // immediate true also flashes the big play/pause icon.
        if (immediate) {
            animateBigPlayPause(false)
        }
    }

    private fun startPlayback(immediate: Boolean, shouldToggle: Boolean = false) {
        if (!shouldToggle) {
            // Mirrors pausePlayback, but sets loading on, activates both buttons and starts the
            // controller.
            editorViewModel.setLoading(true)
            (findViewCached(R.id.btnPlay) as ImageButton)?.isActivated = true
            (findViewCached(R.id.btnFullScreenPlay) as ImageButton)?.isActivated = true

            presenter?.play()
        }
        if (immediate) {
            animateBigPlayPause(true)
        }
    }

    private fun animateBigPlayPause(isPlay: Boolean) {
        // Cancels a running fade so its end action does not hide the icon shown here, and hides
        // the duration text so only one overlay shows.
        animator?.cancel()
        (findViewCached(R.id.tvTotalDuration) as TextView).visibility = View.GONE

        (findViewCached(R.id.btnBigPlayPause) as ImageView).also {
            it.isActivated = isPlay
            it.alpha = 1f
            it.visibility = View.VISIBLE
        }
        // Notifies previewViewModel through seekSubject after showing the icon.
        previewViewModel.seekSubject.onNext(Unit)
    }
    //endregion

    //region Control Area
    private fun toggleControls() {
        // interactive tells whether the controls are shown; each call flips it.
        val enable = !previewViewModel.interactive

        previewViewModel.interactive = enable

        // Shown controls sit at translation 0; hidden controls are moved down by the container's
        // own height, or 0 if it is missing.
        val translationY = if (enable) {
            0f
        } else {
            (findViewCached(R.id.controlContainer) as ConstraintLayout)?.height?.toFloat() ?: 0f
        }

        (findViewCached(R.id.controlContainer) as ConstraintLayout)?.run {
            // Slides over 300 ms; the container becomes visible when a show starts and invisible
            // when a hide ends, so it is seen during both slides.
            animate()
                .translationY(translationY)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (!enable) {
                            visibility = View.INVISIBLE
                        }
                    }

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        if (enable) {
                            visibility = View.VISIBLE
                        }
                    }
                })
        }
    }

    private fun isInControlArea(y: Float): Boolean {
        // Hidden controls never claim a tap.
        if (!previewViewModel.interactive) return false
        // The area is the bottom band as tall as the control container; for example screen height
        // 2000 and container height 300 match y of 1700 and more.
        return y >= ScreenUtil.INSTANCE.getScreenHeight() - (findViewCached(R.id.controlContainer) as ConstraintLayout).height
    }

    private fun showDurationText(duration: Long) {
        (findViewCached(R.id.btnBigPlayPause) as ImageView).visibility = View.GONE

        animator?.cancel()

        with(findViewCached(R.id.tvTotalDuration) as TextView) {
            // Shows the total duration fully opaque, then notifies previewViewModel through
            // updateSubject.
            text = DisplayFormatter.formatClock(duration)
            alpha = 1f
            visibility = View.VISIBLE
        }
        previewViewModel.updateSubject.onNext(Unit)
    }

    private fun handleCropTouch(event: MotionEvent) {
        // Only acts with the crop menu open and not in full-screen mode.
        if (editorViewModel.bottomMenuObservable.value != BottomMenu.CROP
            || editorViewModel.fullScreenMode.value as Boolean
        ) return

        // Clears hasAudioLive on every crop touch that passes the check above.
        editorViewModel.hasAudioLive.value = false

        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(downX - event.x)
                val dy = Math.abs(downY - event.y)
                // Stays quiet until movement reaches the slop on either axis; for example a slop
                // of 24 px with dx 10 and dy 30 passes because dy is not below it.
                if (dx < viewConfiguration.scaledTouchSlop && dy < viewConfiguration.scaledTouchSlop) return
                if (!dragConsumed) {
                    dragConsumed = true
                    EventLogger.MovEditLog.run { logCpAdjustDragdrop() }
                }
            }
            // A new gesture records its start point and re-arms the one-time drag log.
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dragConsumed = false
            }
        }
    }
    //endregion

    //region Common
    private fun fadeOutInternal(view: View) {
        // Only one fade runs at a time; the previous one is canceled and its end action does not
        // run.
        animator?.cancel()
        animator = view.animate()
            .alpha(0f)
            .setDuration(700)
            .withEndAction {
                // After the 700 ms fade the view is hidden unless the activity is gone or
                // finishing.
                activity?.let {
                    if (!it.isFinishing) {
                        view.visibility = View.GONE
                    }
                }
            }.apply {
                start()
            }
    }

    private fun handleEncodingState(shouldStartEncoding: Boolean) {
        if (shouldStartEncoding) {
            startEncode()
        } else {
            cancelEncoding()
        }
    }

    private fun startEncode() {
        // When a limit fails the method stops here; the limit dialogs are shown by the
        // durationErrorLiveData and sizeErrorLiveData observers.
        if (!previewViewModel.checkEncodingLimits(availableStorage())) {
            return
        }

        // Skips a second start while the dialog is already added, or when the fragment has no
        // fragment manager.
        if (encodingDialog?.isAdded == true || fragmentManager == null) {
            return
        }

        with(ProgressDialogFragment.newInstance(
            R.string.cineditor_dialog_encoding,
            isUnlimitedProgress = false,
            cancelButtonEnabled = true,
            cancelCallback = {
                EventLogger.MovEditLog.run { logMainLoadCancel() }
                cancelEncoding()
            }
        )) {
            // The dialog's cancel button logs and cancels through the service; the dialog is kept
            // so releaseEncoding can dismiss it later.
            show(this@PreviewFragment.requireFragmentManager(), ProgressDialogFragment::class.simpleName)
            encodingDialog = this
        }

        // Encoding options are taken from the configured minimum duration and the player view's
        // current size, read before the player is released.
        editorViewModel.media.setupEncodingOptionModel(
            editorViewModel.configuration.minDurationMs,
            (findViewCached(R.id.playerView) as CineditorTextureView).width,
            (findViewCached(R.id.playerView) as CineditorTextureView).height
        )

        // The player is released before encoding and rebuilt only by encodingListener on cancel or
        // error.
        releasePlayer()
        syncEditState()

        // Encoding starts only when the bound service connects, so cancelEncoding before then does
        // nothing.
        bindEncodingService(
            requireActivity(),
            editorViewModel.media.model,
            editorViewModel.configuration.outputDirName
        )
    }

    /**
     * Free bytes on the volume holding the parent of the app's external files directory.
     */
    private fun availableStorage(): Long {
        try {
            val dir = requireContext().getExternalFilesDir(null)
            val stat = StatFs(dir?.parent)
            return stat.availableBytes
        } catch (ignore: Exception) {
        }
        // On any exception, including having no external files directory, the method returns
        // Long.MAX_VALUE, so storage never blocks the encode.
        return Long.MAX_VALUE
    }

    private fun bindEncodingService(activity: Activity, data: StoryboardModel, outputName: String) {
        val intent = EncodingService.getIntent(activity)
        // The service is started as well as bound, so it is not tied only to this binding.
        activity.startService(intent)

        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
                // The binder is cast to EncodingService.LocalBinder, so the service is expected to
                // run in the same process.
                val service = (iBinder as EncodingService.LocalBinder).getService()
                service.startEncoding(data, outputName, encodingListener)
                // The reference is stored only after startEncoding was called, so cancelEncoding
                // has no effect until this point.
                encodingService = service
            }

            override fun onServiceDisconnected(componentName: ComponentName?) {
                clearEncodingService()
            }
        }

        // BIND_AUTO_CREATE creates the service for the binding if it is not running yet.
        activity.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    private fun updateSignSticker(stickerClip: StickerClip?) {
        val signView = findViewCached(R.id.signImageView) as PreviewSignTouchLayout
        // A null clip hides the sign layer and turns off its guide.
        if (stickerClip == null) {
            signView.showGuide = false
            signView.visibility = View.GONE
            return
        }

        (findViewCached(R.id.playerView) as CineditorTextureView).run {
            // The sticker is laid out against the player view's current size.
            signView.setImageSticker(stickerClip, width, height)
        }
        signView.visibility = View.VISIBLE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Without a sticker on the track there is nothing to rescale.
        val sticker = editorViewModel.media.stickerTrack?.stickerClips?.firstOrNull() ?: return

        // The size before the configuration change, read before the new layout happens.
        val oldWidth = (findViewCached(R.id.playerView) as CineditorTextureView).width
        val oldHeight = (findViewCached(R.id.playerView) as CineditorTextureView).height
        (findViewCached(R.id.playerView) as CineditorTextureView).run {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removes itself on the first layout so the sticker is scaled only once.
                    v.removeOnLayoutChangeListener(this)

                    // This is for called only one time
                    sticker.scaleX = sticker.scaleX * (width.toFloat() / oldWidth)
                    // Scales by the ratio of new to old size; for example a width going from 1080
                    // to 2160 doubles scaleX.
                    sticker.scaleY = sticker.scaleY * (height.toFloat() / oldHeight)

                    editorViewModel.updateCurrentMedia()
                }
            })
        }
    }

    private fun showLengthLimitDialog() {
        EventLogger.MovEditLog.run { logMainPickererr() }
        // The message gives the configured maximum duration and the file size limit from
        // previewViewModel.
        val limitByteSize = previewViewModel.maxFileSize
        val maxDurationMs = editorViewModel.configuration.maxDurationMs
        val message = getString(
            R.string.cineditor_dialog_length_limit,
            DisplayFormatter.formatDurationText(requireContext(), maxDurationMs),
            DisplayFormatter.formatSize(limitByteSize)
        )
        MessageDialogFragment.newInstance(message)
            .show(parentFragmentManager, MessageDialogFragment::class.simpleName)
    }

    private fun showStorageLimitDialog() {
        EventLogger.MovEditLog.run { logMainEncerr() }
        // Shown from the sizeErrorLiveData observer after checkEncodingLimits.
        MessageDialogFragment.newInstance(R.string.cineditor_dialog_storage_limit)
            .show(parentFragmentManager, MessageDialogFragment::class.simpleName)
    }

    private fun applyScreenAnimType(screenAnimType: ScreenAnimType) {
        when (screenAnimType) {
            // Entering full screen hides the edit overlays and moves the sticker into
            // previewViewModel through restoreStickerScale.
            ScreenAnimType.FULL_SCREEN_START -> {
                animator?.cancel()
                (findViewCached(R.id.fullScreenGroup) as Group)?.run {
                    visibility = View.GONE
                }
                (findViewCached(R.id.btnBigPlayPause) as ImageView)?.run { visibility = View.GONE }
                (findViewCached(R.id.tvTotalDuration) as TextView)?.run { visibility = View.GONE }
                (findViewCached(R.id.zoomGuideView) as TextView)?.run {
                    visibility = View.GONE
                }
                restoreStickerScale()
            }
            ScreenAnimType.FULL_SCREEN_END -> {
                (findViewCached(R.id.controlContainer) as ConstraintLayout)?.run {
                    visibility = View.VISIBLE
                }
                // The cast throws if positionData holds no value.
                val position = editorViewModel.positionData.value as Long
                updateCurrentTime(position)
                (findViewCached(R.id.totalPlayTimeText) as TextView).text =
                    DisplayFormatter.formatClock(editorViewModel.media.totalDuration)
                // Puts the screen-sized copy made by restoreStickerScale onto the track.
                applyStickerEdit()
            }
            ScreenAnimType.EDIT_SCREEN_START -> {
                (findViewCached(R.id.fullScreenGroup) as Group).run {
                    visibility = View.VISIBLE
                }
                (findViewCached(R.id.controlContainer) as ConstraintLayout).run {
                    visibility = View.INVISIBLE
                }
                // Back in edit mode the screen-sized sticker is removed before restoreStickerTrack
                // puts the original back.
                editorViewModel.media.stickerTrack?.stickerClips?.run {
                    clear()
                }

                editorViewModel.updateCurrentMedia()
            }
            ScreenAnimType.EDIT_SCREEN_END -> {
                // Restores the sticker saved when full screen started.
                restoreStickerTrack()
            }
            else -> {}
        }
    }

    private fun updateCurrentTime(position: Long) {
        // Outside full screen neither the clock nor the seek bar changes.
        if (!(editorViewModel.fullScreenMode.value as Boolean)) {
            return
        }

        (findViewCached(R.id.currentTimeText) as TextView).run {
            text = DisplayFormatter.formatClock(position)
        }

        with(findViewCached(R.id.fullScreenSeekbar) as CineditorSeekbar) {
            // For example max 1000, position 15000 and total 60000 gives progress 250; this is not
            // from the user, so seekBarListener does not seek.
            progress = (max * position / editorViewModel.media.totalDuration).toInt()
        }
    }

    private fun restoreStickerScale() {
        // Falls back to the first sticker on the track when no sticker is selected.
        var selectedSticker: StickerClip? = editorViewModel.stickerClip.value as? StickerClip
        if (selectedSticker == null)  {
            selectedSticker = editorViewModel.media.stickerTrack?.stickerClips?.firstOrNull()
        }
        selectedSticker?.run {
            // The original clip is kept for restoreStickerTrack; a copy is scaled from player size
            // to screen size and parked as pendingSticker.
            previewViewModel.selectedSticker = this
            val newSticker = copy()
            val playerWidth = (findViewCached(R.id.playerView) as CineditorTextureView).width
            val playerHeight = (findViewCached(R.id.playerView) as CineditorTextureView).height
            newSticker.adjustScale(
                playerWidth,
                playerHeight,
                ScreenUtil.INSTANCE.getScreenWidth(),
                ScreenUtil.INSTANCE.getScreenHeight()
            )
            previewViewModel.pendingSticker = newSticker

            (findViewCached(R.id.signImageView) as PreviewSignTouchLayout).visibility = View.GONE

            // All stickers leave the track, and the change is published.
            editorViewModel.media.stickerTrack?.stickerClips?.run {
                clear()
            }

            editorViewModel.updateCurrentMedia()
        }
    }

    // Scales the first sticker back from the encoding size to the player size
    private fun restoreStickerFromEncoding() {
        // The encoding size comes from the encoding model set up in startEncode; media is
        // republished even when there is no sticker.
        editorViewModel.media.stickerTrack?.stickerClips?.firstOrNull()?.let {
            val encodingModel = editorViewModel.media.model.encodingModel
            it.adjustScale(
                encodingModel.encodingWidth,
                encodingModel.encodingHeight,
                (findViewCached(R.id.playerView) as CineditorTextureView).width,
                (findViewCached(R.id.playerView) as CineditorTextureView).height
            )
        }
        editorViewModel.updateCurrentMedia()
    }

    private fun restoreStickerTrack() {
        // If the sticker event still holds a clip, only the sign layer is shown again; otherwise a
        // new track holding the saved clip replaces the old one.
        previewViewModel.selectedSticker?.run {
            if (editorViewModel.stickerClip.value != null) {
                (findViewCached(R.id.signImageView) as PreviewSignTouchLayout).visibility = View.VISIBLE
            } else {
                editorViewModel.media.apply {
                    stickerTrack = StickerTrack().apply {
                        stickerClips.add(this@run)
                    }
                }

                editorViewModel.updateCurrentMedia()
            }
        }
        // Cleared in both cases so the same clip is not restored twice.
        previewViewModel.selectedSticker = null
    }

    private fun applyStickerEdit() {
        // Replaces the whole sticker track with a new one that holds only the pending clip.
        previewViewModel.pendingSticker?.run {
            editorViewModel.media.apply {
                stickerTrack = StickerTrack().apply {
                    stickerClips.add(this@run)
                }
            }

            editorViewModel.updateCurrentMedia()
        }
        // Cleared so a later full-screen end does not add the same clip again.
        previewViewModel.pendingSticker = null
    }

    private fun syncEditState() {
        val colorFilter = editorViewModel.getColorFilter()
        EventLogger.MovEditLog.run {
            // Logs the color filter id, or "Original" when there is no filter.
            logFtValue(colorFilter?.filterId ?: "Original")
        }

        MenuEventDispatcher.run {
            dispatchSpeed(editorViewModel.currentVideoClip?.speed)
        }

        editorViewModel.bgmClip?.run {
            id?.let { bgmId ->
                EventLogger.MuLiLog.run {
                    logValue(bgmId)
                }
            }
        }

        MenuEventDispatcher.run {
            // cropFilter!! throws if there is no crop filter.
            dispatchRatio(editorViewModel.cropFilter!!.aspectRatio)
        }
    }
    //endregion
}
