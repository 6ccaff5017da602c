/*
 * Shows one tag as single-line, end-ellipsized text with a delete icon at its end, and leaves what
 * deletion means to subclasses through onDelete. The constructor writes the tag string into the
 * text, then styles the view and fixes the icon bounds. onTouchEvent calls onDelete on a press
 * near the icon. getTag reads the text back without leading and trailing blanks.
 */
package com.navercorp.android.fennonia.editor.mediameta

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.R

abstract class SEMediaMetaDeletableTagView(
    context: Context,
    tag: String?
) : AppCompatTextView(context) {

    private var drawableDelete: Drawable? = null
    private var drawableRect: Rect? = null

    init {
        // This is this class's String overload of setTag, which writes the view's text, not View's
        // tag object.
        setTag(tag)
        init(context)
    }

    private fun init(context: Context) {
        setBackgroundResource(R.drawable.se_mediameta_tag_typed_box)
        compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.se_mediameta_tag_drawable_padding)

        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER_VERTICAL
        maxLines = 1

        setTextColor(ContextCompat.getColor(context, R.color.se_mediameta_tag_text))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.se_mediameta_tag_text_size).toFloat())

        minHeight = DimensionUtils.dpToPx(38)

        val paddingPx = resources.getDimensionPixelSize(R.dimen.se_mediameta_tag_padding)
        setPadding(paddingPx, 0, paddingPx, 0)

        val deleteSize = resources.getDimensionPixelSize(R.dimen.se_mediameta_tag_delete_size)
        drawableDelete = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.se_btn_mediameta_tag_delete,
            null
        )
        drawableRect = Rect(0, 0, deleteSize, deleteSize)
        // Bounds are set before setCompoundDrawablesRelative, which draws the drawable at its own
        // bounds, so the icon is deleteSize square.
        drawableDelete!!.bounds = drawableRect!!
        setCompoundDrawablesRelative(null, null, drawableDelete, null)
    }

    abstract fun onDelete()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && drawableDelete != null) {
            val x = event.x.toInt()
            val y = event.y.toInt()

            val additionalX = DimensionUtils.dpToPx(5).toFloat()
            // The hit area is the icon width plus 5 dp of slack on each side, measured inward from
            // the right padding, and the full padded height. For example, with width 200, icon 20,
            // paddingRight 12 and 10 px of slack, x from 158 to 198 is accepted.
            if (x >= width - drawableRect!!.width() - paddingRight - additionalX &&
                x <= width - paddingRight + additionalX &&
                y >= paddingTop && y <= height - paddingBottom
            ) {
                onDelete()
            }
        }
        // The event reaches super whether or not onDelete ran, so normal click and focus handling
        // still happen.
        return super.onTouchEvent(event)
    }

    fun setTag(tag: String?) {
        text = tag
    }

    /**
     * Trims every char with code at most 0x20 from both ends. For "  ab ", first moves to 2, then
     * last moves from 4 to 3, and the result is "ab". Empty or all-blank text ends with first past
     * last and returns "".
     */
    override fun getTag(): String {
        val value = text.toString()
        var first = 0
        var last = value.length - 1
        var isFindingStartOfText = false
        while (first <= last) {
            val isWhitespace = value[if (!isFindingStartOfText) first else last].code <= 0x20
            if (!isFindingStartOfText) {
                if (!isWhitespace) {
                    // 문자열 시작
                    isFindingStartOfText = true
                } else {
                    first++
                }
            } else {
                if (!isWhitespace) {
                    // 문자열 끝
                    break
                } else {
                    last--
                }
            }
        }
        return value.subSequence(first, last + 1).toString()
    }
}
