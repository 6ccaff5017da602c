/*
 * Turns a style's meta attributes into Compose modifiers for spacing, size, background, corner
 * clipping, borders and a shadow. Each extension reads values from a MetaAttrs object and falls
 * back to an unchanged or default modifier when a value is absent. Borders and the shadow both go
 * through parseBorder or direct CustomBorder values into the private customBorder. customBorder
 * paints each visible side as a filled polygon over the drawn content. A side counts as visible
 * only when its CustomBorder exists and has a width above 0 dp.
 */
package com.navercorp.android.fennonia.editor.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getBackgroundColor
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getHeight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginBottom
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginRight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getMarginTop
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getPaddingBottom
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getPaddingLeft
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getPaddingRight
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getPaddingTop
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getWidth
import com.navercorp.fennonia.core.stylizer.ColorUtils

/**
 * A null style or a negative value gives 0 dp on that side, so a value of -4 becomes 0 instead of
 * shrinking the content.
 */
@Stable
fun Modifier.metaPadding(style: MetaAttrs?): Modifier = this.padding(
    start = (if (style != null) getMarginLeft(style).coerceAtLeast(0) else 0).toFloat().dp,
    top = (if (style != null) getMarginTop(style).coerceAtLeast(0) else 0).toFloat().dp,
    end = (if (style != null) getMarginRight(style).coerceAtLeast(0) else 0).toFloat().dp,
    bottom = (if (style != null) getMarginBottom(style).coerceAtLeast(0) else 0).toFloat().dp
)

@Stable
fun Modifier.metaMargin(style: MetaAttrs): Modifier = this.padding(
    start = getPaddingLeft(style).dp,
    top = getPaddingTop(style).dp,
    end = getPaddingRight(style).dp,
    bottom = getPaddingBottom(style).dp
)

@Stable
fun Modifier.background(style: MetaAttrs): Modifier = this.background(color = ColorUtils.parseColorLongOrDefault(getBackgroundColor(style)))

@Stable
fun Modifier.border(style: MetaAttrs): Modifier {
    // With no "border" object the modifier chain is returned as is, and no draw step is added.
    val border = style.getObjectOrNull("border")
        ?: return this
    
    // Each side is parsed on its own, so a style can set only "left" and the other three come back
    // null and stay undrawn.
    val topBorder = parseBorder(border, "top")
    val leftBorder = parseBorder(border, "left")
    val rightBorder = parseBorder(border, "right")
    val bottomBorder = parseBorder(border, "bottom")
    
    return customBorder(
        top = topBorder,
        left = leftBorder,
        right = rightBorder,
        bottom = bottomBorder,
    )
}

@Stable
fun Modifier.shadow(style: MetaAttrs): Modifier {
    val shadow = style.getObjectOrNull("shadow")
        ?: return this
    
    val color = ColorUtils.parseColorLongOrDefault(shadow["color"])
    // Left and right strips take offsetX as their width and top and bottom take offsetY, so
    // offsetX = 3, offsetY = 0 draws only 3 dp side strips. A negative offset yields a negative
    // width, which isHidden treats as hidden.
    val offsetX = shadow["offsetX"]?.toInt() ?: 0
    val offsetY = shadow["offsetY"]?.toInt() ?: 0
    
    // No offset, no shadow
    if (offsetX == 0 && offsetY == 0) return this
    
    return customBorder(
        left = CustomBorder(offsetX.dp, color),
        right = CustomBorder(offsetX.dp, color),
        top = CustomBorder(offsetY.dp, color),
        bottom = CustomBorder(offsetY.dp, color),
    )
}

@Stable
fun Modifier.metaSize(
    style: MetaAttrs,
    fallbackWidth: Modifier.() -> Modifier = { fillMaxWidth() },
    fallbackHeight: Modifier.() -> Modifier = { fillMaxHeight() }
): Modifier {
    // A width or height of 0 or below goes to the fallback, so the defaults fill the parent on
    // that axis unless the caller passes something else.
    return this.let { modifier ->
        val width = getWidth(style)
        if (width > 0) modifier.width(width.dp) else modifier.fallbackWidth()
    }.let { modifier ->
        val height = getHeight(style)
        if (height > 0) modifier.height(height.dp) else modifier.fallbackHeight()
    }
}

/**
 * A positive "width" sets it in dp; a negative one (wrap content) applies [wrapContent]; none
 * fills the width.
 */
@Stable
fun Modifier.metaWidth(style: MetaAttrs, wrapContent: (Modifier) -> Modifier = { it }): Modifier {
    // Unlike metaSize, a negative width and a zero width lead to different results here.
    val width = getWidth(style)
    return when {
        width > 0 -> this.width(width.dp)
        width < 0 -> wrapContent(this)
        else -> this.fillMaxWidth()
    }
}

/**
 * Clips to the meta's corner "radius" in dp; none or 0 leaves the corners square.
 */
@Stable
fun Modifier.metaCorner(style: MetaAttrs): Modifier {
    // A radius that does not parse as a float, or is 0 or negative, also returns the modifier
    // unchanged.
    val radius = style["radius"]?.toFloatOrNull()?.takeIf { it > 0f } ?: return this
    return this.clip(RoundedCornerShape(radius.dp))
}

@Stable
private fun parseBorder(border: MetaAttrs, side: String): CustomBorder? {
    val borderAttr = border.getObjectOrNull(side) ?: return null
    
    // A missing, zero or negative width drops the side entirely, so a color alone never draws
    // anything.
    val width = borderAttr["width"]?.toInt()?.takeIf { it > 0 } ?: return null
    // A missing or unparsable color is still handled by parseColorLongOrDefault, so only the width
    // decides whether the side exists.
    val color = ColorUtils.parseColorLongOrDefault(borderAttr["color"])
    
    return CustomBorder(width.dp, color)
}

private fun isHidden(border: CustomBorder?): Boolean {
    // Null and non-positive widths are treated alike, and every corner decision in customBorder
    // depends on this test.
    return border == null || border.width <= 0.dp
}

// Each visible side is drawn as a filled polygon over the content, meeting its neighbours at the corners.
@Stable
private fun Modifier.customBorder(
    left: CustomBorder? = null,
    top: CustomBorder? = null,
    bottom: CustomBorder? = null,
    right: CustomBorder? = null
): Modifier {
    // When no side is visible, no drawWithCache is attached at all.
    if (isHidden(left) && isHidden(top) && isHidden(bottom) && isHidden(right)) return this
    
    // One Path is shared by all four sides and reset before each one; that works because drawPath
    // consumes it before the next side resets it.
    val path = Path()
    return this.drawWithCache {
        onDrawWithContent {
            // The content is drawn first, so the border polygons paint on top of it.
            drawContent()

            top?.takeIf { !isHidden(it) }?.let { topBorder ->
                val (width, color) = topBorder.width.toPx() to topBorder.color
                path.reset()
                path.moveTo(0f, 0f)
                path.lineTo(0f, 1f)
                // Next to a visible left side, the inner corner sits 1 px short of the mitered
                // diagonal, so neighbouring polygons overlap by a pixel. For example, an 8 px
                // width on a 100 px box puts the inner edge from x = 7 to x = 93 at y = 8.
                path.lineTo(if (isHidden(left)) 0f else width - 1, width)
                path.lineTo(if (isHidden(right)) size.width else size.width - width + 1, width)
                path.lineTo(size.width, 1f)
                path.lineTo(size.width, 0f)
                path.close()
                
                drawPath(path, color = color)
            }

            left?.takeIf { !isHidden(it) }?.let { leftBorder ->
                val (width, color) = leftBorder.width.toPx() to leftBorder.color

                // The left strip is a quadrilateral whose inner edge is inset by the top and
                // bottom widths only when those sides are visible; otherwise it runs the full
                // height.
                path.reset()
                // top-left
                path.moveTo(0f, 0f)
                // top-right
                path.lineTo(width, if (isHidden(top)) 0f else width)
                // bottom-right
                path.lineTo(width, if (isHidden(bottom)) size.height else size.height - width)
                // bottom-left
                path.lineTo(0f, size.height)
                path.close()
                
                drawPath(path, color = color)
            }

            bottom?.takeIf { !isHidden(it) }?.let { bottomBorder ->
                val (width, color) = bottomBorder.width.toPx() to bottomBorder.color
                path.reset()
                path.moveTo(0f, size.height)
                path.lineTo(0f, size.height - 1)
                // This mirrors the top strip, measured up from size.height, with the same 1 px
                // overlap at the inner corners.
                path.lineTo(if (isHidden(left)) 0f else width - 1, size.height - width)
                path.lineTo(if (isHidden(right)) size.width else size.width - width + 1, size.height - width)
                path.lineTo(size.width, size.height - 1)
                path.lineTo(size.width, size.height)
                path.close()
                
                drawPath(path, color = color)
            }

            right?.takeIf { !isHidden(it) }?.let { rightBorder ->
                val (width, color) = rightBorder.width.toPx() to rightBorder.color
                path.reset()
                // This mirrors the left strip, with no 1 px overlap; it is drawn last, so it
                // paints over any shared corner pixels.
                path.moveTo(size.width, 0f)
                path.lineTo(size.width - width, if (isHidden(top)) 0f else width)
                path.lineTo(size.width - width, if (isHidden(bottom)) size.height else size.height - width)
                path.lineTo(size.width, size.height)
                path.close()
                
                drawPath(path, color = color)
            }
        }
    }
}
