/*
 * Returns a copy of the Frame2 one cell to the right on the top row: x w, y 0, size w by h. For
 * example, w 960 and h 540 put its corner at (960, 0).
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame2

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites7
    : Function1<Frame2, Frame2> {

    private val w: Int
    private val h: Int

    constructor(w: Int, h: Int) {
        this.w = w
        this.h = h
    }

    override fun invoke(videoSpriteOf: Frame2): Frame2 {
        return videoSpriteOf.copy(
            x = w,
            y = 0,
            width = w,
            height = h)
    }

}
