/*
 * Returns a copy of the Frame2 in the left slot: x 0, size w by h, and y centred within maxHeight.
 * For example, maxHeight 1080 and h 540 give y 270; integer division drops any odd remainder.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame2

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites1
    : Function1<Frame2, Frame2> {

    private val maxHeight: Int
    private val h: Int
    private val w: Int

    constructor(maxHeight: Int, h: Int, w: Int) {
        this.maxHeight = maxHeight
        this.h = h
        this.w = w
    }

    override fun invoke(videoSpriteOf: Frame2): Frame2 {
        return videoSpriteOf.copy(
            x = 0,
            y = (maxHeight - h) / 2,
            width = w,
            height = h)
    }

}
