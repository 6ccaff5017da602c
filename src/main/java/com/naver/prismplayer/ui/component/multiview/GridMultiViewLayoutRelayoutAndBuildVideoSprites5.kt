/*
 * Returns a copy of the Frame2 one cell right and one cell down: x w, y h, size w by h. For
 * example, w 960 and h 540 put its corner at (960, 540).
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame2

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites5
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
            y = h,
            width = w,
            height = h)
    }

}
