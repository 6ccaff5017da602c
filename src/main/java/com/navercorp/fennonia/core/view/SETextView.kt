/*
 * Shows rich text with its own line-height handling, a span cache and list renumbering.
 * Construction reads the text size unit from the application theme, then the size and line height
 * from the view's attributes. Setting a line height stores it and turns a derived extra into
 * padding added on both top and bottom, which the padding getters subtract again so callers see
 * their own values. getSpans builds a list of every span once and reuses it until invalidateSpans
 * clears it; onDraw and setText both read from it. Each setText reattaches one edit watcher and
 * one helper span over the whole text, and renumbers lists when list spans are permitted.
 */
package com.navercorp.fennonia.core.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.PackageInfoUtilsKt
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.list.renumberOnLayout
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.SEBackgroundColorSpan
import com.navercorp.fennonia.core.span.helpers.SpanCache
import com.navercorp.fennonia.core.span.helpers.SpanEditWatcher
import com.navercorp.fennonia.core.span.helpers.SpanSource
import com.navercorp.fennonia.core.span.helpers.TextViewNeededSpanHelper
import com.navercorp.fennonia.core.span.list.SEListSpan
import com.navercorp.fennonia.core.utils.getSpanClassesExcept
import androidx.annotation.IntRange
import androidx.annotation.Px
import androidx.core.content.res.ResourcesCompat
import kotlin.math.abs
import kotlin.math.roundToInt

open class SETextView
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : AppCompatTextView(
        context,
        attrs
    ),
    SpanSource {
        // Unit read from the theme in applyTextSize; while it is null, setTextSize(Float) falls
        // back to TextView's default unit.
        private var textSizeUnit: Int? = null

        // Last value passed to setLineHeight, in pixels; null until then, so getLineHeight reports
        // 0 and setTextSize does not reapply it.
        @IntRange(from = 0)
        @Px
        private var lineHeight: Int? = null

        // Assigning a different set re-sets the current text, so setText reattaches its spans and
        // renumbers lists under the new set; an equal set does nothing.
        var permittedSpans: Set<Class<out SpanValue<*>>> = getSpanClassesExcept()
            set(value) {
                if (field != value) {
                    field = value
                    text = this.text
                }
            }

        // Extra pixels added to both top and bottom padding by setPadding and setPaddingRelative
        // and subtracted by the padding getters; recomputed on each setLineHeight.
        var additionalVerticalPadding = 0
            private set

        // Null means the span list has not been built yet or was invalidated.
        private var cachedSpans: List<SpanCache>? = null

        // Width seen at the last changed layout; it starts at 0, so the first changed layout with
        // a nonzero width renumbers.
        private var lastWidth = 0

        private val isListSpanPermitted: Boolean
            get() = SEListSpan::class.java in permittedSpans

        init {
            includeFontPadding = false
            readAttributes(context, attrs)
            setLinkTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.se_edit_text_link,
                    null,
                )
            )
        }

        // Only ever sets LinkMovementMethod; a false or missing attribute leaves the current
        // movement method as it is.
        fun applyLinkClickable(textViewAttributes: TypedArray) {
            if (textViewAttributes.getBoolean(R.styleable.SETextView_linkClickable, false)) {
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        fun applyLineHeight(
            context: Context,
            textViewAttributes: TypedArray,
            unit: Int,
        ) {
            val metrics = context.resources.displayMetrics
            textViewAttributes.getString(
                R.styleable.SETextView_lineHeight
            )?.let {
                // The unit suffix is stripped and the theme unit is used instead, so "24sp" with a
                // DIP unit on a 2.0-density screen is taken as 24 dp, which is 48 px.
                val text = it.replace(NON_NUMERIC_PATTERN.toRegex(), "")
                text.toFloatOrNull()?.let { height ->
                    if (height <= -1) return@let

                    setLineHeight(
                        TypedValue
                            .applyDimension(
                                unit,
                                height,
                                metrics,
                            ).roundToInt()
                    )

                    // Returning here makes a parsed lineHeight win over lineSpacingExtra.
                    return
                }
            }

            textViewAttributes.getString(
                R.styleable.SETextView_android_lineSpacingExtra
            )?.let {
                val text = it.replace(NON_NUMERIC_PATTERN.toRegex(), "")
                // Unlike lineHeight, a value that does not parse throws here; when called from
                // applyTextSize, its runCatching swallows that.
                text.toFloat().let { height ->
                    setLineSpacing(
                        TypedValue.applyDimension(unit, height, metrics),
                        1F
                    )
                    return
                }
            }
        }

        fun applyTextSize(
            context: Context,
            textViewAttributes: TypedArray,
        ) {
            // the text size unit comes from the application theme
            val themeResId =
                PackageInfoUtilsKt
                    .getPackageInfo2(context, 128)
                    .applicationInfo
                    ?.theme ?: 0

            // Reads the unit attribute from the application's theme resource, using 0 when the
            // package has no theme; getInt falls back to DIP when the attribute is absent.
            val array =
                context.theme
                    .obtainStyledAttributes(
                        themeResId,
                        intArrayOf(com.navercorp.android.fennonia.commons.R.attr.textViewComplexUnit)
                    )
            // Any failure, such as a text size without digits making toFloat throw, silently skips
            // the remaining steps; the array is still recycled below.
            runCatching {
                val unit = array.getInt(0, TypedValue.COMPLEX_UNIT_DIP)
                textSizeUnit = unit
                textViewAttributes.getString(
                    R.styleable.SETextView_android_textSize
                )?.let {
                    val text = it.replace(NON_NUMERIC_PATTERN.toRegex(), "")
                    val size = text.toFloat()
                    setTextSize(unit, size)
                    // Line height is only read when a text size attribute was given.
                    applyLineHeight(context, textViewAttributes, unit)
                }
            }
            array.recycle()
        }

        // Reports padding without the line-height extra, so it matches what was passed to
        // setPadding.
        override fun getPaddingBottom(): Int = super.getPaddingBottom() - additionalVerticalPadding

        override fun getPaddingTop(): Int = super.getPaddingTop() - additionalVerticalPadding

        /**
         * 줄 높이
         */
        @IntRange(from = 0)
        @Px
        override fun getLineHeight(): Int = lineHeight ?: 0

        // For Spanned text the list is built once and reused until invalidateSpans. For other text
        // the empty result is not cached, so it is recomputed on each call.
        override fun getSpans(): List<SpanCache> =
            cachedSpans ?: (text as? Spanned)?.let {
                val cache =
                    it.getSpans(0, it.length, Any::class.java).map { span ->
                        SpanCache(
                            span = span,
                            spanStart = it.getSpanStart(span),
                            spanEnd = it.getSpanEnd(span),
                            flags = it.getSpanFlags(span),
                        )
                    }

                cachedSpans = cache
                cache
            } ?: emptyList()

        override fun invalidateSpans() {
            cachedSpans = null
        }

        override fun onDraw(canvas: Canvas) {
            // Span backgrounds are drawn before super.onDraw so the text paints over them.
            getSpans()
                .map {
                    it.span
                }.filterIsInstance<SEBackgroundColorSpan>()
                .forEach {
                    it.drawBackground(canvas, this@SETextView)
                }

            super.onDraw(canvas)
        }

        override fun onLayout(
            changed: Boolean,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int
        ) {
            super.onLayout(changed, left, top, right, bottom)

            // Renumbers only when the width really changed, e.g. 1080 to 720 px; a changed layout
            // at the same width only records it.
            if (changed && isListSpanPermitted) {
                lastWidth = abs(right - left).let { width ->
                    if (lastWidth != width) {
                        renumberOnLayout(this)
                        width
                    } else {
                        width
                    }
                }
            }
        }

        /**
         * 줄 높이 설정
         *
         * @param lineHeight 줄 높이
         */
        override fun setLineHeight(
            @IntRange(from = 0) @Px lineHeight: Int
        ) {
            // A negative height throws IllegalArgumentException before anything is stored.
            require(lineHeight >= 0)
            this.lineHeight = lineHeight

            // keep the visible padding while the extra vertical padding changes
            val top = paddingTop
            val bottom = paddingBottom
            // The getters subtract the old extra, so top and bottom hold the caller's values. For
            // example, a raw top of 30 with extra 10 reads as 20; with a new extra of 6,
            // setPadding stores 26 and paddingTop still reports 20.
            additionalVerticalPadding = TextLineUtils.computeHalfLeading(this, lineHeight)
            setPadding(paddingLeft, top, paddingRight, bottom)
        }

        override fun setPadding(
            left: Int,
            top: Int,
            right: Int,
            bottom: Int
        ) {
            // Adds the extra to whatever is passed, so callers must pass visible padding as the
            // getters return it.
            super.setPadding(
                left,
                top + additionalVerticalPadding,
                right,
                bottom + additionalVerticalPadding
            )
        }

        override fun setPaddingRelative(
            start: Int,
            top: Int,
            end: Int,
            bottom: Int
        ) {
            super.setPaddingRelative(
                start,
                top + additionalVerticalPadding,
                end,
                bottom + additionalVerticalPadding
            )
        }

        override fun setText(text: CharSequence?, type: TextView.BufferType?) {
            super.setText(text, type)

            // Renumbering failures are swallowed so they never abort setText; this can also run
            // from the superclass constructor, before this class's properties are initialized.
            runCatching {
                if (isListSpanPermitted) {
                    renumberOnLayout(this)
                }
            }

            (getText() as? Spannable)?.let {
                // Removing old watchers first keeps exactly one; INCLUSIVE_INCLUSIVE lets it
                // stretch over text inserted at either end.
                it.getSpans(0, it.length, SpanEditWatcher::class.java).forEach { span -> it.removeSpan(span) }
                it.setSpan(
                    SpanEditWatcher(this),
                    0,
                    it.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                it.getSpans(0, it.length, TextViewNeededSpanHelper::class.java).forEach { span ->
                    it.removeSpan(span)
                }
                val helper = TextViewNeededSpanHelper(this)
                it.setSpan(
                    helper,
                    0,
                    it.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                // Replays the spans getSpans reports to the new helper through onSpanAdded, so it
                // is told about spans that were set before it was attached.
                getSpans().forEach { cache ->
                    helper.onSpanAdded(it, cache.span, cache.spanStart, cache.spanEnd)
                }
            }
        }

        override fun setTextSize(size: Float) {
            // Uses the theme unit when known instead of TextView's default, then reapplies the
            // stored line height so the padding extra is recomputed.
            textSizeUnit?.let {
                setTextSize(it, size)
            } ?: run {
                super.setTextSize(size)
            }
            lineHeight?.let {
                setLineHeight(it)
            }
        }

        fun readAttributes(context: Context, attrs: AttributeSet?) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.SETextView)
            // Link handling runs before text size; any exception is logged instead of thrown, and
            // the array is recycled in every case.
            try {
                applyLinkClickable(array)
                applyTextSize(context, array)
            } catch (e: Exception) {
                SEOneLogger.errorThrowable("SETextView", e, true)
            } finally {
                array.recycle()
            }
        }

        companion object {
            /**
             * Matches each character that is not a digit or a dot; used to strip units such as
             * "sp" from attribute strings.
             */
            private const val NON_NUMERIC_PATTERN = "[^0-9.]"
        }
    }
