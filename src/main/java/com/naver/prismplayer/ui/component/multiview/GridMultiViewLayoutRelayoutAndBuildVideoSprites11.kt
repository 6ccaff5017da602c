/*
 * Returns a copy of the Frame2 one bigWidth from the left edge, at y yOffset, sized bigWidth by
 * bigHeight, so it sits just right of a cell at x 0. For example, bigWidth 640 and yOffset 90 put
 * its corner at (640, 90).
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame2

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites11
    : Function1<Frame2, Frame2> {

    private val bigWidth: Int
    private val yOffset: Int
    private val bigHeight: Int

    constructor(bigWidth: Int, yOffset: Int, bigHeight: Int) {
        this.bigWidth = bigWidth
        this.yOffset = yOffset
        this.bigHeight = bigHeight
    }

    override fun invoke(videoSpriteOf: Frame2): Frame2 {
        return videoSpriteOf.copy(
            x = bigWidth,
            y = yOffset,
            width = bigWidth,
            height = bigHeight)
    }

}
