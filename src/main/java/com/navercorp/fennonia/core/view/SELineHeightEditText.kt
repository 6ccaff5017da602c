/*
 * Edit text that applies its line height as extra top and bottom padding. setLineHeight turns the
 * line height into additionalVerticalPadding, the padding setters add that amount, and the padding
 * getters subtract it, so callers only see their own padding.
 */
package com.navercorp.fennonia.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IntRange
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatEditText
import com.navercorp.fennonia.core.R
import typedarray.getLineHeightAttr

open class SELineHeightEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    /**
     * Stays null until a line height is set; while null, getLineHeight reports 0 and text size
     * changes leave the padding alone.
     */
    @IntRange(from = 0)
    @Px
    private var customLineHeight: Int? = null

    var additionalVerticalPadding = 0
        private set

    init {
        // 0x2080000: EditorInfo.IME_FLAG_NO_FULLSCREEN (0x2000000) combined with 0x80000
        if (isAttachedToWindow) {
            imeOptions = imeOptions or 0x2080000
        } else {
            addOnAttachStateChangeListener(AttachStateListener(this, this))
        }

        val a = context.obtainStyledAttributes(attrs, R.styleable.SELineHeightEditText)
        runCatching {
            // If reading the attribute throws, the error is swallowed and the line height stays
            // unset.
            lineHeight = a.getLineHeightAttr(R.styleable.SELineHeightEditText_lineHeight)
        }
        a.recycle()
    }

    @IntRange(from = 0)
    @Px
    override fun getLineHeight(): Int = customLineHeight ?: 0

    override fun setLineHeight(@IntRange(from = 0) @Px lineHeight: Int) {
        require(lineHeight >= 0)

        customLineHeight = lineHeight

        // Read before additionalVerticalPadding changes, because the getters subtract the old
        // amount. For example, top 10 with an old extra of 4 is stored as 14 and read back as 10;
        // with a new extra of 6, setPadding stores 16.
        val pt = paddingTop
        val pb = paddingBottom
        additionalVerticalPadding = TextLineUtils.computeHalfLeading(this, lineHeight)
        setPadding(paddingLeft, pt, paddingRight, pb)
    }

    override fun getPaddingTop(): Int {
        return super.getPaddingTop() - additionalVerticalPadding
    }

    override fun getPaddingBottom(): Int {
        return super.getPaddingBottom() - additionalVerticalPadding
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top + additionalVerticalPadding, right, bottom + additionalVerticalPadding)
    }

    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        super.setPaddingRelative(start, top + additionalVerticalPadding, end, bottom + additionalVerticalPadding)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        // Recomputes the extra padding for the new text size, or returns early when no custom line
        // height is set.
        lineHeight = customLineHeight ?: return
    }

    class AttachStateListener(
        private val view: View,
        private val editText: SELineHeightEditText,
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // Removes itself on the first attach, so the flag is added only once.
            view.removeOnAttachStateChangeListener(this)
            editText.imeOptions = editText.imeOptions or 0x2080000
        }

        override fun onViewDetachedFromWindow(v: View) = Unit
    }
}
