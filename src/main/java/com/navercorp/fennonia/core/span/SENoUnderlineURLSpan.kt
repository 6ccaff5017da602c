/*
 * A URL span that keeps the usual link coloring but draws without an underline, and exposes its
 * URL as the span value.
 */
package com.navercorp.fennonia.core.span

import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan

class SENoUnderlineURLSpan(private val url: String) : URLSpan(url), SESpan<String> {
    companion object {
        const val ATTR = "noUnderlineURL"
    }
    override val attr = ATTR

    override val flag = Spanned.SPAN_EXCLUSIVE_INCLUSIVE

    override val value: String
        get() = url

    override fun copy(): SESpan<*> {
        return SENoUnderlineURLSpan(url)
    }
    override fun updateDrawState(ds: TextPaint) {
        // The base call applies link color and underline first, so the next line has to run after
        // it to remove only the underline.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
