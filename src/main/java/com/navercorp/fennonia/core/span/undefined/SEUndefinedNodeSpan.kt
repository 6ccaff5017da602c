/*
 * Image span that draws a fixed drawable on the baseline while carrying an arbitrary value under
 * the undefinedNode attr.
 */
package com.navercorp.fennonia.core.span.undefined

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.ImageSpan

import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.span.SESpan

class SEUndefinedNodeSpan(context: Context, override val value: Any) :
        ImageSpan(context, R.drawable.se_text_undefined_node, ALIGN_BASELINE), SESpan<Any> {

    private var cachedDrawable: Drawable? = null

    /**
     * Cached because, built from a resource id, ImageSpan would load a fresh drawable on each call
     * and lose the bounds set by setWidth.
     */
    override fun getDrawable(): Drawable =
        cachedDrawable ?: super.getDrawable().also { cachedDrawable = it }

    fun setWidth(width: Int) {
        drawable.setBounds(0, 0, width, 200)
    }

    override fun copy(): SESpan<*> {
        return this
    }

    override val attr: String = "undefinedNode"
    override val flag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
}
