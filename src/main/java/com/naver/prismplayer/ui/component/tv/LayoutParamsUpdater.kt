/*
 * Copies a Rect into FrameLayout layout params. The rect's left and top become the margins, and
 * its width and height become the view size.
 */
package com.naver.prismplayer.ui.component.tv

import android.graphics.Rect
import android.widget.FrameLayout

private class LayoutParamsUpdater(
    private val rect: Rect
) : (FrameLayout.LayoutParams) -> Unit {

    override fun invoke(
        layoutParams: FrameLayout.LayoutParams
    ) {
        layoutParams.leftMargin = rect.left
        layoutParams.topMargin = rect.top
        layoutParams.width = rect.width()
        layoutParams.height = rect.height()
    }
}
