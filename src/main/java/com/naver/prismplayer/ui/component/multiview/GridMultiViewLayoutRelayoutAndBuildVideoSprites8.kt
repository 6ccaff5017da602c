/*
 * Returns a copy of the Frame2 at the left on the second row: x 0, y h, size w by h. For example,
 * h 540 and w 960 cover the range from (0, 540) to (960, 1080).
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame2

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites8
    : Function1<Frame2, Frame2> {

    private val h: Int
    private val w: Int

    constructor(h: Int, w: Int) {
        this.h = h
        this.w = w
    }

    override fun invoke(videoSpriteOf: Frame2): Frame2 {
        return videoSpriteOf.copy(
            x = 0,
            y = h,
            width = w,
            height = h)
    }

}
