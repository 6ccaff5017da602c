/*
 * Helpers for finding, checking and detaching child views, written to accept null receivers.
 */
package com.navercorp.android.fennonia.editor.extfunc

import android.view.View
import android.view.ViewGroup

fun ViewGroup?.childPositionOnScreenWith(tag: String): IntArray {
    val view = this?.findViewWithTag<View>(tag)
    val pos = IntArray(2)
    // If the receiver is null or no view has the tag, the returned position stays at zero for both
    // coordinates.
    view?.getLocationOnScreen(pos)
    return pos
}

fun ViewGroup?.containsChild(child: View?): Boolean {
    // indexOfChild gives -1 for an absent child, and a null receiver also maps to -1, so both
    // yield false.
    return (this?.indexOfChild(child) ?: -1) > -1
}

fun View?.removeFromParent() {
    val parent = this?.parent
    // The parent is typed as ViewParent, and only a ViewGroup can remove a child.
    if (parent != null && parent is ViewGroup) {
        parent.removeView(this)
    }
}
