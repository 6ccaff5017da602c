/*
 * Returns a copy of the Frame2 at the origin, sized w by h, which is the top-left cell of a grid
 * of w by h cells. For example, 960 and 540 fill the range from (0, 0) to (960, 540).
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame2

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites6
    : Function1<Frame2, Frame2> {

    private val w: Int
    private val h: Int

    constructor(w: Int, h: Int) {
        this.w = w
        this.h = h
    }

    override fun invoke(videoSpriteOf: Frame2): Frame2 {
        return videoSpriteOf.copy(
            x = 0,
            y = 0,
            width = w,
            height = h)
    }

}
