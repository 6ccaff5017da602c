/*
 * Geometry and color helpers that copy, measure, compare and resize Rect and RectF values, plus
 * one that replaces a color's alpha. The resize and scale helpers change the receiver and return
 * it. intersectionRatio allocates nothing because it reuses the two module-level scratch rects,
 * and it overwrites their contents on every call.
 */
package ui.extensions

import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.FloatRange

/**
 * Scratch rect reused by intersectionRatio. Every call overwrites its contents, so callers must
 * not keep data in it.
 */
@JvmField
val scratchRectA: RectF = RectF()
@JvmField
val scratchRectB: RectF = RectF()

/**
 * Alpha is a fraction from 0 to 1, scaled to 0..255 and truncated, so 0.5 gives 127.
 */
fun colorWithAlpha(color: Int, alpha: Float): Int {
    return colorWithAlphaInt(color, (255f * alpha).toInt())
}

fun colorWithAlphaInt(color: Int, alpha: Int): Int {
    return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
}

fun Rect.newRect(left: Int = this.left, top: Int = this.top, rt: Int = this.right, bt: Int = this.bottom) = Rect(left, top, rt, bt)

fun RectF.newRectF(left: Float = this.left, top: Float = this.top, rt: Float = this.right, bt: Float = this.bottom): RectF {
    return RectF(left, top, rt, bt)
}

fun RectF.area(): Float {
    return width() * height()
}

fun Rect.area(): Int {
    return width() * height()
}

fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    return Math.sqrt((Math.pow((x1 - x2).toDouble(), 2.toDouble()) + Math.pow((y1 - y2).toDouble(), 2.toDouble()))).toFloat()
}

/**
 * The root is truncated, so the distance from (0,0) to (1,1) comes out as 1, not 1.41.
 */
fun distance(x1: Int, y1: Int, x2: Int, y2: Int): Int {
    return Math.sqrt((Math.pow((x1 - x2).toDouble(), 2.toDouble()) + Math.pow((y1 - y2).toDouble(), 2.toDouble()))).toInt()
}

fun RectF.centerDistance(r: RectF): Float {
    return distance(centerX(), centerY(), r.centerX(), r.centerY())
}

fun Rect.centerDistance(r: Rect): Int {
    return distance(centerX(), centerY(), r.centerX(), r.centerY())
}

/**
 * The comparisons are strict, so rects that only share an edge do not count as intersecting.
 */
fun Rect.intersects(r: Rect): Boolean {
    return this.left < r.right && r.left < this.right && this.top < r.bottom && r.top < this.bottom
}

fun Rect.rectIntersectionRatio(rect: Rect): Float {
    val thisRect = RectF(this)
    val sumRect = RectF(rect)
    return thisRect.intersectionRatio(sumRect)
}

/**
 * 두 사각형이 교차되는 넓이와 두 사각 중 더 작은 사각형과의 비를 구한다.
 */
fun RectF.intersectionRatio(rect: RectF): Float {
    // After the swap r1 holds the larger rect. intersect overwrites r1 with the overlap, and
    // dividing by r2 gives the overlap over the smaller area. Example: 0,0,10,10 against 5,0,15,4
    // (area 40) overlaps in 5,0,10,4 (area 20), which gives 0.5.
    var r1 = scratchRectA
    r1.set(this)
    var r2 = scratchRectB
    r2.set(rect)
    if (!(r1.area() > r2.area())) {
        val tmp = r1
        r1 = r2
        r2 = tmp
    }

    if (r1.intersect(r2)) {
        val iArea = r1.area()
        val oArea = r2.area()
        return iArea / oArea
    }
    return 0f
}


/**
 * x, y를 왼쪽 위로 하고 폭 width, 높이 height 를 가진 직사각형 반환
 */
fun rectFromXywh(x: Float, y: Float, width: Float, height: Float): RectF {
    return RectF(x, y, width + x, height + y)
}

/**
 * Scales about the center by passing 0.5 anchors to resizeRect, so the receiver itself is changed.
 */
fun Rect.scaleRect(factor: Float): Rect {
    return resizeRect((width() * factor).toInt(), (height() * factor).toInt(), 0.5f, 0.5f)
}

/**
 * The size change is split by fx and fy, so taking a width of 100 to 120 with fx 0.5 moves left by
 * 10 and right by 10. Each side is truncated separately, so a change of 5 at fx 0.5 moves each
 * side by 2.
 */
fun Rect.resizeRect(w: Int, h: Int, @FloatRange(from = 0.0, to = 1.0) fx: Float = 0f, @FloatRange(from = 0.0, to = 1.0) fy: Float = 0f): Rect {
    val dw = w - width()
    left -= (dw * fx).toInt()
    right += (dw * (1 - fx)).toInt()

    val dh = h - height()
    top -= (dh * fy).toInt()
    bottom += (dh * (1 - fy)).toInt()
    return this
}


fun RectF.scaleRectF(factor: Float): RectF {
    return resizeRectF(width() * factor, height() * factor, 0.5f, 0.5f)
}

fun RectF.resizeRectF(w: Float, h: Float, @FloatRange(from = 0.0, to = 1.0) fx: Float = 0f, @FloatRange(from = 0.0, to = 1.0) fy: Float = 0f): RectF {
    val dw = w - width()
    left -= dw * fx
    right += dw * (1 - fx)

    val dh = h - height()
    top -= dh * fy
    bottom += dh * (1 - fy)
    return this
}
