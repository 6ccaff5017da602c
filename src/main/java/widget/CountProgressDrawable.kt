/*
 * Paints a horizontal bar in two layers on each draw: first the background over the whole bounds,
 * then the progress colour from the left edge out to a width that scales with the drawable's
 * level. A level change only asks for a redraw, and alpha and colour filters go to both paints
 * alike, so the two layers always fade and tint together.
 */
package widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * The GIF camera's frame count bar: the background colour across the bounds and the progress
 * colour over the share that the level (0 to 10000, set by the ProgressBar) fills.
 */
class CountProgressDrawable(@ColorInt progressColor: Int, @ColorInt backgroundColor: Int) : Drawable() {

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = progressColor }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }

    override fun draw(canvas: Canvas) {
        val left = bounds.left.toFloat()
        val top = bounds.top.toFloat()
        val bottom = bounds.bottom.toFloat()
        canvas.drawRect(left, top, bounds.right.toFloat(), bottom, backgroundPaint)
        // The width is bounds.width() * level / 10000f. The Int product is formed before the float
        // division, so a 200 px bar at level 2500 gives 500000 / 10000 = 50 px, and level 10000
        // fills the whole bar.
        canvas.drawRect(left, top, left + bounds.width() * level / 10000f, bottom, progressPaint)
    }

    override fun onLevelChange(level: Int): Boolean {
        // Without invalidateSelf the bar would keep its old width until something else redraws it;
        // returning true reports that the look changed.
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {
        progressPaint.alpha = alpha
        backgroundPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        progressPaint.colorFilter = colorFilter
        backgroundPaint.colorFilter = colorFilter
    }

    /**
     * Translucent because setAlpha can lower both paints below full opacity.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
