package ui.resources

import android.content.Context
import android.graphics.Typeface
import g.y_2
import k1.i_2

/**
 * Returns null when the typeface cannot be provided, so callers must handle its absence.
 */
fun Context.loadTypeface(@y_2 id: Int): Typeface? {
    return i_2.j(this, id)
}
