package com.navercorp.cineditor.common.util

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.navercorp.cineditor.R

/**
 * The editor's key colour (handles, waveform bars, seek progress): the theme's colorAccent, or the
 * editor's green when the theme sets none.
 */
object ThemeColorUtil {
    @JvmStatic
    fun getKeyColor(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true)) {
            if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
        } else {
            ContextCompat.getColor(context, R.color.color_00c73c)
        }
    }
}

fun Context.getKeyColor(): Int = ThemeColorUtil.getKeyColor(this)
