/*
 * Lets the user long-press an image item in a webtoon list, drag a floating copy of it over the
 * list, and drop it at a new position. Touches reach onTouch, which hands them to a long-press
 * detector until a drag view exists and then moves or ends the drag. While dragging, a loop
 * launched on the activity's lifecycle scope keeps updating the drop guide on the view model and
 * scrolls the list near its edges. Ending a drag works out the drop index from the guide, animates
 * or hands off the floating view, tells the model, and then waits for layout before removing the
 * view.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.animation.Animator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import editor.clickcode.ClickCodes
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.extfunc.getAvailableHeight
import com.navercorp.android.fennonia.commons.extfunc.getAvailableWidth
import com.navercorp.android.fennonia.commons.extfunc.displayMetrics
import com.navercorp.android.fennonia.commons.extfunc.overlaps
import com.navercorp.android.fennonia.commons.extfunc.removeFromParent
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.core.webtoon.SEWebtoonImageView
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * What the drag helper and the item decoration read and drive on a webtoon screen's view model: both screens'
 * models ([WebtoonEditorViewModel], [SEWebtoonViewModel]) pass themselves to them.
 */
interface WebtoonDragModel {
    /**
     * Index of the item being dragged; when null, findDropPosition returns null and no item is
     * moved.
     */
    val currentDragPosition: Int?
    val guide: StateFlow<WebtoonEditorViewModel.SEWebtoonGuidePosition?>
    /**
     * before chooses which side of the item at position the guide marks; the helper reads the
     * choice back through guide.
     */
    fun showGuide(position: Int, before: Boolean): Job
    fun clearGuide(): Job
    fun onStartDragging(adapterPosition: Int): Job
    fun onEndDragging(dropPosition: Int?): Job
}

/**
 * Acts as both the RecyclerView's touch listener and the gesture listener for long presses. The
 * drag is active exactly while dragView is non-null, so that field gates onTouch, onLongPress and
 * prepareDrag.
 */
@SuppressLint("ClickableViewAccessibility")
internal class SEWebtoonDNDHelper(
    private val activity: AppCompatActivity,
    private val viewModel: WebtoonDragModel,
    private val recyclerView: RecyclerView,
    private val container: ViewGroup,
) : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener, CoroutineScope {

    /**
     * Coroutines launched here run in the activity's lifecycle scope, so the edge loop and the
     * end-of-drag work are cancelled when the activity is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    private val lifecycleScope: LifecycleCoroutineScope = activity.lifecycleScope

    private var dragView: ImageView? = null
    /**
     * Net pixels the list has been scrolled by edge scrolling since the drag view was created;
     * positive means scrolled forward. Its sign picks the side the drag view flies off to.
     */
    private var scrollOffset: Int = 0
    private var touchDown: Boolean = false

    /**
     * Lazy, so it is fixed at first use: with a width of 1080 px and 10dp at 30 px, max(27, 30)
     * gives 30 px per tick. If read before layout, the width is 0 and only the 10dp floor applies.
     */
    private val horizontalScrollBy: Int by lazy {
        (recyclerView.width / 40)
            .coerceAtLeast(DimensionUtils.dpToPx(10))
    }

    private val verticalScrollBy: Int by lazy {
        (recyclerView.height / 40)
            .coerceAtLeast(DimensionUtils.dpToPx(10))
    }
    private var edgeCheckJob: Job? = null

    private val animationHelper: SEWebtoonListAnimationHelper by lazy { SEWebtoonListAnimationHelper() }
    private val orientation: Int get() = (recyclerView.layoutManager as LinearLayoutManager).orientation
    private val longPressDetector: GestureDetector by lazy { GestureDetector(activity, this) }
    private val itemAnimator: SEWebtoonItemAnimator by lazy { SEWebtoonItemAnimator() }

    private fun scrollHorizontallyAtEdge() {
        val dragView = this.dragView ?: return
        // Edge band is 10% of the width, capped at 50dp, so a 1080 px list gets a 108 px band
        // unless 50dp is smaller.
        val edgeThreshold = (recyclerView.width * 0.10f).coerceAtMost(DimensionUtils.dpToPx(50).toFloat())
        // The drag view's span is inset by 15dp on each side, so scrolling starts only once it is
        // well inside the edge band.
        val dragArea = (dragView.translationX + DimensionUtils.dpToPx(15))..(dragView.translationX + dragView.width - DimensionUtils.dpToPx(15))

        if (dragArea.overlaps(0f..edgeThreshold)) {
            scrollOffset -= horizontalScrollBy
            recyclerView.scrollBy(-horizontalScrollBy, 0)
        } else if (dragArea.overlaps((recyclerView.width - edgeThreshold)..recyclerView.width.toFloat())) {
            scrollOffset += horizontalScrollBy
            recyclerView.scrollBy(horizontalScrollBy, 0)
        }
    }

    private fun scrollVerticallyAtEdge() {
        val dragView = this.dragView ?: return
        val edgeThreshold = (recyclerView.height * 0.10f).coerceAtMost(DimensionUtils.dpToPx(50).toFloat())
        val dragArea = (dragView.translationY + DimensionUtils.dpToPx(15))..(dragView.translationY + dragView.height - DimensionUtils.dpToPx(15))

        // The band starts below the top padding and runs up to minus infinity, so a view dragged
        // above the list keeps it scrolling back.
        if (dragArea.overlaps(-Float.MAX_VALUE..recyclerView.paddingTop + edgeThreshold)) {
            scrollOffset -= verticalScrollBy
            recyclerView.scrollBy(0, -verticalScrollBy)
        } else if (dragArea.overlaps((recyclerView.height - edgeThreshold)..Float.MAX_VALUE)) {
            scrollOffset += verticalScrollBy
            recyclerView.scrollBy(0, verticalScrollBy)
        }
    }

    /**
     * Clears dragView at once so onTouch stops treating touches as drag events, then waits for the
     * list's next layout before removing the floating view. This keeps the copy on screen until
     * the moved item has been laid out.
     */
    private suspend fun awaitDragImageLayout() {
        suspendCancellableCoroutine { continuation ->
            val view = dragView
            dragView = null
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    v.removeOnLayoutChangeListener(this)
                    view?.removeFromParent()
                    touchDown = false
                    continuation.resume(Unit)
                }
            })
        }
    }

    /**
     * Turns the guide into the index the dragged item should end at. With no guide the item stays
     * at its current index. Example, normal layout: dragging 2 with the guide after 5 gives insert
     * 6, then 5 after removal; dragging 7 with the guide before 3 gives 3.
     */
    private suspend fun findDropPosition(): Int? = withContext(SeDispatchers.mainDispatcher) {
        val layoutIndex = viewModel.currentDragPosition ?: return@withContext null

        val guidePosition = viewModel.guide.value?.position ?: return@withContext layoutIndex
        val isBefore = viewModel.guide.value?.before ?: return@withContext layoutIndex

        // The guide side that follows the layout direction inserts after the guided item
        val insertPosition = if (!isReverseLayout && !isBefore || isReverseLayout && isBefore) {
            guidePosition + 1
        } else {
            guidePosition
        }

        // Removing the dragged item shifts later positions back by one
        val removePosition = if (layoutIndex < insertPosition) {
            insertPosition - 1
        } else {
            insertPosition
        }
        removePosition
    }

    /**
     * Returns true only after the floating view has finished flying off screen. It returns false
     * when there is no drag view or when the drop view has a window location, and the caller then
     * passes the view to the item animator. A cancelled animation cancels the coroutine.
     */
    private suspend fun animateDragViewTo(dropPosition: Int?): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val view = dragView ?: run {
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            // The drop holder is only found if the target row is currently laid out; otherwise
            // dropView is null and the offscreen location falls back to the drag view's own size.
            val holder = dropPosition?.let { recyclerView.findViewHolderForAdapterPosition(it) }

            val dropView = when (holder) {
                is WebtoonImageViewHolder -> holder.binding.webtoonImage
                else -> null
            }

            getWindowLocation(dropView)?.let {
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            val endLocation = getOffscreenLocation(dropView)
            view.animate()
                .translationX(endLocation.left)
                .translationY(endLocation.top)
                .setDuration(ANIMATION_DURATION)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        logPass()
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        continuation.resume(true)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        continuation.cancel()
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        logPass()
                    }
                })
                .start()
        }
    }

    /**
     * Ignored while the snap animation runs. cancelStart is true when the drag is aborted before
     * or while it starts, and the item animator is then paused for one layout pass.
     */
    private fun endDrag(cancelStart: Boolean) {
        if (animationHelper.isSnapAnimating) {
            return
        }

        // Stops edge scrolling and guide updates before the drop index is read, so the guide
        // cannot change under findDropPosition.
        edgeCheckJob?.cancel()

        launch {
            val dropPosition = findDropPosition()

            // Failures here, including a cancelled fly-off animation, are swallowed so
            // endDraggingMode still runs and the model always leaves dragging mode.
            runCatching {
                val animating = animateDragViewTo(dropPosition)
                if (animating) {
                    // Lets the fly-off run for a third of its 300 ms (100 ms) before the model is
                    // updated.
                    delay(ANIMATION_DURATION / 3)
                } else {
                    itemAnimator.setTarget(dragView, dropPosition)
                }
            }

            if (cancelStart) {
                suspendItemAnimator(recyclerView)
            }
            endDraggingMode(dropPosition)
        }
    }

    /**
     * Tells the model the drop, then waits both for the drag view's removal and for the snap
     * animation before scrolling to the dropped item. Negative positions are not scrolled to. The
     * Result holds null when there was no position, and a failure of the scroll otherwise, unless
     * the coroutine has been cancelled.
     */
    private suspend fun endDraggingMode(dropPosition: Int?): Result<Unit?> = coroutineScope {
        viewModel.onEndDragging(dropPosition)

        awaitAll(
            async {
                try {
                    awaitDragImageLayout()
                } catch (e: Throwable) {
                    // Ignored so the list animation below still completes
                }
            },
            async {
                try {
                    with(animationHelper) { recyclerView.animateToSnapPosition() }
                } catch (e: Throwable) {
                    // Ignored so the drag image cleanup above still completes
                }
            },
        )

        try {
            Result.success(dropPosition?.takeIf { it >= 0 }?.let { recyclerView.scrollToPosition(it) })
        } catch (e: Throwable) {
            coroutineContext.ensureActive()
            Result.failure(e)
        }
    }

    private fun getOffscreenLocation(anchor: View?): Location {
        return if (orientation == LinearLayoutManager.HORIZONTAL) {
            getHorizontalOffscreenLocation(anchor)
        } else {
            getVerticalOffscreenLocation(anchor)
        }
    }

    /**
     * left and right take the first and second entries of the window location, and the visible
     * frame's top is taken from the second. Both zero, as with a null anchor, yields null.
     */
    private fun getWindowLocation(anchor: View?): Location? {
        val locationOnScreen = intArrayOf(0, 0)
        anchor?.getLocationInWindow(locationOnScreen)

        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val top = rect.top
        val left = locationOnScreen.first()
        val right = locationOnScreen.last()

        return if (left == 0 && right == 0) {
            null
        } else {
            Location(left.toFloat(), (right - top).toFloat())
        }
    }

    /**
     * Centres the view vertically on the available height and places it just outside the side it
     * came from. With scrollOffset > 0 it goes to x = -width; otherwise to screenWidth + width,
     * for example 1080 + 300 = 1380.
     */
    private fun getHorizontalOffscreenLocation(anchor: View?): Location {
        val height = anchor?.height ?: dragView?.height ?: 0
        val width = anchor?.width ?: dragView?.width ?: 0
        val screenHeight = anchor?.context?.getAvailableHeight() ?: displayMetrics.heightPixels
        val top = (screenHeight / 2f) - (height / 2f)
        return if (scrollOffset > 0) {
            Location(-width.toFloat(), top)
        } else {
            val screenWidth = anchor?.context?.getAvailableWidth() ?: displayMetrics.widthPixels
            Location((screenWidth + width).toFloat(), top)
        }
    }

    /**
     * Same rule rotated: centred horizontally, off the top when scrollOffset > 0, else below the
     * available height.
     */
    private fun getVerticalOffscreenLocation(anchor: View?): Location {
        val height = anchor?.height ?: dragView?.height ?: 0
        val width = anchor?.width ?: dragView?.width ?: 0
        val screenWidth = anchor?.context?.getAvailableWidth() ?: displayMetrics.widthPixels
        val left = (screenWidth / 2f) - (width / 2f)
        return if (scrollOffset > 0) {
            Location(left, -height.toFloat())
        } else {
            val screenHeight = anchor?.context?.getAvailableHeight() ?: displayMetrics.heightPixels
            Location(left, (screenHeight + height).toFloat())
        }
    }

    /**
     * Probes the list at the drag view's centre. If no child is there, the guide is left
     * unchanged; a non-image child clears it.
     */
    private fun updateDropTarget() {
        val v = dragView ?: return
        val touchX = v.translationX + v.width / 2f
        val touchY = v.translationY + v.height / 2f
        val childView = recyclerView.findChildViewUnder(touchX, touchY) ?: return
        if (recyclerView.getChildViewHolder(childView) !is WebtoonImageViewHolder) {
            viewModel.clearGuide()
            return
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            updateHorizontalDropTarget(childView, touchX.roundToInt())
        } else {
            updateVerticalDropTarget(childView, touchY.roundToInt())
        }
    }

    private fun updateHorizontalDropTarget(hoverView: View, touchX: Int) {
        val hoverPosition = recyclerView.getChildViewHolder(hoverView).bindingAdapterPosition
        if (viewModel.currentDragPosition == hoverPosition) {
            viewModel.clearGuide()
            return
        }

        // Despite the name, only a 30dp band at the leading edge counts; the middle of the item
        // clears the guide.
        val isFirstHalf = hoverView.left <= touchX && touchX <= hoverView.left + DimensionUtils.dpToPx(30)
        // Shows no guide next to the dragged item's own neighbour on that side, since dropping
        // there would not move it. In reverse layout the neighbour indices swap.
        if (
            isFirstHalf &&
            (viewModel.currentDragPosition != hoverPosition - 1 && !isReverseLayout ||
                    viewModel.currentDragPosition != hoverPosition + 1 && isReverseLayout)
        ) {
            viewModel.showGuide(hoverPosition, true)
        } else {
            val isSecondHalf = hoverView.right - DimensionUtils.dpToPx(30) <= touchX && touchX <= hoverView.right
            if (
                isSecondHalf &&
                (viewModel.currentDragPosition != hoverPosition + 1 && !isReverseLayout ||
                        viewModel.currentDragPosition != hoverPosition - 1 && isReverseLayout)
            ) {
                viewModel.showGuide(hoverPosition, false)
            } else {
                viewModel.clearGuide()
            }
        }
    }

    private fun updateVerticalDropTarget(hoverView: View, touchY: Int) {
        val hoverPosition = recyclerView.getChildViewHolder(hoverView).bindingAdapterPosition
        if (viewModel.currentDragPosition == hoverPosition) {
            viewModel.clearGuide()
            return
        }
        val isTopDrop = hoverView.top <= touchY && touchY <= hoverView.top + DimensionUtils.dpToPx(30)
        // Vertical layouts have no reverse handling, so the item above is always position minus
        // one.
        if (isTopDrop && viewModel.currentDragPosition != hoverPosition - 1) {
            viewModel.showGuide(hoverPosition, true)
        } else {
            val isBottomDrop = hoverView.bottom - DimensionUtils.dpToPx(30) <= touchY && touchY <= hoverView.bottom
            if (isBottomDrop && viewModel.currentDragPosition != hoverPosition + 1) {
                viewModel.showGuide(hoverPosition, false)
            } else {
                viewModel.clearGuide()
            }
        }
    }

    /**
     * Runs about every 16 ms until endDrag cancels it. Each tick updates the guide and then
     * edge-scrolls, so the guide follows the list as it moves.
     */
    private fun startEdgeCheck() {
        edgeCheckJob = launch {
            delay(16)
            while (true) {
                dragView?.let {
                    updateDropTarget()
                    if (orientation == LinearLayoutManager.HORIZONTAL) {
                        scrollHorizontallyAtEdge()
                    } else {
                        scrollVerticallyAtEdge()
                    }
                }
                delay(16)
            }
        }
    }

    private fun prepareDrag(position: Int, e: MotionEvent) {
        // A second long press during a drag or either list animation is ignored.
        if (dragView != null || animationHelper.isCenterAnimating || animationHelper.isSnapAnimating) {
            return
        }

        // The item animator is cleared and paused so the centring layout does not animate leftover
        // drop targets.
        itemAnimator.clearTarget()
        suspendItemAnimator(recyclerView)

        // createDragView catches its own errors; this runCatching covers failures in the centring
        // animation and the model call.
        launch {
            runCatching {
                with(animationHelper) { recyclerView.animateToCenter() }
                viewModel.onStartDragging(position)
                createDragView(position, e)
            }.onFailure {
                endDrag(true)
            }
        }
    }

    /**
     * Builds the floating copy, adds it to container under the touch point and loads the item's
     * image into it. dragView is set only at the end, so an exception leaves no drag active and
     * calls endDrag(true).
     */
    private fun createDragView(position: Int, e: MotionEvent): Result<Unit> = runCatching {
        // If centring is still running, nothing is created and no drag starts.
        if (animationHelper.isCenterAnimating) {
            return@runCatching
        }

        val content = ((recyclerView.adapter as? WebtoonItemAdapter)
            ?.currentList?.getOrNull(position) as? SEWebtoonImage)
            ?: throw IllegalStateException("should not be null")

        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? WebtoonImageViewHolder
        val dragImageView = holder?.binding?.webtoonImage
            ?: throw IllegalStateException("should not be null")

        scrollOffset = 0
        val newDragView = SEWebtoonImageView(activity).apply {
            // Width matches the item; height is capped at 5/3 of the width and at 60% of the list
            // height. Example: a 300 x 900 item in a 1200 px list becomes 300 x 500, because
            // min(900, 500, 720) is 500.
            layoutParams = ViewGroup.LayoutParams(
                dragImageView.width,
                dragImageView.height
                    .coerceAtMost(dragImageView.width * 5 / 3)
                    .coerceAtMost((recyclerView.height * 0.6f).roundToInt()),
            )
            translationX = e.x - layoutParams.width / 2f
            translationY = e.y - layoutParams.height / 2f
            setBackgroundColor(content.imageData.backgroundColor)
        }.also {
            container.addView(it)
        }

        val imagePath = content.imageData.imagePath
        var imageData: Any? = imagePath
        // Local paths are loaded as files so they can be keyed by path and modification time;
        // other strings are passed through as URLs.
        if (imageData is String && LocalFileMapper.instance.isNotUrl(imagePath)) {
            imageData = File(imagePath)
        }

        // A null path is replaced by 0 so the request still has data.
        val builder = ImageRequest.Builder(newDragView.context)
            .data(imageData ?: 0)
            .target(newDragView)
            .size(LimitedViewSizeResolver(4096, newDragView))
        if (imageData is File) {
            builder.memoryCacheKey(buildCacheKey(imageData.path, imageData.lastModified()))
        }
        val request = builder.build()

        newDragView.context.getImageLoader().enqueue(request)
        dragView = newDragView

        ClickCodes.sendClickLog("rlwt.editorder")
        startEdgeCheck()
    }.onFailure {
        endDrag(true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, e: MotionEvent): Boolean {
        // Lifting the finger while the list is still centring aborts the drag before the view
        // exists.
        if (animationHelper.isCenterAnimating && e.actionMasked == MotionEvent.ACTION_UP) {
            endDrag(true)
            return true
        }

        // While dragging, every event is consumed so the list does not scroll or click under the
        // finger.
        if (dragView != null) {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> touchDown = true
                MotionEvent.ACTION_UP -> endDrag(false)
                MotionEvent.ACTION_MOVE -> moveDragViewTo(e.x, e.y)
                MotionEvent.ACTION_OUTSIDE,
                MotionEvent.ACTION_CANCEL -> endDrag(false)
            }
            return true
        }
        return longPressDetector.onTouchEvent(e)
    }

    /**
     * Keeps the view centred on the finger, matching how createDragView placed it.
     */
    private fun moveDragViewTo(x: Float, y: Float) {
        dragView?.let {
            val halfWidth = it.width / 2f
            val halfHeight = it.height / 2f
            it.translationX = x - halfWidth
            it.translationY = y - halfHeight
        }
    }

    override fun onLongPress(e: MotionEvent) {
        if (dragView != null) {
            return
        }

        // Uses bindingAdapterPosition, so the index passed on is the item's position in this
        // adapter.
        val hoverView = recyclerView.findChildViewUnder(e.x, e.y) ?: return
        val holder = recyclerView.findContainingViewHolder(hoverView)
        if (holder is WebtoonImageViewHolder) {
            prepareDrag(holder.bindingAdapterPosition, e)
        }
    }

    /**
     * Must be called before any drag can start. It installs the drag's item animator and routes
     * the list's touches here.
     */
    fun attach() {
        recyclerView.itemAnimator = itemAnimator
        recyclerView.setOnTouchListener(this)
    }

    /**
     * Only horizontal lists are treated as reversed; a reversed vertical list reports false.
     */
    private val isReverseLayout: Boolean
        get() = orientation == LinearLayoutManager.HORIZONTAL && (recyclerView.layoutManager as LinearLayoutManager).reverseLayout

    data class Location(val left: Float, val top: Float)

    companion object {
        const val ANIMATION_DURATION = 300L

        // Disables the item animator until the next layout pass, then restores it
        private fun suspendItemAnimator(view: RecyclerView) {
            // With no animator set there is nothing to pause, and no listener is added.
            val originalAnimator = view.itemAnimator ?: return
            view.itemAnimator = null
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    view.itemAnimator = originalAnimator
                }
            })
        }
    }
}
