/*
 * Shortcuts on Context that turn a colour or drawable resource id into its value through
 * ContextCompat.
 */
package extension

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Returns a packed ARGB colour int; an id with no colour resource throws rather than giving a
 * default.
 */
@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * The result is nullable, so callers must handle a drawable that could not be loaded.
 */
fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)
