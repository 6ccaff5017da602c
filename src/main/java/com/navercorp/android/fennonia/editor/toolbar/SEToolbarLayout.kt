/*
 * Inflates the toolbar layout into a vertical LinearLayout and colours the horizontal toolbar's
 * background from the theme. The style is resolved in two steps. First the theme's seToolbarStyle
 * attribute picks a style resource, defaulting to SE_Toolbar_Style. Then that style's
 * seToolbarBackgroundColor is read, falling back to se_toolbar_bg_color.
 */
package com.navercorp.android.fennonia.editor.toolbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.navercorp.android.fennonia.editor.R

@SuppressLint("CustomViewStyleable")
class SEToolbarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.se_layout_toolbar, this)
        orientation = VERTICAL

        var ta = context.obtainStyledAttributes(
            intArrayOf(R.attr.seToolbarStyle)
        )
        val styleId = ta.getResourceId(
            0, R.style.SE_Toolbar_Style
        )
        // The first TypedArray is recycled before ta is reassigned to the style's attributes,
        // which are recycled after the colour is read.
        ta.recycle()
        ta = context.obtainStyledAttributes(
            styleId,
            R.styleable.SEToolbarStyleable
        )
        findViewById<View>(R.id.se_horizontal_toolbar_layout)
            .setBackgroundColor(
                ta.getColor(
                    R.styleable.SEToolbarStyleable_seToolbarBackgroundColor,
                    ContextCompat.getColor(context, R.color.se_toolbar_bg_color)
                )
            )
        ta.recycle()
    }
}
