/*
 * Enlarges a view's touch target by setting a TouchDelegate on its parent, which grows the view's
 * hit rectangle by the given pixels on each side.
 */
package com.navercorp.nid.core.ext

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import androidx.annotation.Keep

@Keep
fun View.expandClickableArea(top: Int, bottom: Int, left: Int, right: Int) {
    // The parent must be a View or this cast throws.
    val clickableArea = this.parent as View

    // The work is posted so the hit rect is read on a later pass of the parent's message queue.
    // The new delegate replaces any existing delegate on the parent.
    clickableArea.post {
        val rect = Rect()
        this.getHitRect(rect)
        rect.top -= top
        rect.bottom += bottom
        rect.left -= left
        rect.right += right
        clickableArea.setTouchDelegate(TouchDelegate(rect, this))
    }
}
