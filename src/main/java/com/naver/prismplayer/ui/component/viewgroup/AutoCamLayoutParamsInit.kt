/*
 * Copies a Rect onto FrameLayout params: left and top become margins, width and height become the
 * size.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.graphics.Rect
import android.widget.FrameLayout

internal class AutoCamLayoutParamsInit(private val rect: Rect) : (FrameLayout.LayoutParams) -> Unit {
    override fun invoke(params: FrameLayout.LayoutParams) {
        params.leftMargin = rect.left
        params.topMargin = rect.top
        params.width = rect.width()
        params.height = rect.height()
    }
}
