/*
 * Loads a font resource through ResourcesCompat; the result is nullable.
 */
package ui.resources

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

fun Context.loadTypeface(@FontRes id: Int): Typeface? {
    return ResourcesCompat.getFont(this, id)
}
