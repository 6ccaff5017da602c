/*
 * Returns a copy of the Frame2 in the right slot: x w, size w by h, and y centred within
 * maxHeight. For example, w 960, maxHeight 1080 and h 540 put its corner at (960, 270).
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame2

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites2
    : Function1<Frame2, Frame2> {

    private val w: Int
    private val maxHeight: Int
    private val h: Int

    constructor(w: Int, maxHeight: Int, h: Int) {
        this.w = w
        this.maxHeight = maxHeight
        this.h = h
    }

    override fun invoke(videoSpriteOf: Frame2): Frame2 {
        return videoSpriteOf.copy(
            x = w,
            y = (maxHeight - h) / 2,
            width = w,
            height = h)
    }

}
