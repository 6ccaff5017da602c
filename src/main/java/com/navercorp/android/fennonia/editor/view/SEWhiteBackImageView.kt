/*
 * Image view that, whenever setImageDrawable is called, paints a white background behind a
 * non-null drawable and a transparent one for null, so transparent image areas show white.
 */
package com.navercorp.android.fennonia.editor.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class SEWhiteBackImageView(
    context: Context,
    attributeSet: AttributeSet? = null
) : AppCompatImageView(context, attributeSet) {
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        setBackgroundColor(if (drawable == null) Color.TRANSPARENT else Color.WHITE)
    }
}
