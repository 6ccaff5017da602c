/*
 * Copies a Rect into FrameLayout layout params: left and top become the margins, and the rect's
 * width and height become the size, so Rect(10, 20, 110, 70) gives 100 by 50.
 */
package com.naver.prismplayer.ui.component.multiview

import android.graphics.Rect
import android.widget.FrameLayout

internal class GridMultiViewLayoutLayoutParams1
    : Function1<FrameLayout.LayoutParams, Unit> {

    private val r: Rect

    constructor(r: Rect) {
        this.r = r
    }

    override fun invoke(it: FrameLayout.LayoutParams) {
        it.leftMargin = r.left
        it.topMargin = r.top
        it.width = r.width()
        it.height = r.height()
    }

}
