/*
 * Shows a video clip as a thumbnail strip with a playback seeker and two trim handles, and turns
 * handle drags into trims of the current clip. onViewCreated links the two view models, pads the
 * strip and starts the observers. The observers keep the clock labels and the seeker in step with
 * playback and rebuild the timeline when the media changes. Handle callbacks turn a progress
 * fraction or a pixel delta into milliseconds, clamp the resulting duration and call trimClip.
 * While trimming, the code sets muted and isDragging, which keep playback updates from moving the
 * seeker; loadClipBounds clears both when the touch ends.
 */
package com.navercorp.cineditor.presentation.timeline

import analytics.EventLogger
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.doOnPreDraw
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.cineditor.R
import com.navercorp.cineditor.model.media.VideoClip
import com.navercorp.cineditor.presentation.EditViewModel
import com.navercorp.cineditor.presentation.menu.BottomMenu
import com.navercorp.cineditor.presentation.timeline.TimelineHandlerLayout.DetailListener
import com.navercorp.cineditor.presentation.timeline.TimelineHandlerLayout.Direction
import com.navercorp.cineditor.presentation.timeline.TimelineHandlerLayout.TouchEventType
import com.navercorp.cineditor.presentation.timeline.TimelineHandlerLayout.TouchListener
import app.databinding.editor.TimelineFragmentBinding
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.format.DisplayFormatter
import app.format.ScreenUtil
import widget.common.Toaster

/** Manages the timeline visualization and clip trimming UI. */
internal class TimelineFragment : Fragment() {
    companion object {
        /**
         * Each item of the detail list covers this many milliseconds. It sets the list length
         * (totalDuration / 200) and the pixel-to-time ratio 200 / thumbnailSize; with 100 px
         * thumbnails, one pixel is 2 ms.
         */
        private const val MILLISECONDS_PER_THUMBNAIL = 200
    }

    private lateinit var binding: TimelineFragmentBinding

    private val globalViewModel by sharedViewModel<EditViewModel>()
    private val timelineViewModel by viewModel<TimelineViewModel>()

    private val thumbnailSize by lazy {
        resources.getDimensionPixelSize(R.dimen.cineditor_thumbnail_size)
    }
    private val timelinePadding by lazy {
        resources.getDimensionPixelSize(R.dimen.cineditor_timeline_controller_padding)
    }
    /**
     * Pixel width of the strip between the two handles: with a 1080 px screen, 40 px padding and
     * 20 px handles, 1080 - 80 - 40 = 960. Detail mode uses it to turn a scrollX into a time.
     */
    private val timelineWidth by lazy {
        ScreenUtil.INSTANCE.getScreenWidth() -
                timelinePadding * 2 -
                resources.getDimensionPixelSize(R.dimen.cineditor_timeline_handler_width) * 2
    }

    /**
     * Pixels scrolled by auto-scroll in the current detail session. It is scaled to milliseconds
     * and added to the handle position, and resetTimelinePosition sets it back to zero.
     */
    private var dragOffset = 0f
    /**
     * startFrame and endFrame hold the last handle position in detail mode, in source
     * milliseconds, before dragOffset is added.
     */
    private var startFrame = 0L
    /**
     * Clip duration and start, copied when a touch begins. applyTrimStart computes from these
     * copies, not from the clip that is being trimmed.
     */
    private var clipDuration = 0L
    private var clipPaddingStart = 0L
    /**
     * currentPosition and playbackSpeed are the last accepted position and speed, used to filter
     * position updates while loading.
     */
    private var currentPosition = 0L
    private var playbackSpeed = 1f
    private var endFrame = 0L
    /**
     * True while the seeker or a handle is dragged; it keeps playback updates from moving the
     * seeker.
     */
    private var isDragging = false

    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed.
     */
    private fun observeViewModels() {
        globalViewModel.mediaLive.observe(
                viewLifecycleOwner,
                { data -> data?.let {
                    // Each media change refreshes the thumbnails and handles, then redraws the
                    // handler layout and sets the total time from the clip's scaled duration.
                    refreshClipTimeline()
                    requireView().findViewById<TimelineHandlerLayout>(R.id.timelineController).refreshTimeline()
                    globalViewModel.currentVideoClip?.let { clip ->
                        requireView().findViewById<TextView>(R.id.tvTotalTime).text =
                                DisplayFormatter.formatClock(clip.scaledDuration)
                    }
                } },
        )

        globalViewModel.frameData.observe(
                viewLifecycleOwner,
                { data -> data?.let {
                    requireView().findViewById<TextView>(R.id.tvCurrentTime).text =
                            DisplayFormatter.formatClock(max(it.currentFrame, 0))
                    // The seeker follows frame updates only when not muted and not dragging. The
                    // trim functions set muted to true, so a trim preview is not overwritten by
                    // playback.
                    if (globalViewModel.mutedData.value!!.not() && isDragging.not()) {
                        requireView().findViewById<TimelineHandlerLayout>(R.id.timelineController)
                                .setSeekerPos(it.currentFrame.toInt())
                    }
                } },
        )

        globalViewModel.positionData.observe(
                viewLifecycleOwner,
                { data -> data?.let {
                    val timeMillis = it.toLong()
                    requireView().findViewById<TextView>(R.id.tvCurrentTime).text =
                            DisplayFormatter.formatClock(max(timeMillis, 0))
                    if (globalViewModel.mutedData.value!!.not() && isDragging.not()) {
                        // While loading, an update is dropped if the clip speed differs from the
                        // last accepted speed and the position is within 100 ms of the last one.
                        // For example, with the speed changed from 1 to 2, a last position of 5000
                        // and a new one of 5050, the update is skipped and nothing changes.
                        if (globalViewModel.loadingData.value!!) {
                            if (globalViewModel.currentVideoClip?.speed != playbackSpeed && abs(currentPosition - timeMillis) < 100L) {
                                return@observe
                            }
                        }
                        currentPosition = timeMillis
                        playbackSpeed = globalViewModel.currentVideoClip?.speed ?: 1f
                        requireView().findViewById<TimelineHandlerLayout>(R.id.timelineController)
                                .setSeekerPos(timeMillis.toInt())
                    }
                } },
        )

        globalViewModel.durationData.observe(
                viewLifecycleOwner,
                { data -> data?.let {
                    val duration = it.toLong()
                    // A duration of zero or less is ignored, so the label keeps its previous
                    // value.
                    if (duration > 0) {
                        requireView().findViewById<TextView>(R.id.tvTotalTime).text =
                                DisplayFormatter.formatClock(duration)
                    }
                } },
        )

        globalViewModel.visibleData.observe(
                viewLifecycleOwner,
                { data -> data?.let {
                    val isVisible = it
                    requireView().findViewById<TimelineHandlerLayout>(R.id.timelineController)
                            .setHandlerEnable(isVisible)
                } },
        )

        timelineViewModel.thumbnails.observe(
                viewLifecycleOwner,
                { data -> data?.let {
                    showThumbnail(it)
                } },
        )
        timelineViewModel.positionLiveData.observe(
                viewLifecycleOwner,
                { data -> data?.let {
                    setupTimelineDetails(it)
                } },
        )
    }

    /**
     * Adds timelinePadding on each side on top of the layout's own padding, so the image and the
     * detail list line up between the handles. It runs once from onViewCreated; calling it again
     * would add the padding twice.
     */
    private fun applyTimelinePadding() {
        globalViewModel.currentVideoClip?.let { clip ->
            requireView().findViewById<TextView>(R.id.tvTotalTime).text =
                    DisplayFormatter.formatClock(clip.scaledDuration)
            updateTimelineRange(clip)
            setupTimelineLayout(clip)
        }

        val ivPaddingHorizontal = timelinePadding
        requireView().findViewById<ImageView>(R.id.ivTimeline).setPadding(
                requireView().findViewById<ImageView>(R.id.ivTimeline).paddingLeft + ivPaddingHorizontal,
                requireView().findViewById<ImageView>(R.id.ivTimeline).paddingTop,
                requireView().findViewById<ImageView>(R.id.ivTimeline).paddingRight + ivPaddingHorizontal,
                requireView().findViewById<ImageView>(R.id.ivTimeline).paddingBottom,
        )

        val rvPaddingHorizontal = timelinePadding
        requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).setPadding(
                requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).paddingLeft + rvPaddingHorizontal,
                requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).paddingTop,
                requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).paddingRight + rvPaddingHorizontal,
                requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).paddingBottom,
        )
    }

    /**
     * Duration limits are set before setClip and before the detail config. The redraw waits for
     * doOnPreDraw so the handler has its measured size.
     */
    private fun setupTimelineLayout(clip: VideoClip) {
        val totalDuration = clip.totalDuration

        applyDurationLimits()
        setupTimelineHandles(totalDuration, clip)
        setupDragHandles(clip, totalDuration)

        // Refresh the handler once the layout has been measured
        requireView().findViewById<TimelineHandlerLayout>(R.id.timelineController).doOnPreDraw {
            requireView().findViewById<TimelineHandlerLayout>(R.id.timelineController).refreshTimeline()
        }
    }

    /**
     * thumbnailCount is the number of strip thumbnails loaded; the detail list has one item per
     * 200 ms. With totalDuration 10000 and 10 thumbnails, there are 50 items and multiply is 5, so
     * item 23 shows thumbnail 23 / 5 = 4.
     */
    private fun setupTimelineDetails(thumbnailCount: Int) {
        timelineViewModel.selectedPosition = thumbnailCount

        globalViewModel.currentVideoClip?.let { clip ->
            val detailsCount = (clip.totalDuration / MILLISECONDS_PER_THUMBNAIL)
            val multiply = detailsCount.toFloat() / timelineViewModel.selectedPosition

            requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).adapter = ThumbnailAdapter(
                    thumbnailCount = detailsCount.toInt(),
                    getBitmap = { index ->
                        timelineViewModel.getThumbnail((index / multiply).toInt())
                    }
            )

            // Long press is enabled only once the detail list has its layout manager and adapter.
            requireView().findViewById<TimelineHandlerLayout>(R.id.timelineController).setLongClickEnabled(true)
        }
    }

    private fun updateTimelineRange(clip: VideoClip) {
        // Requests strip thumbnails sized for the strip width. Results arrive through the
        // thumbnails and positionLiveData observers.
        timelineViewModel.loadThumbnails(thumbnailSize, timelineWidth, clip)
    }

    private fun refreshClipTimeline() {
        globalViewModel.currentVideoClip?.let { clip ->
            requireView().findViewById<TextView>(R.id.tvTotalTime).text =
                    DisplayFormatter.formatClock(clip.scaledDuration)

            // Thumbnails are reloaded only when the handler layout reports a different clip. The
            // handles and limits are rebuilt in every case.
            val clipApplied = requireView().findViewById<TimelineHandlerLayout>(R.id.timelineController).isSameClip(clip)
            if (clipApplied.not()) {
                updateTimelineRange(clip)
            }

            setupTimelineLayout(clip)
        }
    }

    /**
     * Called when a handle or seek touch ends. It lets playback move the seeker again, copies the
     * bounds of the clip as trimmed and unmutes.
     */
    private fun loadClipBounds(clip: VideoClip) {
        isDragging = false
        clipDuration = clip.duration
        clipPaddingStart = clip.paddingStartTime
        globalViewModel.setMuted(false)
    }

    /**
     * Ends a detail session. The offsets are cleared so the next session starts from zero, the
     * strip image is shown again and the list is scrolled back to its start.
     */
    private fun resetTimelinePosition() {
        startFrame = 0
        endFrame = 0
        dragOffset = 0f
        requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.ivTimeline).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).scrollToPosition(0)
    }

    private fun scrollDetailsTo(pivotFrame: Long) {
        // Converts a time to a list index, for example 4300 ms / 200 = item 21.
        val position = (pivotFrame / MILLISECONDS_PER_THUMBNAIL).toInt()
        requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).scrollToPosition(position)
    }

    private fun setupDragHandles(
            clip: VideoClip,
            totalDuration: Long,
    ) {
        // Clips of 3000 ms or less get no detail config at all.
        if (clip.duration <= 3000L) return

        requireView().findViewById<TimelineHandlerLayout>(R.id.timelineController).setDetailConfig(thumbnailSize, object: DetailListener {
            override fun onDetailModeStarted(scrollX: Float, direction: Direction) {
                if (direction == Direction.RIGHT) EventLogger.MovEditLog.logTtlVtrimrightLongtap()
                else EventLogger.MovEditLog.logTtlVtrimleftLongtap()

                requireView().findViewById<TextView>(R.id.tvCurrentTime).visibility = View.INVISIBLE
                clipDuration = clip.duration
                clipPaddingStart = clip.paddingStartTime
                // If the detail list has no layout manager yet (no positionLiveData value so far),
                // the method returns here. The strip stays visible and only the current time label
                // is hidden.
                requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).layoutManager ?: return

                requireView().findViewById<ImageView>(R.id.ivTimeline).visibility = View.INVISIBLE
                requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvCurrentTime).visibility = View.INVISIBLE
                // Converts strip pixels to source time. With scrollX 480, totalDuration 20000 and
                // a width of 960, this is 10000 ms, which is item 50. The scroll waits for
                // doOnPreDraw because the list has only just become visible.
                val scrollFrame = scrollX * (totalDuration.toFloat() / timelineWidth)
                requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).doOnPreDraw {
                    scrollDetailsTo(scrollFrame.toLong())
                }
            }

            override fun onDetailModeFinished() {
                resetTimelinePosition()
                requireView().findViewById<TextView>(R.id.tvCurrentTime).visibility = View.VISIBLE
                globalViewModel.refreshTimeline()
            }

            // The offset is accumulated across calls. With 100 px thumbnails and a total
            // dragOffset of 150, the last handle position moves 300 ms. The list is then scrolled
            // by the same pixels, so the thumbnails follow the handle.
            override fun onAutoScroll(eventType: TouchEventType, scrollX: Float) {
                dragOffset += scrollX
                val ratio = MILLISECONDS_PER_THUMBNAIL / thumbnailSize.toFloat()
                val moveDuration = (ratio * dragOffset).toLong()

                if (eventType == TouchEventType.HANDLE_LEFT) applyTrimStart(clip, startFrame + moveDuration)
                else applyTrimEnd(clip, endFrame + moveDuration)

                requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).scrollBy(scrollX.toInt(), 0)
            }

            override fun onRightHandleDetailMoved(deltaX: Float) {
                isDragging = true
                val ratio = MILLISECONDS_PER_THUMBNAIL / thumbnailSize.toFloat()
                // The end at touch start (start + duration) plus deltaX, which is added as given;
                // only dragOffset is scaled by ratio.
                endFrame = clipDuration + clipPaddingStart + deltaX.toLong()
                val frame = endFrame + (ratio * dragOffset).toLong()
                applyTrimEnd(clip, frame)
            }

            // Auto-scroll to the left is allowed only when the list is scrolled away from its
            // start. To the right, it is allowed only while the offset is below range - extent,
            // that is, before the end.
            override fun canAutoScroll(eventType: TouchEventType): Boolean {
                return if (eventType == TouchEventType.HANDLE_LEFT) {
                    requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).computeHorizontalScrollOffset() > 0
                } else {
                    val offSet = requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).computeHorizontalScrollOffset()
                    val range = requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).computeHorizontalScrollRange()
                    val extend = requireView().findViewById<RecyclerView>(R.id.rvTimelineDetails).computeHorizontalScrollExtent()
                    offSet < (range - extend)
                }
            }

            override fun onLeftHandleDetailMoved(deltaX: Float) {
                isDragging = true
                val ratio = MILLISECONDS_PER_THUMBNAIL / thumbnailSize.toFloat()
                startFrame = clipPaddingStart + deltaX.toLong()
                val frame = startFrame + (ratio * dragOffset).toLong()
                applyTrimStart(clip, frame)
            }
        })
    }

    /**
     * touchPos is the new end in source milliseconds. The duration is touchPos - start, clamped to
     * [1000 * speed, mediaDuration], and the start stays the same. With start 2000, speed 1 and
     * touchPos 2500, the request of 500 becomes 1000. The frame and the current time then show the
     * clip end.
     */
    private fun applyTrimEnd(clip: VideoClip, touchPos: Long) {
        val clipStart = clip.paddingStartTime
        val trimmedEnd = touchPos - clip.paddingStartTime
        val minXlap = (1000 * clip.speed).toLong()
        val maxXlap = clip.mediaDuration
        val requestedDuration = trimmedEnd
        val finalDuration = min(max(requestedDuration, minXlap), maxXlap)
        timelineViewModel.trimClip(clip, clipStart, finalDuration)
        globalViewModel.setDuration(clip.scaledDuration)
        globalViewModel.setMuted(true)
        globalViewModel.setFrame(clip.scaledDuration, true)
        requireView().findViewById<TextView>(R.id.tvTotalTime).text =
                DisplayFormatter.formatClock(clip.scaledDuration)
        requireView().findViewById<TextView>(R.id.tvCurrentTime).text =
                DisplayFormatter.formatClock(clip.scaledDuration)
    }

    /**
     * progress is a fraction of the strip. Seeking scales it by scaledDuration (playback time),
     * and the handles scale it by totalDuration (source time); 0.25 of 40000 is 10000.
     */
    private fun setupTimelineHandles(
            totalDuration: Long,
            clip: VideoClip,
    ) {
        requireView().findViewById<TimelineHandlerLayout>(R.id.timelineController).setClip(clip, object: TouchListener {
            override fun onTouchDown() {
                globalViewModel.sendPlayAction()
            }

            override fun onSeekProgress(progress: Float) {
                isDragging = true
                val frameInMillis = (clip.scaledDuration* progress).toLong()
                globalViewModel.setFrame(frameInMillis, true)
            }

            override fun onRightHandleMoved(progress: Float) {
                requireView().findViewById<TextView>(R.id.tvCurrentTime).visibility = View.INVISIBLE
                isDragging = true
                val pivotFrame = (totalDuration* progress).toLong()
                applyTrimEnd(clip, pivotFrame)
            }

            override fun onLeftHandleMoved(progress: Float) {
                requireView().findViewById<TextView>(R.id.tvCurrentTime).visibility = View.INVISIBLE
                isDragging = true
                val pivotFrame = (totalDuration* progress).toLong()
                applyTrimStart(clip, pivotFrame)
            }

            override fun onTouchFinished(eventType: TouchEventType) {
                requireView().findViewById<TextView>(R.id.tvCurrentTime).visibility = View.VISIBLE
                // Order matters: loadClipBounds clears dragging and mute and copies the trimmed
                // bounds before the media is committed and the timeline refreshed.
                loadClipBounds(clip)
                globalViewModel.updateCurrentMedia()
                globalViewModel.refreshTimeline()
                when {
                    eventType == TouchEventType.HANDLE_LEFT -> EventLogger.MovEditLog.logTtlVtrimleftDragdrop()
                    eventType == TouchEventType.HANDLE_RIGHT -> EventLogger.MovEditLog.logTtlVtrimrightDragdrop()
                }
            }

            // A history entry is pushed when either handle is released.
            override fun onLeftHandleReleased() {
                globalViewModel.pushHistory()
            }

            override fun onSeekDragStarted() {
                EventLogger.MovEditLog.logTtlSeekingScroll()
            }

            override fun onRightHandleTouchDown() {
                globalViewModel.sendPlayAction()
            }

            override fun onRightHandleReleased() {
                globalViewModel.pushHistory()
            }

            // Only the left handle copies the bounds at touch down, because applyTrimStart reads
            // the copies. applyTrimEnd reads the clip's start directly.
            override fun onLeftHandleTouchDown() {
                clipDuration = clip.duration
                clipPaddingStart = clip.paddingStartTime
            }

            override fun onHandlerDisabledTouched() {
                // A toast is shown only for the SPEED and MUSIC menus; any other menu returns with
                // no message.
                val message = when (globalViewModel.bottomMenuObservable.value) {
                    BottomMenu.SPEED -> getString(R.string.cineditor_toast_cannot_edit_length_in_speed)
                    BottomMenu.MUSIC -> getString(R.string.cineditor_toast_cannot_edit_length_in_music)
                    else -> return
                }
                context?.let { Toaster.show(it, message, Toast.LENGTH_SHORT) }
            }

            override fun onSeekerTouchDown() {
                globalViewModel.sendPlayAction()
            }

            override fun onTap() {
                EventLogger.MovEditLog.logTtlSeekingTab()
            }
        })
    }

    /**
     * touchPos becomes the new start, and the duration is the copied end minus touchPos, clamped.
     * With a copied start of 2000 and duration 8000 (end 10000), touchPos 3000 gives 7000.
     * touchPos 9500 gives 500, clamped to 1000 at speed 1, which pushes the end past 10000. The
     * preview and current time are set to 0.
     */
    private fun applyTrimStart(clip: VideoClip, touchPos: Long) {
        val clipStart = touchPos
        val minXlap = (1000 * clip.speed).toLong()
        val maxXlap = clip.mediaDuration
        val requestedDuration = (clipDuration - clipStart + clipPaddingStart)
        val finalDuration = min(max(requestedDuration, minXlap), maxXlap)
        timelineViewModel.trimClip(clip, clipStart, finalDuration)
        globalViewModel.setDuration(clip.scaledDuration)
        globalViewModel.setMuted(true)
        globalViewModel.setFrame(0, true)
        requireView().findViewById<TextView>(R.id.tvTotalTime).text =
                DisplayFormatter.formatClock(clip.scaledDuration)
        requireView().findViewById<TextView>(R.id.tvCurrentTime).text =
                DisplayFormatter.formatClock(0)
    }

    private fun applyDurationLimits() {
        val config = globalViewModel.configuration
        // Passes the configured minimum and maximum clip length to the handler layout.
        requireView().findViewById<TimelineHandlerLayout>(R.id.timelineController).setDurationRange(
            minDuration = config.minDurationMs,
            maxDuration = config.maxDurationMs,
        )
    }

    /**
     * Shows the single strip bitmap produced by loadThumbnails.
     */
    fun showThumbnail(bitmap: Bitmap) {
        requireView().findViewById<ImageView>(R.id.ivTimeline).setImageBitmap(bitmap)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // The layout is inflated through data binding, while the code below finds its views with
        // findViewById on requireView.
        binding = DataBindingUtil.inflate(inflater, R.layout.cineditor_fragment_timeline, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned first, so it is in place before applyTimelinePadding starts loading thumbnails
        // and before the observers run.
        timelineViewModel.globalViewModel = globalViewModel
        applyTimelinePadding()
        observeViewModels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
