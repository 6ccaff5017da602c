/*
 * Draws an image node as an inline replacement span inside a TextView, using a LayerDrawable whose
 * image layer holds a placeholder until the loaded image replaces it, and whose mark layer shows a
 * representative badge. attach records the line spacing and calls updateLayout. updateLayout waits
 * for a finished layout, measures the image against the width left after padding and any enclosing
 * list margin, then creates and sizes the layer and sets the badge. It then starts a coroutine
 * load in the view's lifecycle scope once the view is attached. getSize and draw read only the
 * layer's bounds, so until updateLayout creates the layer the span takes no width and draws
 * nothing.
 */
package com.navercorp.fennonia.core.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.graphics.drawable.LayerDrawable
import android.text.Spannable
import android.text.style.ReplacementSpan
import android.util.Size
import android.view.View
import android.widget.TextView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import coil.request.ImageRequest

import com.navercorp.android.fennonia.commons.image.getAnimatedImageLoader
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.customspec.SEConfigs
import com.navercorp.fennonia.core.span.helpers.SpanSource
import com.navercorp.fennonia.core.span.helpers.TextViewNeededSpanHelper
import com.navercorp.fennonia.core.span.list.SEListSpan

import document.subcomponent.ImageNodeSubComponent

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat

import kotlin.coroutines.coroutineContext
import kotlin.math.ceil

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import org.json.JSONException

/**
 * Each instance is bound to one image node value. resourceType is added as a query to internal
 * sources, allowRepresent gates the selected badge, and useCacheLoader picks the animated image
 * loader over the plain one.
 */
class SEImageNodeSpan(
    override val value: ImageNodeSubComponent,
    private val resourceType: String?,
    private val allowRepresent: Boolean,
    private val useCacheLoader: Boolean,
) : ReplacementSpan(),
    StyledSpanValue<ImageNodeSubComponent>,
    TextViewNeededSpanHelper.TextViewNeededSpan,
    DefaultLifecycleObserver {

    companion object {
        const val NODE_TYPE = "imageNode"

        /**
         * Badge geometry in pixels: a 61 by 32 dp box placed 14 dp from the image's top-left
         * corner.
         */
        private val inset = DimensionUtils.dpToPx(14)
        private val markWidth = DimensionUtils.dpToPx(61)
        private val markHeight = DimensionUtils.dpToPx(32)
        private const val LOG_TAG = "SEImageNodeSpan"
    }

    override var view: TextView? = null
    override var context: Context? = null

    override val key: String = NODE_TYPE
    override val spanType: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

    /**
     * Computed once at construction, so later changes to the node's domain, path or src do not
     * change the address that loads use.
     */
    private val source: String = buildSource()
    private val internalResource: Boolean = value.internalResource
    /**
     * Captured in attach and used by getSize to shrink the reported height on wrapped lines; null
     * falls back to the configured text default.
     */
    private var lineSpacingMultiplier: Float? = null
    /**
     * Width left for content in the last measure call; getSize divides by it to estimate wrapping.
     */
    private var availableWidth: Int? = null

    /**
     * Null until the first updateLayout pass creates it; draw and getSize treat null as an empty
     * span.
     */
    private var layer: LayerDrawable? = null
    /**
     * Holds only the latest load, so a new layout pass cancels a load started for an old size.
     */
    private var loadJob: Job? = null
    /**
     * Starts as internalResource but is recomputed from the measured size on each updateLayout
     * pass, before the badge is applied.
     */
    private var largeEnough: Boolean = internalResource

    /**
     * Internal resources are addressed as domain plus path, with ?type= and resourceType appended
     * when resourceType is non-empty; external ones use src unchanged.
     */
    private fun buildSource(): String {
        return if (value.internalResource) {
            var src = "${value.domain}${value.path}"
            if (!resourceType.isNullOrEmpty()) {
                src += "?type="
                src += resourceType
            }
            src
        } else {
            value.src
        }
    }

    /**
     * Only internal resources can report the mark, whatever the represent flag says.
     */
    fun isRepresentMarked(): Boolean = value.internalResource && value.represent

    /**
     * The multiplier is stored before updateLayout so getSize has it once the layer exists.
     */
    override fun attach(textView: TextView) {
        lineSpacingMultiplier = textView.lineSpacingMultiplier
        super.attach(textView)
        updateLayout(textView)
    }

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Views that are not TextViews are ignored; otherwise the layer is resized to the new
        // measure without starting a new load.
        val textView = (view as? TextView) ?: return
        applySize(measure(textView))
    }

    /**
     * Turning the mark on is ignored for external images, while turning it off always proceeds. A
     * JSONException from writing represent is logged, not thrown, and the badge is refreshed only
     * when a context is set.
     */
    fun setRepresent(value: Boolean) {
        if (!internalResource && value) {
            return
        }

        try {
            this.value.represent = value

            val context = this.context
            if (context != null) {
                applyRepresentMark(context, value)
            }
        } catch (e: JSONException) {
            SEOneLogger.errorThrowable(LOG_TAG, e, true)
        }
    }

    fun updateLayout(textView: TextView) {
        // measure depends on the TextView's final width, so the work runs now only after a
        // finished layout with no pending request; otherwise it waits for the next layout change.
        if (textView.isLaidOut && !textView.isLayoutRequested) {
            // TextView is already laid out
            val context = textView.context
            val size = measure(textView)

            // 이미지 크기가 변경된 경우
            if (textView.measuredHeight < size.height) {
                // An image taller than the view needs another layout pass to make room.
                textView.requestLayout()
            }

            // 이미지 크기가 변경되지 않은 경우
            if (layer?.bounds?.right == size.width && layer?.bounds?.bottom == size.height) {
                // Returns before any reload when the layer already has exactly this size; for
                // example, bounds of 800 by 400 against a measured 800 by 400 stop here.
                return
            }

            // Created once and reused across passes; the cast requires se_image_node to inflate as
            // a LayerDrawable.
            if (layer == null) {
                val drawableImageNode = ContextCompat.getDrawable(
                    context,
                    R.drawable.se_image_node
                )
                layer = drawableImageNode as LayerDrawable
            }
            val layerDrawable = layer
            layerDrawable?.apply {
                // Each resize puts the placeholder back into the image layer until the new load
                // finishes.
                val backgroundDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.se_text_undefined_background
                )
                setDrawableByLayerId(R.id.image, backgroundDrawable)
            }

            applySize(size)

            // The selected badge needs room: in pixels, the width must exceed 75 dp and the height
            // 46 dp.
            largeEnough = isInternal() &&
                size.width > markWidth + inset &&
                size.height > markHeight + inset

            applyRepresentMark(context, isRepresentMarked())

            // The lifecycle scope comes from the view tree owner; if none is found the launch is
            // skipped and loadJob becomes null.
            if (textView.isAttachedToWindow) {
                loadJob?.cancel()
                loadJob = textView.findViewTreeLifecycleOwner()
                    ?.lifecycleScope?.launch {
                        loadImage(textView, source, size)
                    }
            } else {
                // When the view is detached, loading waits for the first attach, and the listener
                // removes itself so it fires once.
                textView.addOnAttachStateChangeListener(
                    object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(view: View) {
                            textView.removeOnAttachStateChangeListener(this)
                            loadJob?.cancel()
                            loadJob = textView.findViewTreeLifecycleOwner()
                                ?.lifecycleScope?.launch {
                                    loadImage(textView, source, size)
                                }
                        }

                        override fun onViewDetachedFromWindow(view: View) = Unit
                    }
                )
            }
        } else {
            // Wait for the next layout pass, then do the same work once
            textView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                // Removes itself first so this runs once, then repeats the laid-out branch above
                // using the size after layout.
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

                    val context = v.context
                    val size = measure(textView)

                    // 이미지 크기가 변경된 경우
                    if (textView.measuredHeight < size.height) {
                        textView.requestLayout()
                    }

                    // 이미지 크기가 변경되지 않은 경우
                    if (layer?.bounds?.right == size.width && layer?.bounds?.bottom == size.height) {
                        return
                    }

                    if (layer == null) {
                        val drawableImageNode = ContextCompat.getDrawable(
                            context,
                            R.drawable.se_image_node
                        )
                        layer = drawableImageNode as LayerDrawable
                    }

                    layer?.apply {
                        val backgroundDrawable = ContextCompat.getDrawable(
                            context,
                            R.drawable.se_text_undefined_background
                        )
                        setDrawableByLayerId(R.id.image, backgroundDrawable)
                    }

                    applySize(size)

                    largeEnough = isInternal() &&
                        size.width > markWidth + inset &&
                        size.height > markHeight + inset

                    applyRepresentMark(context, isRepresentMarked())

                    if (textView.isAttachedToWindow) {
                        loadJob?.cancel()
                        loadJob = textView.findViewTreeLifecycleOwner()
                            ?.lifecycleScope?.launch {
                                loadImage(textView, source, size)
                            }
                    } else {
                        textView.addOnAttachStateChangeListener(
                            object : View.OnAttachStateChangeListener {
                                override fun onViewAttachedToWindow(view: View) {
                                    textView.removeOnAttachStateChangeListener(this)
                                    loadJob?.cancel()
                                    loadJob = textView.findViewTreeLifecycleOwner()
                                        ?.lifecycleScope?.launch {
                                            loadImage(textView, source, size)
                                        }
                                }

                                override fun onViewDetachedFromWindow(view: View) = Unit
                            }
                        )
                    }
                }
            })
        }
    }

    @CallSuper
    override fun onDestroy(owner: LifecycleOwner) {
        // Both DefaultLifecycleObserver and TextViewNeededSpan supply onDestroy, so Kotlin
        // requires picking one explicitly; this uses TextViewNeededSpan's.
        super<TextViewNeededSpanHelper.TextViewNeededSpan>.onDestroy(owner)
    }

    @CallSuper
    override fun detach() {
        super.detach()
    }

    override fun update() {
        super.update()
    }

    fun isInternal() = internalResource

    /**
     * Converts the node's dp size to pixels and scales it down proportionally to fit the row; for
     * example, 1000 by 500 in an 800 px row becomes 800 by 400. Narrower images are never
     * enlarged. A negative row, from a view not yet sized, clamps both sides to zero, and
     * coerceAtLeast(1) avoids dividing by a zero width.
     */
    fun measure(textView: TextView): Size {
        var width = DimensionUtils.dpToPx(value.width)
        var height = DimensionUtils.dpToPx(value.height)

        val listMargin = getListMargin(textView.text)
        val row = textView.width - listMargin - textView.paddingStart - textView.paddingEnd

        this.availableWidth = row

        if (width > row) {
            height = height * row / width.coerceAtLeast(1)
            width = row
        }

        width = width.coerceAtLeast(0)
        height = height.coerceAtLeast(0)

        return Size(width, height)
    }

    /**
     * Returns the leading margin of the first list span that encloses this span, checking the
     * view's own span list before the text's spans; it returns 0 for text that is not Spannable or
     * when no list matches.
     */
    fun getListMargin(text: CharSequence): Int {
        return when (text) {
            is Spannable -> {
                val start = text.getSpanStart(this)
                val end = text.getSpanEnd(this)

                var seListSpan = (view as? SpanSource)?.spans?.firstOrNull {
                    it.span is SEListSpan && isSpanInRange(text, it.span as SEListSpan, start, end)
                }?.span as? SEListSpan

                if (seListSpan == null) {
                    // TODO: 개선 필요.. 현재는 가장 먼저 찾은 SpanValue로 처리함
                    seListSpan = text.getSpans(0, text.length, SEListSpan::class.java)
                        .find { isSpanInRange(text, it, start, end) } ?: return 0
                }

                seListSpan.getLeadingMargin(true)
            }

            else -> 0
        }
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        if (layer == null) {
            return
        }

        val imageBottom = layer?.bounds?.bottom ?: 0
        val imageDescent = paint.fontMetricsInt.descent

        val translateX = x
        // Aligns the image bottom with the line bottom minus the font descent; for example, bottom
        // 100, image height 80 and descent 10 give a shift of 10.
        val translateY = (bottom - imageBottom - imageDescent).toFloat()

        // The translate is undone in finally so later drawing keeps the canvas origin even if the
        // layer throws.
        val saveCount = canvas.save()
        canvas.translate(translateX, translateY)
        try {
            layer?.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        if (layer == null) {
            return 0
        }

        val bounds = layer?.bounds ?: return 0

        if (fm != null) {
            // Finds the start of the last paragraph: the last newline, or the one before it when
            // the text ends in a newline. A start past it puts the span in the last paragraph.
            val index = text.toString().lastIndexOf('\n')
                .let { it ->
                    if (it == text.lastIndex) {
                        text.toString().lastIndexOf('\n', it - 1)
                    } else {
                        it
                    }
                }

            // TextWidth
            val expectedLines = availableWidth?.let {
                // Estimates lines as the width of text after the span plus the image width, over
                // the available width; 300 + 800 over 800 rounds up to 2. With no measured width
                // the estimate is 0, which counts as fitting.
                val textWidth = paint.measureText(text, end, text.length)
                ceil((textWidth + bounds.width()) / it).toInt()
            } ?: 0

            // In the last paragraph, when everything fits on one line, the full height is used;
            // elsewhere it is divided by the multiplier, so 300 at 1.5 becomes 200, offsetting the
            // line spacing the TextView applies.
            val targetHeight = if (start > index && expectedLines <= 1) {
                bounds.bottom
            } else {
                val multiplier = lineSpacingMultiplier ?: SEConfigs.LineSpacingFor.TEXT.defaultValue
                (bounds.bottom / multiplier).toInt()
            }

            // All of the height sits above the baseline and none below.
            fm.ascent = -targetHeight
            fm.descent = 0
            fm.top = -targetHeight
            fm.bottom = 0
        }

        // The span's advance is the image width.
        return bounds.right
    }

    /**
     * Captures the layer at the start so the result goes into that drawable; with no layer there
     * is nothing to load.
     */
    private suspend fun loadImage(textView: TextView, src: String, size: Size) {
        val layer = layer ?: return
        try {
            val imageLoader = if (useCacheLoader) {
                textView.context.getAnimatedImageLoader()
            } else {
                textView.context.getImageLoader()
            }
            val request = ImageRequest.Builder(textView.context)
                .data(src)
                .size(size.width, size.height)
                .build()
            val result = imageLoader.execute(request)

            // The result replaces the placeholder, an animated result is started, and update is
            // called to refresh the span.
            layer.setDrawableByLayerId(
                R.id.image,
                result.drawable
            )
            (layer.findDrawableByLayerId(R.id.image) as? Animatable)
                ?.start()

            update()
        } catch (e: Throwable) {
            // Rethrows when the job was cancelled, so a load replaced by a newer pass, or ended
            // with the lifecycle, ends without being logged.
            coroutineContext.ensureActive()
            SEOneLogger.errorThrowable("SEImageNodeSpan.loadImage", e, true)
        }
    }

    private fun applySize(size: Size) {
        // Resizes the whole layer and pins the badge to a fixed box at the inset corner, whatever
        // the image size.
        layer?.apply {
            setBounds(/*left*/ 0, /*top*/ 0, size.width, size.height)

            val representMarkDrawable = findDrawableByLayerId(R.id.represent_mark)
            if (representMarkDrawable != null) {
                val startX = inset
                val startY = inset
                val endX = startX + markWidth
                val endY = startY + markHeight

                representMarkDrawable.setBounds(
                    /*left*/ startX,
                    /*top*/ startY,
                    /*right*/ endX,
                    /*bottom*/ endY
                )
            }
        }
    }

    /**
     * The selected badge appears only when the image is large enough, internal, allowed to be
     * representative and marked; every other case shows the unselected badge. Nothing happens
     * before the layer exists.
     */
    fun applyRepresentMark(context: Context, isRepresent: Boolean) {
        val layer = layer ?: return

        if (largeEnough && internalResource && allowRepresent) {
            if (isRepresent) {
                val selectedDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.se_btn_representative_selected
                )
                layer.setDrawableByLayerId(
                    R.id.represent_mark,
                    selectedDrawable
                )
            } else {
                val notRepresentDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.se_btn_not_representative
                )
                layer.setDrawableByLayerId(
                    R.id.represent_mark,
                    notRepresentDrawable
                )
            }
        } else {
            val notRepresentDrawable = ContextCompat.getDrawable(
                context,
                R.drawable.se_btn_not_representative
            )
            layer.setDrawableByLayerId(
                R.id.represent_mark,
                notRepresentDrawable
            )
        }

        update()
    }

    /**
     * Returns this same instance, so a copy shares the layer, load job and node value.
     */
    override fun copy(): SpanValue<*> = this

    /**
     * Both ends must lie in [listStart, listEnd); a span ending exactly at listEnd does not count
     * as inside.
     */
    fun isSpanInRange(text: Spannable, span: SEListSpan, start: Int, end: Int): Boolean {
        val listStart = text.getSpanStart(span)
        val listEnd = text.getSpanEnd(span)
        return listStart <= start && start < listEnd && listStart <= end && end < listEnd
    }
}
