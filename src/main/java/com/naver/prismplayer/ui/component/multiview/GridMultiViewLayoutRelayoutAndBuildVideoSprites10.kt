/*
 * Returns a copy of the Frame2 at the left edge, pushed down by yOffset and sized bigWidth by
 * bigHeight. With yOffset 90 and bigWidth 640, its top-left corner is at (0, 90), next to the cell
 * that starts at x bigWidth.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame2

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites10
    : Function1<Frame2, Frame2> {

    private val yOffset: Int
    private val bigWidth: Int
    private val bigHeight: Int

    constructor(yOffset: Int, bigWidth: Int, bigHeight: Int) {
        this.yOffset = yOffset
        this.bigWidth = bigWidth
        this.bigHeight = bigHeight
    }

    override fun invoke(videoSpriteOf: Frame2): Frame2 {
        return videoSpriteOf.copy(
            x = 0,
            y = yOffset,
            width = bigWidth,
            height = bigHeight)
    }

}
