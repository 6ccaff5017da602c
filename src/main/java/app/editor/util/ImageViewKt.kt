/*
 * Sets an ImageView background from a color resource, resolved through the given Context.
 */
package app.editor.util

import android.content.Context
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun ImageView.setBackgroundColorRes(context: Context, @ColorRes colorRes: Int) {
    setBackgroundColor(ContextCompat.getColor(context, colorRes))
}
