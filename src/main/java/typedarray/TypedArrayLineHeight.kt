package typedarray

import android.content.res.TypedArray
import androidx.core.content.res.getDimensionPixelSizeOrThrow

/**
 * The line height attribute in pixels; throws when the attribute is not set.
 */
fun TypedArray.getLineHeightAttr(index: Int): Int = getDimensionPixelSizeOrThrow(index)
