/*
 * Returns a copy of the Frame2 one cell down at the left: x 0, y h, size w by h. For example, w
 * 960 and h 540 put its corner at (0, 540).
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame2

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites4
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
