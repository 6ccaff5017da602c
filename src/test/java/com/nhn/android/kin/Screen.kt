package com.nhn.android.kin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.compose.ui.platform.ViewRootForTest
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import java.io.File
import kotlin.math.abs

/**
 * What a person meets on a screen. A view is usable when it is shown with a size, lies whole inside its window, and
 * no view drawn after it covers its centre: the topmost view there that paints or takes taps is the view, one inside
 * it, one that it lies in, or one drawn before it.
 */
object Screen {

    fun assertUsable(vararg views: View) {
        val faults = views.mapNotNull { fault(it) }
        if (faults.isNotEmpty()) fail(faults.joinToString("\n"))
    }

    /** The views' rectangles in their window do not overlap one another. */
    fun assertApart(vararg views: View) {
        for (i in views.indices) for (j in i + 1 until views.size) {
            if (Rect.intersects(bounds(views[i]), bounds(views[j]))) fail("${describe(views[i])} overlaps ${describe(views[j])}")
        }
    }

    /** [view] and the views inside it that are of [type], in drawing order. */
    fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    /** The pixels of [area] (a node's bounds) in the drawn [window], column by column; the area lies whole in it. */
    fun pixels(window: Bitmap, area: androidx.compose.ui.geometry.Rect): List<Int> {
        assertTrue("$area", area.left >= 0 && area.right <= window.width && area.bottom <= window.height)
        return (area.left.toInt() until area.right.toInt()).flatMap { x -> (area.top.toInt() until area.bottom.toInt()).map { window.getPixel(x, it) } }
    }

    /** A [text] colour reads on a [background] colour: their luminances lie more than 0.4 apart. */
    fun assertContrast(text: Int, background: Int, message: String? = null) =
        assertTrue(message, abs(Color.luminance(text) - Color.luminance(background)) > 0.4f)

    /** Draws the window that [view] is in into target/screens/[name].png, for a person to look at. */
    fun save(view: View, name: String): File {
        val root = view.rootView
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return File("target/screens/$name.png").apply {
            parentFile!!.mkdirs()
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun fault(view: View): String? {
        val root = view.rootView
        val rect = bounds(view)
        val visible = Rect()
        return when {
            !view.isShown -> "${describe(view)} is not shown"
            view.width <= 0 || view.height <= 0 -> "${describe(view)} has no size"
            rect.left < 0 || rect.top < 0 || rect.right > root.width || rect.bottom > root.height ->
                "${describe(view)} lies outside its window (${root.width}x${root.height})"
            !view.getGlobalVisibleRect(visible) || !visible.contains(rect.centerX(), rect.centerY()) ->
                "${describe(view)} is clipped by its parents to $visible"
            else -> topmost(root, rect.centerX(), rect.centerY())?.takeUnless { it within view || view within it || !drawnAfter(it, view) }
                ?.let { "${describe(view)} is covered by ${describe(it)}" }
        }
    }

    private infix fun View.within(other: View): Boolean {
        var v: View? = this
        while (v != null) {
            if (v === other) return true
            v = v.parent as? View
        }
        return false
    }

    /** [a] is drawn after [b] (neither lies in the other): after it in their nearest common parent's drawing order. */
    private fun drawnAfter(a: View, b: View): Boolean {
        val pathA = path(a)
        val pathB = path(b)
        var i = 0
        while (pathA[i + 1] === pathB[i + 1]) i++
        val order = drawingOrder(pathA[i] as ViewGroup)
        return order.indexOf(pathA[i + 1]) > order.indexOf(pathB[i + 1])
    }

    /** The views from the window's root down to [view]. */
    private fun path(view: View): List<View> = generateSequence(view) { it.parent as? View }.toList().asReversed()

    // A custom drawing order that is not enabled (a ViewPager with no page transformer) throws: the plain order.
    private fun drawingOrder(group: ViewGroup): List<View> =
        (0 until group.childCount).map { group.getChildAt(runCatching { group.getChildDrawingOrder(it) }.getOrDefault(it)) }.sortedBy { it.z }

    /** Where [view] is drawn in its window: a turned view (its matrix) covers its turned rectangle. */
    private fun bounds(view: View): Rect {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val corner = floatArrayOf(0f, 0f).also { view.matrix.mapPoints(it) }
        val drawn = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()).also { view.matrix.mapRect(it) }
        drawn.offset(at[0] - corner[0], at[1] - corner[1])
        return Rect().also { drawn.round(it) }
    }

    /** The view drawn last at (x, y) in window coordinates that paints or takes taps. */
    private fun topmost(view: View, x: Int, y: Int): View? {
        if (view.visibility != View.VISIBLE || view.alpha == 0f || !bounds(view).contains(x, y)) return null
        if (view is ViewGroup) {
            for (child in drawingOrder(view).asReversed()) topmost(child, x, y)?.let { return it }
        }
        return view.takeIf { paints(it) }
    }

    private fun paints(view: View): Boolean {
        // A Compose host paints and takes taps only where its content lies, which its view does not tell.
        if (view is ViewRootForTest) return false
        val background = view.background?.takeUnless { it is ColorDrawable && it.alpha == 0 }
        if (background != null || view.isClickable) return true
        return !view.willNotDraw() && view !is Space && view.javaClass != View::class.java
    }

    private fun describe(view: View): String {
        val name = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        return "${view.javaClass.simpleName}${name?.let { " '$it'" } ?: ""} ${view.width}x${view.height} at ${bounds(view).let { "${it.left},${it.top}" }}"
    }
}
