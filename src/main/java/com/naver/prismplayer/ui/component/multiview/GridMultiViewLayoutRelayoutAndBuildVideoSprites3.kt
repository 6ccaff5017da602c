/*
 * Returns a copy of the Frame2 at the top with x centred within maxWidth and size w by h. For
 * example, maxWidth 1920 and w 960 give x 480; integer division drops any odd remainder.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame2

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites3
    : Function1<Frame2, Frame2> {

    private val maxWidth: Int
    private val w: Int
    private val h: Int

    constructor(maxWidth: Int, w: Int, h: Int) {
        this.maxWidth = maxWidth
        this.w = w
        this.h = h
    }

    override fun invoke(videoSpriteOf: Frame2): Frame2 {
        return videoSpriteOf.copy(
            x = (maxWidth - w) / 2,
            y = 0,
            width = w,
            height = h)
    }

}
