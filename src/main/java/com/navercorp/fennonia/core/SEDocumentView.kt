/*
 * SEDocumentView is a RecyclerView that hosts the document and applies background and border
 * settings to it. The background color is painted on its parent view, and the view itself stays
 * transparent.
 */
package com.navercorp.fennonia.core

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.fennonia.core.customspec.rules.SEDocumentBackgroundAndBorder
import com.navercorp.fennonia.core.customspec.rules.SEDocumentBorder
import kotlin.reflect.KClass

open class SEDocumentView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Holds the border from the last setBackgroundAndBorder call and is null until that call.
     */
    var border: SEDocumentBorder? = null

    @ColorInt
    private fun Int.toColorInt(colorType: KClass<out Annotation>): Int {
        return when (colorType) {
            ColorInt::class -> this
            ColorRes::class -> ContextCompat.getColor(context, this)
            else -> Color.TRANSPARENT
        }
    }

    open fun setBackgroundAndBorder(info: SEDocumentBackgroundAndBorder) {
        this.border = info.border

        (this.parent as View).setBackgroundColor(info.backgroundColor.toColorInt(info.colorType))
        this.setBackgroundColor(Color.TRANSPARENT)
        requestLayout()
    }
}
