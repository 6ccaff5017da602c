/*
 * Shows a floating detail bubble for one image tag, placed inside a ConstraintLayout over an
 * image, with a rounded body and an arrow pointing at the tag point. addTo binds the tag's first
 * link and waits for the image to be laid out if needed. It then launches a coroutine that
 * computes margins through horizontalOffset and verticalOffset, which also set arrowOffset and
 * arrowOnTop. applyPadding and onDraw both read that shared state, so the offsets must be computed
 * before padding is applied and the bubble is drawn. updateFromImage repeats the positioning after
 * the image's next layout change.
 */
package com.navercorp.fennonia.core.view.imagetag

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.material.ImageTagDetailLayerBinding
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.fennonia.core.R
import document.subcomponent.MediaTagSubComponent
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class SEImageTagDetailLayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by addTo. It is compared by equality to find and replace a layer already showing the
     * same tag, and updateFromImage reuses it to reposition the layer.
     */
    var tagComponent: MediaTagSubComponent? = null
        private set

    private val binding: ImageTagDetailLayerBinding

    private val rootView: View

    /**
     * When true the arrow sits above the body and points up; when false it sits below. Set by
     * verticalOffset and read by applyPadding and onDraw.
     */
    private var arrowOnTop: Boolean = true

    /**
     * The x position of the arrow tip, in this layer's own coordinates. It stays null until
     * horizontalOffset runs, and until then onDraw draws an empty path.
     */
    private var arrowOffset: Float? = null

    /**
     * Holds the padding already added for the arrow, so applyPadding can subtract it before adding
     * the new amount and repeated calls don't stack.
     */
    private var appliedArrowPaddingTop: Int = 0

    private var appliedArrowPaddingBottom: Int = 0

    private val arrowMinOffset: Float by lazy {
        resources.getDimension(R.dimen.se_image_tag_detail_layer_arrow_min_offset)
    }

    private val arrowHeight: Float by lazy {
        resources.getDimension(R.dimen.se_image_tag_detail_layer_arrow_height)
    }

    private val arrowHalfWidth: Float by lazy {
        resources.getDimension(R.dimen.se_image_tag_detail_layer_arrow_width) / 2f
    }

    private val arrowRound: Float by lazy {
        resources.getDimension(R.dimen.se_image_tag_detail_layer_arrow_round)
    }

    /**
     * The root is measured unconstrained only if it has no width yet. The value is then cached, so
     * later content changes don't update it.
     */
    private val layoutWidth: Float by lazy {
        if (rootView.measuredWidth == 0) {
            rootView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        }
        rootView.measuredWidth.toFloat()
    }

    private val layoutHeight: Float by lazy {
        if (rootView.measuredHeight == 0) {
            rootView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        }
        // The total height includes the arrow strip on top of the measured content.
        rootView.measuredHeight + arrowHeight
    }

    private val layoutRound: Float by lazy {
        resources.getDimension(R.dimen.se_image_tag_detail_layer_round)
    }

    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.se_image_tag_detail_layer_background_color)
            style = Paint.Style.FILL
            val shadowOffset = resources.getDimension(R.dimen.se_image_tag_detail_layer_shadow_offset)
            setShadowLayer(
                resources.getDimension(R.dimen.se_image_tag_detail_layer_shadow_blur),
                shadowOffset,
                shadowOffset,
                ContextCompat.getColor(context, R.color.se_image_tag_detail_layer_shadow_color)
            )
        }
    }

    private val path: Path by lazy {
        Path().apply {
            fillType = Path.FillType.EVEN_ODD
        }
    }

    /**
     * Uses the view tree's lifecycle scope when one is found; otherwise each access creates a new
     * scope on the main immediate dispatcher.
     */
    private val coroutineScope: CoroutineScope
        get() {
            return this.findViewTreeLifecycleOwner()?.lifecycleScope
                ?: CoroutineScope(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate)
        }

    init {
        binding = ImageTagDetailLayerBinding.inflate(LayoutInflater.from(context), this, true)
        rootView = binding.root
        arrowOnTop = true
        // ViewGroups skip onDraw by default; this turns drawing on so the bubble path is painted.
        setWillNotDraw(false)
    }

    /**
     * Returns the left margin of this layer for a tag placed at [offset] percent of the image width,
     * and stores the horizontal position of the arrow within the layer.
     */
    private fun horizontalOffset(containerView: ImageView, offset: Float): Int {
        // The tag x is computed in the parent's coordinates. For example, with a width of 1000,
        // left and padding 0, and offset 50, tag = 500; with layoutWidth 200, result = 400, not
        // beyond 800, so arrowOffset = 100 (centred).
        var tag = containerView.width * offset / 100 + containerView.left
        // Parent padding is removed because the margins are measured from the padded area, and the
        // point is clamped onto the image's horizontal span.
        tag = (tag - (containerView.parent as View).paddingLeft).coerceIn(
            containerView.left.toFloat()..containerView.right.toFloat()
        )

        var result = tag - layoutWidth / 2

        // Near the left edge, with offset 5 (tag 50), min offset 10 and half width 8, result = 32
        // and the arrow sits at 18. Near the right edge, with offset 95 (tag 950), result = 950 -
        // 182 = 768 and the arrow sits at 182.
        result = if (result < 0) {
            tag - arrowMinOffset - arrowHalfWidth
        } else {
            when {
                result > containerView.width - layoutWidth ->
                    tag - (layoutWidth - arrowMinOffset - arrowHalfWidth)
                else -> result
            }.coerceAtLeast(0f)
        }

        // The unrounded result is used here, so the arrow can differ from the rounded margin by up
        // to half a pixel.
        arrowOffset = tag - result

        return result.roundToInt().coerceAtLeast(0)
    }

    private fun verticalOffset(containerView: ImageView, offset: Float): Int {
        arrowOnTop = true

        // For example, with height 1000, top 0, offset 90 and layoutHeight 120: 900 + 120 > 1000
        // and 900 - 120 > 0, so the result is 780 and the arrow goes below. If neither side fits,
        // the top arrow is kept and the bubble may overflow.
        var result = containerView.height * offset / 100 + containerView.top -
            (containerView.parent as View).paddingTop

        // Y 축 가로 포인트가 height 를 넘어갈 때
        if (result + layoutHeight > containerView.height) {
            if (result - layoutHeight > 0) {
                result -= layoutHeight
                arrowOnTop = false
            }
        }

        return result.roundToInt()
    }

    private suspend fun createLayoutParams(
        containerView: ImageView,
        tagComponent: MediaTagSubComponent
    ): ConstraintLayout.LayoutParams {
        // Runs on the main dispatcher because it reads view geometry and may trigger the lazy
        // measure.
        return withContext(SeDispatchers.mainDispatcher) {
            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftToLeft = ConstraintSet.PARENT_ID

                topToTop = ConstraintSet.PARENT_ID

                // The tag point coordinates are treated as percentages of the image size.
                leftMargin = horizontalOffset(containerView, tagComponent.point.x.toFloat())

                topMargin = verticalOffset(containerView, tagComponent.point.y.toFloat())
            }
        }
    }

    fun addTo(containerLayout: ConstraintLayout, containerView: ImageView, tag: MediaTagSubComponent) {
        tagComponent = tag

        // Only the first link is shown, and first() throws on an empty links list.
        binding.imageTag = tag.links.first()

        // Applies the binding now, so the later lazy measure of layoutWidth and layoutHeight sees
        // the bound content.
        binding.executePendingBindings()

        // If the image isn't laid out or has a layout pending, its sizes are stale, so positioning
        // waits for one layout pass.
        if (!containerView.isLaidOut || containerView.isLayoutRequested) {
            // Not laid out, measured, added anywhere, etc
            containerView.addOnLayoutChangeListener(object : OnLayoutChangeListener {

                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself so positioning runs once per call.
                    view.removeOnLayoutChangeListener(this)
                    coroutineScope.launch {
                        val layoutParams = createLayoutParams(containerView, tag)
                        applyPadding()
                        // Removes any layer with an equal tag, including this one if it is already
                        // a child, so the addView below does not fail on a view that already has a
                        // parent.
                        containerLayout.children.firstOrNull {
                            it is SEImageTagDetailLayer && it.tagComponent == tag
                        }?.let(containerLayout::removeView)
                        containerLayout.addView(this@SEImageTagDetailLayer, layoutParams)
                    }
                }
            })
        } else {
            coroutineScope.launch {
                val layoutParams = createLayoutParams(containerView, tag)
                applyPadding()
                containerLayout.children.firstOrNull {
                    it is SEImageTagDetailLayer && it.tagComponent == tag
                }?.let (containerLayout::removeView)
                containerLayout.addView(this@SEImageTagDetailLayer, layoutParams)
            }
        }
    }

    private fun drawBottomArrow() {
        arrowOffset?.let { arrowOffset ->
            val leftArrowOffset = arrowOffset - arrowHalfWidth
            val rightArrowOffset = arrowOffset + arrowHalfWidth
            // The y position of the body's bottom edge, where the downward arrow starts.
            val layoutArrowOffset = layoutHeight - arrowHeight
            path.apply {
                // The path is traced clockwise from the top-left corner: top edge, right side,
                // then the bottom edge broken by the arrow, the left side, and finally the path is
                // closed.
                moveTo(layoutRound, 0f)
                lineTo(layoutWidth - layoutRound, 0f)
                quadTo(layoutWidth, 0f, layoutWidth, layoutRound)
                lineTo(layoutWidth, layoutArrowOffset - layoutRound)
                quadTo(
                    layoutWidth,
                    layoutArrowOffset,
                    (layoutWidth - layoutRound).coerceAtLeast(rightArrowOffset),
                    layoutArrowOffset
                )
                lineTo(rightArrowOffset, layoutArrowOffset)
                lineTo(arrowOffset + arrowRound, layoutHeight - arrowRound)
                quadTo(arrowOffset, layoutHeight, arrowOffset - arrowRound, layoutHeight - arrowRound)
                lineTo(leftArrowOffset, layoutArrowOffset)
                // This keeps the bottom-left corner end from passing the arrow's left base.
                lineTo(layoutRound.coerceAtMost(leftArrowOffset), layoutArrowOffset)
                quadTo(0f, layoutArrowOffset, 0f, layoutArrowOffset - layoutRound)
                lineTo(0f, layoutRound)
                quadTo(0f, 0f, layoutRound, 0f)
                close()
            }
        }
    }

    private fun drawTopArrow() {
        arrowOffset?.let { arrowOffset ->
            val leftArrowMargin = arrowOffset - arrowHalfWidth
            val rightArrowMargin = arrowOffset + arrowHalfWidth
            path.apply {
                // The path starts at the arrow's left base on the body's top edge. The tip at y =
                // 0 is rounded by a quad curve spanning arrowRound on each side.
                moveTo(leftArrowMargin, arrowHeight)
                lineTo(arrowOffset - arrowRound, arrowRound)
                quadTo(arrowOffset, 0f, arrowOffset + arrowRound, arrowRound)
                lineTo(rightArrowMargin, arrowHeight)
                lineTo(
                    (layoutWidth - layoutRound).coerceAtLeast(rightArrowMargin),
                    arrowHeight
                )
                quadTo(layoutWidth, arrowHeight, layoutWidth, arrowHeight + layoutRound)
                lineTo(layoutWidth, layoutHeight - layoutRound)
                quadTo(layoutWidth, layoutHeight, layoutWidth - layoutRound, layoutHeight)
                lineTo(layoutRound, layoutHeight)
                quadTo(0f, layoutHeight, 0f, layoutHeight - layoutRound)
                lineTo(0f, arrowHeight + layoutRound)
                // The final corner ends at or before the arrow's left base, to match the start
                // point.
                quadTo(0f, arrowHeight, layoutRound.coerceAtMost(leftArrowMargin), arrowHeight)
                close()
            }
        }
    }

    /**
     * 화살표가 있는 쪽에 화살표 높이만큼의 여백을 추가
     */
    private fun applyPadding() {
        // For example, an arrowHeight of 12.4 rounds to 12. The first call with a top arrow gives
        // paddingTop p + 12; switching to a bottom arrow gives top p + 12 - 12 + 0 = p and bottom
        // b + 12.
        val arrowHeight = arrowHeight.roundToInt()
        val paddingTop = if (arrowOnTop) arrowHeight else 0
        val paddingBottom = if (arrowOnTop) 0  else arrowHeight

        rootView.setPadding(
            rootView.paddingLeft,
            rootView.paddingTop - appliedArrowPaddingTop + paddingTop,
            rootView.paddingRight,
            rootView.paddingBottom - appliedArrowPaddingBottom + paddingBottom
        )
        appliedArrowPaddingTop = paddingTop
        appliedArrowPaddingBottom = paddingBottom
    }

    /**
     * Does nothing before addTo sets tagComponent. It doesn't request a layout itself; it only
     * reacts to the image's next layout change.
     */
    fun updateFromImage(view: ImageView) {
        tagComponent?.let { tag ->
            view.addOnLayoutChangeListener(object : OnLayoutChangeListener {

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
                    coroutineScope.launch {
                        val layoutParams = createLayoutParams(view, tag)
                        applyPadding()
                        // Setting new params with the updated margins makes the parent lay this
                        // view out again.
                        setLayoutParams(layoutParams)
                    }
                }
            })
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The path is reset on each draw so subpaths from earlier frames don't accumulate.
        path.reset()

        // Both shapes use the cached layoutWidth and layoutHeight, not the view's current size.
        if (arrowOnTop) {
            drawTopArrow()
        } else {
            drawBottomArrow()
        }

        canvas.drawPath(path, paint)
    }
}
