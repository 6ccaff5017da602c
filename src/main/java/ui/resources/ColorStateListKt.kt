/*
 * Wraps a color int in a single-color, state-independent ColorStateList.
 */
package ui.resources

import android.content.res.ColorStateList

fun Int.toColorStateList(): ColorStateList {
    return ColorStateList.valueOf(this)
}
