/*
 * Shows a component's images in one RecyclerView, either as a horizontal paged strip driven by a
 * slider or as a vertical list whose height is set to fit every image. Binding runs refresh, which
 * picks the adapter, layout manager, sizing and slider range for the current mode, then
 * attachListeners, which adds scroll and slider listeners only in horizontal mode. Slider and list
 * stay in step both ways: scrolling moves the thumb to the snapped item, and dragging the thumb
 * scrolls the list and shows a one-based page number. Vertical sizing needs the view's width, so
 * it runs in a lifecycle coroutine once the view is attached, and verticalJob lets a later setup
 * cancel it.
 */
package com.navercorp.fennonia.core.viewholder.webtoon

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.WebtoonRulesViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class SEWebtoonViewHolder<T : WebtoonRulesViewModel>(
    view: View
) : BaseViewHolder<T>(view), Slider.OnSliderTouchListener, Slider.OnChangeListener {
    abstract val recyclerView: RecyclerView
    abstract val horizontalAdapter: WebtoonComponentAdapter
    abstract val verticalAdapter: WebtoonComponentAdapter

    abstract val itemContainer: View
    abstract val sliderContainer: ViewGroup
    abstract val slider: Slider
    abstract val pageIndicatorContainer: View
    abstract val pageIndicator: TextView
    abstract val imageCountText: TextView

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so scroll callbacks caused by the
     * drag don't move the thumb.
     */
    private var isTracking = false

    /**
     * The sizing coroutine from the latest vertical setup; it is cancelled before a new setup so
     * an older run can't set the height after a rebind.
     */
    private var verticalJob: Job? = null

    /**
     * refresh runs before attachListeners, so listeners are added for the mode that refresh just
     * configured.
     */
    override fun onBind(item: T) {
        super.onBind(item)

        refresh()
        attachListeners()
    }

    /**
     * A case-insensitive match of "horizontal"; every other layout value means vertical mode.
     */
    private val isHorizontal: Boolean
        get() = "horizontal".equals(viewModel.component.layout, ignoreCase = true)

    private val isRtl: Boolean
        get() = "rtl".equals(viewModel.component.horizontalDirection, ignoreCase = true)

    /**
     * One instance reused across rebinds: horizontal setup attaches it, vertical setup detaches
     * it, and syncSliderWithPosition reads its snap view.
     */
    private val pagerSnapHelper: PagerSnapHelper by lazy { PagerSnapHelper() }

    private fun setupHorizontalMode(view: RecyclerView) = with(view) {
        pagerSnapHelper.attachToRecyclerView(view)

        // reverseLayout follows isRtl, so in RTL the first image sits at the right edge.
        layoutManager = WebtoonLinearLayoutManger(context, LinearLayoutManager.HORIZONTAL, isRtl)
        // Height 0 with a dimensionRatio lets ConstraintLayout derive the height from the width,
        // e.g. width 900 with the default "3:4" gives height 1200.
        view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = 0
            dimensionRatio = viewModel.component.horizontalAspectRatio ?: "3:4"

            horizontalAdapter.search(dimensionRatio)
        }

        // Half the configured thumb diameter, converted from dp to px; onStopTrackingTouch
        // restores this same size.
        slider.thumbRadius = DimensionUtils.dpToPx(viewModel.webtoonRules.horizontalThumbNormalSizeInDp) / 2
        imageCountText.text = viewModel.component.images.size.toString()
    }

    private fun setupVerticalMode(view: RecyclerView) {
        // Detaching the snap helper stops vertical scrolling from settling on one image at a time.
        pagerSnapHelper.attachToRecyclerView(null)
        view.layoutManager = WebtoonLinearLayoutManger(view.context, LinearLayoutManager.VERTICAL, false)

        verticalJob?.let(Job::cancel)

        // The height is computed from view.width, so an unattached view defers the work to
        // AttachListener, which runs it once on the first attach.
        if (!view.isAttachedToWindow) {
            view.addOnAttachStateChangeListener(AttachListener(view, this, view))
        } else {
            // When the view tree has no lifecycle owner, no job is launched, verticalJob stays
            // null and the height is left unchanged.
            verticalJob = itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // Sum of the images' height/width ratios, each counted as at least 0.2
                val totalRatio = withContext(SeDispatchers.mainDispatcher) {
                    var ratioSum = 0.0

                    for (image in viewModel.component.images) {
                        // A width of 0 is treated as 1, so the ratio stays finite. Example:
                        // 800x1200 gives 1.5 and 1000x100 gives 0.1, which is raised to 0.2, so
                        // the sum is 1.7.
                        val imageRatio = (image.height.toDouble() / image.width.coerceAtLeast(1))
                            .takeIf { x -> x >= 0.2 } ?: 0.2

                        ratioSum += imageRatio
                    }

                    ratioSum
                }

                // The ratio is cleared so the explicit height applies; with the sum 1.7 and a
                // width of 1080, the height is 1836.
                view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.dimensionRatio = null
                    it.height = (view.width * totalRatio).roundToInt()

                    horizontalAdapter.search(it.dimensionRatio)
                }
            }
        }
    }

    // Sizes the vertical list once it is attached and its width is known
    private class AttachListener(
        private val listenedView: View,
        private val holder: SEWebtoonViewHolder<*>,
        private val recycler: RecyclerView
    ) : View.OnAttachStateChangeListener {
        /**
         * The listener removes itself first so later attaches don't launch again, then runs the
         * same ratio sum as setupVerticalMode and stores the job on the holder so it can be
         * cancelled.
         */
        override fun onViewAttachedToWindow(view: View) {
            with(listenedView) {
                removeOnAttachStateChangeListener(this@AttachListener)
            }

            holder.verticalJob = holder.itemView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                val totalRatio = withContext(SeDispatchers.mainDispatcher) {
                    var ratioSum = 0.0

                    for (image in holder.viewModel.component.images) {
                        val imageRatio = (image.height.toDouble() / image.width.coerceAtLeast(1))
                            .takeIf { x -> x >= 0.2 } ?: 0.2

                        ratioSum += imageRatio
                    }

                    ratioSum
                }

                recycler.layoutParams = (recycler.layoutParams as ConstraintLayout.LayoutParams).also {
                    it.dimensionRatio = null
                    it.height = (view.width * totalRatio).roundToInt()

                    holder.horizontalAdapter.search(it.dimensionRatio)
                }
            }
        }

        /**
         * Nothing is undone on detach; the listener was already removed on attach.
         */
        override fun onViewDetachedFromWindow(view: View) = Unit
    }


    /**
     * Removing before adding keeps repeated binds from registering a listener twice; the lazy
     * scrollListener is one object, so the remove finds the one that was added. Vertical mode ends
     * with none attached.
     */
    fun attachListeners() {
        recyclerView.removeOnScrollListener(scrollListener)
        slider.removeOnChangeListener(this)
        slider.removeOnSliderTouchListener(this)

        if (isHorizontal) {
            recyclerView.addOnScrollListener(scrollListener)
            slider.addOnChangeListener(this)
            slider.addOnSliderTouchListener(this)
        }
    }

    fun refresh() {
        val view = recyclerView

        // With no WebtoonComponentAdapter set, null differs from either Boolean, so an adapter is
        // always assigned.
        if (webtoonAdapter?.isEnabled() != isHorizontal) {
            view.adapter = if (isHorizontal) horizontalAdapter else verticalAdapter
        }

        if (isHorizontal) setupHorizontalMode(view) else setupVerticalMode(view)

        sliderContainer.visibility = if (isHorizontal) View.VISIBLE else View.GONE

        if (sliderContainer.visibility != View.GONE) {
            // With zero or one image, lastIndex is at most 0 and is not above valueFrom 0, so the
            // slider stays disabled and its range is left as it was.
            slider.isEnabled = viewModel.component.images.size > 1

            if (slider.isEnabled) {
                // Mirroring the slider in RTL matches the reversed horizontal layout.
                slider.rotation = if (isRtl) 180F else 0F
                slider.valueFrom = 0f
                // Example: 5 images give the range 0 to 4, and a stale value of 6 is first lowered
                // to 4.
                val lastIndex = viewModel.component.images.lastIndex.toFloat()
                // The value is brought within the new range before the upper bound shrinks.
                if (slider.value > lastIndex) slider.value = lastIndex
                slider.valueTo = lastIndex
            }
        }
    }

    private val scrollListener: RecyclerView.OnScrollListener by lazy { ScrollListener(this) }

    private class ScrollListener(private val holder: SEWebtoonViewHolder<*>) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                holder.syncSliderWithPosition()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            holder.syncSliderWithPosition()
        }
    }

    /**
     * Maps the snapped view to its holder and adapter position, and returns when there is no snap
     * view or the position is -1. The value it sets reaches onValueChange with fromUser false,
     * which records the index without scrolling.
     */
    private fun syncSliderWithPosition() {
        if (!isTracking && isHorizontal) {
            val currentIndex = pagerSnapHelper.findSnapView(recyclerView.layoutManager)
                ?.let(recyclerView::findContainingViewHolder)
                ?.bindingAdapterPosition
                ?.takeIf { it > -1 }
                ?: return

            slider.value = currentIndex.toFloat()
        }
    }

    /**
     * Null when no adapter is set or the adapter is another type.
     */
    protected val webtoonAdapter: WebtoonComponentAdapter?
        get() = recyclerView.adapter as? WebtoonComponentAdapter


    @SuppressLint("RestrictedApi", "SetTextI18n")
    override fun onStartTrackingTouch(slider: Slider) {
        isTracking = true

        slider.thumbRadius = DimensionUtils.dpToPx(viewModel.webtoonRules.horizontalThumbActiveSizeInDp) / 2

        pageIndicatorContainer.visibility = View.VISIBLE
        pageIndicator.text = (slider.value.toInt() + 1).toString()
    }

    @SuppressLint("RestrictedApi")
    override fun onStopTrackingTouch(slider: Slider) {
        isTracking = false

        slider.thumbRadius = DimensionUtils.dpToPx(viewModel.webtoonRules.horizontalThumbNormalSizeInDp) / 2

        pageIndicatorContainer.visibility = View.GONE
    }

    @SuppressLint("RestrictedApi", "SetTextI18n")
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        runCatching {
            viewModel.component._currentImagePosition = value.toInt()
        }

        if (!fromUser) return

        recyclerView.scrollToPosition(value.toInt())
        pageIndicator.text = (value.toInt() + 1).toString()
    }

    /**
     * When scrollEnabled is false, neither axis can scroll; otherwise LinearLayoutManager decides
     * by its orientation.
     */
    class WebtoonLinearLayoutManger(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean,
    ) : LinearLayoutManager(context, orientation, reverseLayout) {
        var scrollEnabled: Boolean = true

        override fun canScrollHorizontally(): Boolean {
            return scrollEnabled && super.canScrollHorizontally()
        }

        override fun canScrollVertically(): Boolean {
            return scrollEnabled && super.canScrollVertically()
        }
    }
}
