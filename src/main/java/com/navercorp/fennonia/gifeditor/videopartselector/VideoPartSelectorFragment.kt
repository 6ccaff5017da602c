/*
 * Lets the user choose a segment of at most three seconds from a video and turns it into a bitmap
 * sequence for the GIF editor. On resume, a MediaMetadataRetriever reads and checks the duration,
 * then a muted MediaPlayer is prepared and scaled onto a TextureView. A clip shorter than
 * MAX_DURATION_MS is converted at once. A longer clip first fills a strip of FRAME_COUNT
 * thumbnails: each seek sets isSeekCompleted and the next rendered frame is captured. It then gets
 * a draggable selector whose margin sets seekPosition, and the selected window plays in a loop
 * until the play button samples it into editorViewModel and navigates on.
 */
package com.navercorp.fennonia.gifeditor.videopartselector

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.children
import androidx.core.view.marginStart
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navOptions
import androidx.annotation.StringRes
import app.gif.databinding.FragmentVideoPartSelectorBinding
import app.image.BitmapUtils
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.fennonia.gifeditor.R as ResourceIds
import com.navercorp.fennonia.gifeditor.SEGifEditorActivity
import com.navercorp.fennonia.gifeditor.SEGifEditorViewModel
import com.navercorp.fennonia.logging.nlog.logScreenView
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Suppressed because the selector moves through a raw OnTouchListener that never calls
 * performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class VideoPartSelectorFragment : Fragment() {
    /**
     * Shared with the activity: it holds the video path, collects the sampled bitmaps and receives
     * navigation events.
     */
    private val editorViewModel by activityViewModels<SEGifEditorViewModel>()
    private val selectionViewModel by viewModels<VideoPartSelectorViewModel>()

    /**
     * Kept only once the duration check passes, so a non-null retriever tells preparePlayer to
     * skip validation on later resumes.
     */
    private var retriever: MediaMetadataRetriever? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set when the prepared callback finishes and cleared on release or error; onResume uses it to
     * choose between replaying and rebuilding the player.
     */
    private var isPrepared = false
    /**
     * Start of the selection in milliseconds, derived from the selector's margin.
     */
    private var seekPosition = 0
    private var duration = 0
    private var binding: FragmentVideoPartSelectorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any use outside that window throws.
     */
    private val requireBinding: FragmentVideoPartSelectorBinding
        get() = binding!!
    /**
     * Raised by the seek listener while thumbnails are missing and consumed by the next rendered
     * frame.
     */
    private var isSeekCompleted = false

    private fun startPlayback(isLooped: Boolean = true) {
        // Clears any pending loop first, so at most one loopRunnable is queued.
        cancelLoop()
        mediaPlayer?.run {
            seekTo(seekPosition)
            start()
        }
        if (isLooped) {
            // Loops by reposting after selectionDuration, e.g. every 3000 ms for a 10 s clip, and
            // each run seeks back to seekPosition.
            view?.postDelayed(loopRunnable, selectionDuration.toLong())
        }
    }

    private fun preparePlayer() {
        if (retriever == null) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(editorViewModel.videoPath)
            } catch (e: Exception) {
                showMessage(CommonResources.string.gp_popup_message_gif_maker_unavailable_video)
                SEOneLogger.errorThrowable("VideoPartSelectorFragment", e, true)
                retriever.release()
                return
            }
            // If the key is absent, duration keeps its old value, 0 on first use, and fails the
            // minimum check below.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.let {
                duration = it.toInt()
            }
            // For example, a 400 ms clip shows a toast and closes the activity.
            if (duration < MIN_DURATION_MS) {
                showFragmentToastRes(CommonResources.string.gp_popup_message_gif_maker_unavailable_video)
                activity?.finish()
                retriever.release()
                return
            }
            this.retriever = retriever
            // enabled is true only for clips under 3000 ms; these are converted whole, while
            // longer clips get the thumbnail strip and selector.
            selectionViewModel.enabled.set(duration < MAX_DURATION_MS)
        }
        mediaPlayer = MediaPlayer().apply {
            setDataSource(editorViewModel.videoPath)
            // Looping stays off because loopRunnable repeats only the selected window.
            isLooping = false
            setVolume(0f, 0f)
            setOnPreparedListener(preparedListener)
            // Thumbnail capture is wired only for clips long enough to need a selection.
            if (!selectionViewModel.enabled.get()) {
                setOnSeekCompleteListener(seekCompleteListener)
            }
            setOnErrorListener(errorListener)
            prepareAsync()
        }
    }

    private val loopRunnable = Runnable {
        startPlayback()
    }

    /**
     * Scales the texture view so that the video fits into the progress container.
     * @see MediaPlayer.OnPreparedListener
     */
    private val preparedListener = MediaPlayer.OnPreparedListener {
        // The player may already have been released when this callback arrives.
        val mp = mediaPlayer ?: return@OnPreparedListener

        val videoWidth = mp.videoWidth.toFloat()
        val videoHeight = mp.videoHeight.toFloat()

        val viewWidth = requireBinding.progressContainer.width.toFloat()
        val viewHeight = requireBinding.progressContainer.height.toFloat()

        val lp = requireBinding.textureView.layoutParams
        // Example: a 1920x1080 video in a 1080x1500 container overflows only in width, so scale is
        // 1080/1920 = 0.5625, giving 1080x608.
        val scale = when {
            videoWidth <= viewWidth && videoHeight <= viewHeight -> {
                if (mp.videoWidth > mp.videoHeight) viewWidth / videoWidth else viewHeight / videoHeight
            }
            videoWidth > viewWidth && videoHeight > viewHeight -> {
                if (mp.videoWidth > mp.videoHeight) viewWidth / videoWidth else viewHeight / videoHeight
            }
            videoWidth > viewWidth -> viewWidth / videoWidth
            videoHeight > viewHeight -> viewHeight / videoHeight
            else -> 1.0f
        }

        // Adding 0.5 before truncation rounds to the nearest pixel.
        lp.width = (videoWidth * scale + 0.5f).toInt()
        lp.height = (videoHeight * scale + 0.5f).toInt()
        requireBinding.textureView.layoutParams = lp

        // If the surface isn't ready yet, onSurfaceTextureAvailable attaches it later.
        if (requireBinding.textureView.isAvailable) {
            mp.setSurface(Surface(requireBinding.textureView.surfaceTexture))
        }
        // For long clips this seek to 0 fires the first seek-complete and starts thumbnail
        // capture.
        startPlayback(isLooped = false)
        if (selectionViewModel.enabled.get()) {
            requireBinding.textureView.alpha = 1F
            // Short clips skip selection and go straight to sampling.
            restartConversion()
        }
        isPrepared = true
    }

    private fun addFrameThumbnail(frame: Bitmap?) {
        if (!selectionViewModel.processing.get()) {
            selectionViewModel.processing.set(true)
        }
        if (frame != null) {
            // Each thumbnail takes one tenth of the bar's width.
            val width = requireBinding.bottomBar.width / FRAME_COUNT
            ImageView(context).apply {
                setImageBitmap(frame)
                layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }.let(requireBinding.bottomBar::addView)
        }
        val childrenCount = requireBinding.bottomBar.childCount
        // Progress is count times ten, e.g. 4 thumbnails show 40.
        requireBinding.includedLoading.progressBar.progress = childrenCount * FRAME_COUNT
        if (childrenCount == FRAME_COUNT) {
            selectionViewModel.processing.set(false)
            requireBinding.includedLoading.progressBar.progress = 0
            alignFrameWidths()
        }
    }

    /**
     * Full duration capped at MAX_DURATION_MS: 10000 becomes 3000, while 2000 stays 2000.
     */
    private val selectionDuration: Int
        get() = duration.coerceAtMost(MAX_DURATION_MS)

    private var conversionJob: Job? = null

    /**
     * Setting finished to true enables the back callback, so back cancels sampling instead of
     * leaving; a previous job is cancelled so only one runs.
     */
    private fun restartConversion() {
        selectionViewModel.finished.value = true
        conversionJob?.cancel()
        conversionJob = viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            delay(500L)
            // Rewinds to seekPosition and plays once, so the samples follow the selected window in
            // real time.
            startPlayback(isLooped = false)
            convertSelectionToBitmaps()
        }
    }

    private fun stopConversion() {
        selectionViewModel.finished.value = false
        requireBinding.includedPreview.progressBar.progress = 0
        conversionJob?.cancel()
        conversionJob = null
    }

    private suspend fun convertSelectionToBitmaps() {
        withContext(SeDispatchers.ioDispatcher) {
            val selectionDuration = selectionDuration
            // Spacing between grabs: 3000 / 30 = 100 ms, so 30 grabs span the selection.
            val interValue = selectionDuration / SAMPLE_COUNT
            repeat(SAMPLE_COUNT) { i ->
                requireBinding.textureView.bitmap
                    ?.run { BitmapUtils.scaleToMaxDimension(this) }
                    ?.run(editorViewModel::addBitmap)
                    ?.also {
                        // Progress reaches 90 after 30 samples; a null bitmap skips both the
                        // progress update and the delay.
                        requireBinding.includedPreview.progressBar.progress = (i + 1) * 3
                        delay(interValue.toLong())
                    }
            }
            // Cleared before navigating, which disables the back callback again.
            selectionViewModel.finished.value = false
            navigateToEditor(freezeDuration = interValue)
        }
    }

    /**
     * Moves the selector by changing its start margin, clamped to the bar, and sizes the handles
     * beside it to match.
     */
    private inner class FrameDragListener(private val selectorWidth: Int, private val totalWidth: Int) :
        View.OnTouchListener {

        var offset = 0

        private fun moveHandle(view: View, accumulate: Float) {
            (view.layoutParams as FrameLayout.LayoutParams).apply {
                // Example: with a 1000 px bar and a 300 px selector, the margin stays within
                // 0..700.
                marginStart = (marginStart + accumulate).toInt()
                    .coerceAtLeast(0)
                    .coerceAtMost(totalWidth - selectorWidth)
            }.let(view::setLayoutParams)

            updateLayout()

            val newValue = view.marginStart
            // Converts pixels to time: a margin of 350 on a 1000 px bar of a 10000 ms clip gives
            // 3500 ms.
            seekPosition = (newValue.toFloat() / totalWidth * duration).toInt()
            // Every move restarts looped playback from the new position.
            startPlayback()
        }

        init {
            updateLayout()
        }

        private fun updateLayout() {
            val startLp = requireBinding.startHandle.layoutParams as FrameLayout.LayoutParams
            startLp.width = requireBinding.thumbnail.marginStart
            requireBinding.startHandle.layoutParams = startLp

            val endLp = requireBinding.endHandle.layoutParams as FrameLayout.LayoutParams
            // The end handle covers whatever part of the bar lies after the selector.
            endLp.width = requireBinding.bottomBar.width - selectorWidth - requireBinding.thumbnail.marginStart
            requireBinding.endHandle.layoutParams = endLp
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean = event.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates keep deltas stable while the view itself moves under
                    // the finger.
                    offset = rawX.toInt()
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    moveHandle(v, rawX - offset)
                    offset = rawX.toInt()
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // The final delta is applied without updating offset, since the gesture ends
                    // here.
                    moveHandle(v, rawX - offset)
                    true
                }
                else -> false
            }
        }
    }

    private fun updateSelectorWidth() {
        val width = requireBinding.bottomBar.width
        val minWidth = requireContext().resources.getDimensionPixelSize(
            ResourceIds.dimen.se_gif_vps_frame_selector_changer_min_width
        )
        // Selector width matches the selection's share of the clip: 3000 of 10000 ms on a 1000 px
        // bar gives 300 px, but never less than the minimum dimension.
        val selectorWidth = (selectionDuration * width / duration).coerceAtLeast(minWidth)
        requireBinding.thumbnail.layoutParams = FrameLayout.LayoutParams(selectorWidth, FrameLayout.LayoutParams.MATCH_PARENT)
        // A new listener is built with the current widths, replacing any earlier one.
        requireBinding.thumbnail.setOnTouchListener(FrameDragListener(selectorWidth, width))
    }

    private fun seekToSelectedFrame() {
        // childCount already includes the frame just added, so with 3 thumbnails in a 10000 ms
        // clip the next seek targets 3000 ms.
        val seekPosition = duration / FRAME_COUNT * requireBinding.bottomBar.childCount
        mediaPlayer?.seekTo(seekPosition)
    }

    private fun releasePlayer() {
        cancelLoop()
        // Resetting seekPosition makes a rebuilt player start from the beginning; clearing
        // isPrepared forces onResume to rebuild.
        seekPosition = 0
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        isPrepared = false
    }

    private fun canAddFrame(): Boolean = requireBinding.bottomBar.childCount < FRAME_COUNT

    private fun alignFrameWidths() {
        val childCounts = requireBinding.bottomBar.childCount
        if (childCounts == 0 || childCounts == FRAME_COUNT) {
            return
        }
        // Spreads the thumbnails evenly, e.g. 5 children on a 1000 px bar get 200 px each.
        val width = requireBinding.bottomBar.width / childCounts
        requireBinding.bottomBar.children.forEach {
            it.layoutParams = it.layoutParams.apply {
                this.width = width
            }
        }
    }

    /**
     * @see MediaPlayer.OnSeekCompleteListener
     */
    private val seekCompleteListener = MediaPlayer.OnSeekCompleteListener {
        // Only raised while the strip is incomplete, so seeks caused by dragging capture nothing.
        if (canAddFrame()) {
            isSeekCompleted = true
        }
    }

    /**
     * @see MediaPlayer.OnErrorListener
     */
    private val errorListener = MediaPlayer.OnErrorListener { mp, what, extra ->
        showMessage(CommonResources.string.gp_popup_message_gif_maker_unavailable_video)
        isPrepared = false
        // Returning true marks the error as handled, so MediaPlayer won't go on to call its
        // completion listener.
        true
    }

    private val surfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            // Attaches output when the surface arrives after the player was already prepared.
            mediaPlayer?.setSurface(Surface(surface))
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) { }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // The player's output surface is going away, so the player is released with it;
            // returning false leaves release to this code, which is done on the line before.
            releasePlayer()
            surface.release()
            return false
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            // Capture runs on the first frame drawn after a seek, so the bitmap shows the seeked
            // position.
            if (isSeekCompleted) {
                isSeekCompleted = false
                val bitmap = requireBinding.textureView.bitmap?.run { BitmapUtils.scaleToMaxDimension(this) }
                addFrameThumbnail(bitmap)
                if (canAddFrame()) {
                    seekToSelectedFrame()
                } else {
                    // Strip complete: start looped playback, reveal the video and build the
                    // selector.
                    startPlayback()
                    requireBinding.textureView.alpha = 1F
                    updateSelectorWidth()
                }
            }
        }
    }

    private fun navigateToEditor(freezeDuration: Int) {
        VideoPartSelectorFragmentDirections.actionToGifEditorFragment(freezeDuration)
            .let { destination ->
                editorViewModel.sendChangeDestinationEvent(
                    destination = destination,
                    options = navOptions {
                        popUpTo(ResourceIds.id.videoPartSelectorFragment) {
                            // Short clips remove the selector from the back stack, since there was
                            // nothing to choose; long clips keep it so the user can come back and
                            // pick again.
                            inclusive = selectionViewModel.enabled.get()
                        }
                    }
                )
            }
    }

    private val backPressCallback = object : OnBackPressedCallback(false) {
        // Enabled only while finished is true, i.e. during sampling; it cancels the run and drops
        // collected bitmaps, and short clips also close the activity.
        override fun handleOnBackPressed() {
            if (selectionViewModel.enabled.get()) {
                activity?.finish()
            }
            stopConversion()
            editorViewModel.bitmaps.clear()
        }
    }

    private val exceptionHandler by lazy {
        // Any exception in the sampling coroutine shows the unavailable-video dialog.
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                showMessage(CommonResources.string.gp_popup_message_gif_maker_unavailable_video)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as owner, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoPartSelectorBinding.inflate(inflater, container, false)
        requireBinding.viewModel = selectionViewModel
        requireBinding.lifecycleOwner = viewLifecycleOwner
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.playButton.setOnClickListener {
            restartConversion()
        }

        requireBinding.backButton.setOnClickListener {
            requireActivity().finish()
        }

        requireBinding.textureView.surfaceTextureListener = surfaceListener

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected only while the view is at least STARTED, keeping the callback's enabled
            // state in step with sampling.
            selectionViewModel.finished.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                backPressCallback.isEnabled = it
            }
        }
    }

    override fun onDestroyView() {
        // The player and retriever are released before the binding is dropped, because callbacks
        // reach views through requireBinding.
        releasePlayer()
        retriever?.release()
        retriever = null
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Sampling never continues in the background; it has to be restarted after returning.
        stopConversion()
    }

    override fun onResume() {
        super.onResume()
        logScreenView(CLICK_LOG_NAME)
        // Drops bitmaps from an earlier run before a new selection.
        editorViewModel.bitmaps.clear()
        selectionViewModel.finished.value = false
        // A prepared player that isn't waiting on a thumbnail just resumes its loop; otherwise the
        // player is built again.
        if (isPrepared && !isSeekCompleted) {
            startPlayback()
        } else {
            preparePlayer()
        }
    }

    private fun cancelLoop() {
        view?.removeCallbacks(loopRunnable)
    }

    private fun showMessage(@StringRes message: Int) {
        (activity as SEGifEditorActivity).showErrorDialog(message)
    }

    companion object {
        /**
         * Clips shorter than this many milliseconds are rejected.
         */
        const val MIN_DURATION_MS = 500
        /**
         * Cap on the selection length; shorter clips skip selection entirely.
         */
        const val MAX_DURATION_MS = 3000

        const val FRAME_COUNT = 10
        /**
         * Number of bitmaps sampled from the selection.
         */
        const val SAMPLE_COUNT = 30
        const val CLICK_LOG_NAME = "gif_editor_video"
    }
}
