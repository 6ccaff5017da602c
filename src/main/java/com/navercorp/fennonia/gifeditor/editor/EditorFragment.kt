/*
 * Runs the GIF editor screen: once the view is started, it asks the shared activity view model for
 * a GifEditor, builds a strip of sampled frame thumbnails and an animated preview, and lets the
 * user drag two handles, or the area between them, to pick a frame range. DragTouchListener moves
 * the handles by editing layout margins. On release it snaps them to whole frames, writes the
 * resulting indices into the editor's frame stream and rebuilds the preview. The done button
 * encodes the collected bitmaps on the view lifecycle scope and shows progress; at 100 it returns
 * the file path as the activity result and finishes. frameWidth, set in setupFrameStream, is
 * shared by the layout math and the snapping, while back presses, pausing and encoding coordinate
 * through encodingJob and the editor's processing flag.
 */
package com.navercorp.fennonia.gifeditor.editor

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.navercorp.fennonia.logging.nlog.logClick
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.fennonia.gifeditor.R
import com.navercorp.fennonia.gifeditor.SEGifEditorContract
import com.navercorp.fennonia.gifeditor.SEGifEditorViewModel
import com.navercorp.fennonia.gifeditor.editor.utils.FrameAnimationDrawable
import com.navercorp.fennonia.gifeditor.editor.utils.GifEncoder
import com.navercorp.fennonia.logging.nlog.logScreenView
import app.gif.databinding.FragmentEditorBinding
import imageutils.fillBackground
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@SuppressLint("ClickableViewAccessibility")
class EditorFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding is held only while the view
     * exists.
     */
    private var _binding: FragmentEditorBinding? = null

    /**
     * Throws outside the view's lifetime; onPause runs before onDestroyView, so stopEncoding can
     * still reach it there.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the editor, bitmaps and rules are shared with any fragment of
     * this activity that uses activityViewModels.
     */
    private val viewModel: SEGifEditorViewModel by activityViewModels()

    /**
     * Built on first use, which is the first tap on the done button, from the view model's rules.
     */
    private val gifEncoder: GifEncoder by lazy { GifEncoder(viewModel.rules) }

    private val navArgs: EditorFragmentArgs by navArgs()

    /**
     * Pixel width of one thumbnail cell in the frame strip; it stays 0 until setupFrameStream
     * runs, and the handle limits and the snapping all measure in multiples of it.
     */
    private var frameWidth = 0

    /**
     * Kept so that back presses and onPause can cancel an encode in progress.
     */
    private var encodingJob: Job? = null

    /**
     * Null until the view model has produced an editor, so callers that may run earlier return
     * early.
     */
    private val state: GifEditor?
        get() = viewModel.editor

    companion object {
        private const val SCREEN_NAME = "gif_editor_main"
        /**
         * Used as the divisor that gives half a frame width, the threshold for rounding a handle
         * up to the next frame.
         */
        private const val DRAG_GAP_FACTOR = 2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener {
            logClick("ged.back")

            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        startInitFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first back press during encoding only cancels it. Otherwise the bitmaps are cleared
        // and the view model released before navigating, and the activity finishes when popBackStack()
        // returns false.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (state?.processing?.value == true) {
                stopEncoding()
                return@addCallback
            }

            with(viewModel) {
                bitmaps.clear()
                oldReleaseMethod()
            }

            if (!findNavController().popBackStack()) {
                activity?.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logScreenView(SCREEN_NAME)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops a running encode and resets its progress and processing state.
        stopEncoding()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun startInitFlow() {
        // withStarted takes a non-suspending block, so the suspending editor request is launched
        // as its own coroutine from inside it once the view lifecycle reaches STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            withStarted {
                viewLifecycleOwner.lifecycleScope.launch {
                    val editor = viewModel.requestEditor()

                    // An editor with no original frames leaves through the same back-press path
                    // instead of building an empty strip.
                    if (editor.frameStream.originalSize == 0) {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                        return@launch
                    }

                    binding.setViewModel(editor)
                    binding.lifecycleOwner = viewLifecycleOwner

                    // Applies the bound values at once instead of on the next frame, before the
                    // strip and preview are built.
                    binding.executePendingBindings()
                    setupFrameStream(editor)

                    binding.finishButton.setOnClickListener {
                        logClick("ged.done")

                        // Set before the job starts, so a back press during encoding only cancels
                        // it.
                        editor.processing.value = true

                        encodingJob =
                            viewLifecycleOwner.lifecycleScope.launch {
                                val context = context ?: return@launch

                                // The frame delay is the base freeze duration divided by the speed
                                // numeral, then truncated; for example, 100 at speed 2 gives 50.
                                // The bitmaps are collected at the moment of the tap.
                                gifEncoder.createGifFrom(
                                    context,
                                    editor.collectBitmaps(),
                                    (navArgs.frameFreezeDuration / editor.speed.speed.numeral).toInt(),
                                    1,
                                ).collectLatest { progress ->
                                    binding.optionPreview.progressBar.progress = progress.progress

                                    // Only the final progress value hands the encoded file's path
                                    // back to the caller and closes the activity.
                                    if (progress.progress == 100) {
                                        activity?.setResult(
                                            Activity.RESULT_OK,
                                            SEGifEditorContract.resultIntent(progress.path),
                                        )
                                        activity?.finish()
                                    }
                                }
                            }
                    }

                    // Each option change updates the loading layout, replays its motion transition
                    // from start to end and rebuilds the preview.
                    editor.gifOption.observe(viewLifecycleOwner) { option ->
                        binding.loadingLayout.setGifOption(option)

                        val motionLayout = binding.loadingLayout.motionLayout
                        motionLayout.setTransition(
                            R.id.start,
                            R.id.end,
                        )
                        motionLayout.transitionToEnd()

                        refreshPreview()
                    }
                }
            }
        }
    }

    private fun setupFrameStream(editor: GifEditor) {
        val frameStream = editor.frameStream
        val screenWidth = com.navercorp.android.fennonia.commons.extfunc.screenWidth
        // Width left for the strip: the screen width minus the horizontal margins of both the
        // strip and its controller.
        val frameStreamPreviewWidth =
            screenWidth -
                (
                    binding.frameStreamPreview.marginStart +
                        binding.frameStreamPreview.marginEnd +
                        binding.frameStreamController.marginStart +
                        binding.frameStreamController.marginEnd
                )
        // Integer division leaves spare pixels that are later split as padding; for example, 1000
        // px over 7 frames gives 142 px cells with 6 px to spare.
        frameWidth = frameStreamPreviewWidth / frameStream.frameCount

        // Launched in the view lifecycle scope, so adding thumbnails stops if the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            frameStream.sampledBitmaps.forEach { bitmap ->
                ImageView(context).apply {
                    // Each thumbnail is frameWidth wide and fills the strip's height, and
                    // CENTER_CROP trims its bitmap to that cell.
                    layoutParams =
                        LinearLayout.LayoutParams(frameWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setImageBitmap(bitmap)
                }.also {
                    binding.frameStreamPreview.addView(it)
                }
            }

            // Splits the spare pixels evenly to center the strip; 6 spare pixels give 3 on each
            // side, and an odd remainder loses one pixel.
            val paddingSize =
                (
                    frameStreamPreviewWidth -
                        (frameWidth * frameStream.frameCount)
                ) / 2

            binding.frameStreamController.setPadding(
                paddingSize,
                0,
                paddingSize,
                0,
            )

            // Marked only after all thumbnails have been added.
            editor.loading.set(true)
        }

        // Each view gets its own listener instance, so each one tracks its own last touch
        // position.
        binding.previewOverlayRight.setOnTouchListener(DragTouchListener())
        binding.previewOverlayLeft.setOnTouchListener(DragTouchListener())
        binding.previewBackground.setOnTouchListener(DragTouchListener())

        refreshPreview()
    }

    private fun stopEncoding() {
        encodingJob?.cancel()
        encodingJob = null
        // Clearing processing makes the next back press leave the screen instead of only
        // cancelling.
        state?.processing?.value = false
        binding.optionPreview.progressBar.progress = 0
    }

    private fun refreshPreview() {
        val editor = state ?: return
        val animation = FrameAnimationDrawable()
        val frameStream = editor.frameStream
        val ratio = editor.ratio
        // When all frames already share one size, null is passed in place of the ratio; otherwise
        // frames are fetched for the editor's ratio. Quality is passed in both cases.
        val frames =
            frameStream.framesForRatio(
                if (frameStream.isFramesSameSized) null else ratio,
                editor.quality,
            )

        frames.forEach {
            val bitmap = it.image
            val drawable =
                BitmapDrawable(resources, bitmap.fillBackground("#ff0000", bitmap.width, bitmap.height))
            // Frames are added with the unscaled freeze duration; the speed-adjusted value is
            // assigned to frameDuration only after start.
            animation.addFrame(drawable, navArgs.frameFreezeDuration)
        }
        binding.previewAnimation.setImageDrawable(animation)
        animation.start()
        animation.frameDuration = (navArgs.frameFreezeDuration / editor.speed.speed.numeral).toInt()
    }

    private inner class DragTouchListener : View.OnTouchListener {
        /**
         * Raw screen X of the previous touch event, truncated to whole pixels; each delta is
         * measured from it.
         */
        var lastRawX = 0

        private fun moveView(
            view: View,
            deltaX: Float
        ) {
            // previewOverlayRight moves through its start margin and previewOverlayLeft through
            // its end margin. Dragging the background applies the same delta to both, shifting the
            // range. Each margin clamps on its own, so the range can narrow when one handle hits
            // its limit.
            when (view.id) {
                binding.previewOverlayRight.id -> {
                    adjustStartMargin(view, deltaX)
                    syncContainerMargins()
                }

                binding.previewOverlayLeft.id -> {
                    adjustEndMargin(view, deltaX)

                    syncContainerMargins()
                }

                binding.previewBackground.id -> {
                    adjustStartMargin(binding.previewOverlayRight, deltaX)
                    adjustEndMargin(binding.previewOverlayLeft, deltaX)
                    syncContainerMargins()
                }
            }
        }

        // Rounds both handles to the nearest frame boundary.
        private fun snapToFrames() {
            val editor = state ?: return

            // Half a frame width; for example, 142 gives 71.
            val center = frameWidth / DRAG_GAP_FACTOR

            // Rounds to the nearest frame. With frameWidth 142, a start margin of 300 is 2 frames
            // plus 16 px, giving index 2 and a margin of 284. A margin of 360 leaves 76, which is
            // at least 71, giving index 3 and a margin of 426.
            var startIndex = binding.previewOverlayRight.marginStart / frameWidth
            if (binding.previewOverlayRight.marginStart % frameWidth >= center) {
                startIndex++
            }
            setStartMarginFrames(startIndex)
            editor.frameStream.selectedIndex = startIndex

            var endIndex = binding.previewOverlayLeft.marginEnd / frameWidth
            if (binding.previewOverlayLeft.marginEnd % frameWidth >= center) {
                endIndex++
            }
            setEndMarginFrames(endIndex)
            // The end margin counts frames excluded from the end, so with 7 frames and an endIndex
            // of 1 the last selected index is 5.
            editor.frameStream.lastIndex = editor.frameStream.frameCount - 1 - endIndex

            syncContainerMargins()
        }

        private fun setStartMarginFrames(frames: Int) {
            val lp = binding.previewOverlayRight.layoutParams as FrameLayout.LayoutParams
            lp.marginStart = frames * frameWidth
            binding.previewOverlayRight.layoutParams = lp
        }

        private fun setEndMarginFrames(frames: Int) {
            val lp = binding.previewOverlayLeft.layoutParams as FrameLayout.LayoutParams
            lp.marginEnd = frames * frameWidth
            binding.previewOverlayLeft.layoutParams = lp
        }

        /**
         * Keeps the start handle at least two frame widths before the end handle, using positions
         * from the last layout pass.
         */
        private fun getMaxStartMargin(): Int =
            binding.previewOverlayLeft.left -
                binding.previewOverlayRight.width -
                2 * frameWidth

        /**
         * Keeps the same two-frame gap when measured from the end side, within the controller's
         * width.
         */
        private fun getMaxEndMargin(): Int =
            binding.frameStreamController.width -
                (
                    binding.previewOverlayRight.right +
                        2 * frameWidth +
                        binding.previewOverlayLeft.width
                )

        private fun adjustStartMargin(
            view: View,
            deltaX: Float
        ) {
            val layoutParams = view.layoutParams as FrameLayout.LayoutParams
            val currentStart = layoutParams.marginStart

            val newStart = (currentStart + deltaX).toInt()
            // The upper bound is applied last, so if the limit falls below zero the margin takes
            // that negative limit.
            val clampedStart = newStart.coerceAtLeast(0).coerceAtMost(getMaxStartMargin())

            layoutParams.marginStart = clampedStart
            view.layoutParams = layoutParams
        }

        private fun adjustEndMargin(
            view: View,
            deltaX: Float
        ) {
            val layoutParams = view.layoutParams as FrameLayout.LayoutParams
            val currentEnd = layoutParams.marginEnd

            // Subtracted because a rightward drag, which has a positive delta, shrinks the end
            // margin; toInt drops the fractional pixels.
            val newEnd = (currentEnd - deltaX).toInt()
            val clampedEnd = newEnd.coerceAtLeast(0).coerceAtMost(getMaxEndMargin())

            layoutParams.marginEnd = clampedEnd
            view.layoutParams = layoutParams
        }

        private fun updateWidths() {
            val leftParams = binding.notSelectedAreaLeft.layoutParams as FrameLayout.LayoutParams
            // The dimmed area before the selection spans the start margin plus the handle's own
            // width, taken from the last layout.
            leftParams.width =
                binding.previewOverlayRight.marginStart + binding.previewOverlayRight.width
            binding.notSelectedAreaLeft.layoutParams = leftParams

            val rightParams = binding.notSelectedAreaRight.layoutParams as FrameLayout.LayoutParams
            rightParams.width =
                binding.previewOverlayLeft.marginEnd + binding.previewOverlayLeft.width
            binding.notSelectedAreaRight.layoutParams = rightParams
        }

        private fun syncContainerMargins() {
            // Stretches the background exactly between the two handles' margins.
            with(binding.previewBackground.layoutParams as FrameLayout.LayoutParams) {
                marginStart = binding.previewOverlayRight.marginStart
                marginEnd = binding.previewOverlayLeft.marginEnd
                binding.previewBackground.layoutParams = this
            }

            updateWidths()
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(
            v: View,
            event: MotionEvent
        ): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Returning true claims the gesture, so the later MOVE and UP events reach
                    // this listener.
                    lastRawX = event.rawX.toInt()
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - lastRawX
                    moveView(v, dx)
                    lastRawX = event.rawX.toInt()
                    return true
                }

                // Release applies the last delta, then snaps both handles to frames, stores the
                // indices and rebuilds the preview.
                MotionEvent.ACTION_UP -> {
                    logClick("ged.selecttime")
                    val dx = event.rawX - lastRawX
                    moveView(v, dx)
                    snapToFrames()
                    refreshPreview()
                    return true
                }
            }
            // Other actions, such as ACTION_CANCEL, are not consumed and do not trigger snapping.
            return false
        }
    }
}
