/*
 * Returns a copy of the Frame2 in the first slot of the row under the big cells: x 0, y equal to
 * yOffset plus bigHeight, sized smallWidth by smallHeight. With yOffset 90 and bigHeight 360, y is
 * 450, which is the bottom edge of the big row.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame2

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites12
    : Function1<Frame2, Frame2> {

    private val yOffset: Int
    private val bigHeight: Int
    private val smallWidth: Int
    private val smallHeight: Int

    constructor(yOffset: Int, bigHeight: Int, smallWidth: Int, smallHeight: Int) {
        this.yOffset = yOffset
        this.bigHeight = bigHeight
        this.smallWidth = smallWidth
        this.smallHeight = smallHeight
    }

    override fun invoke(videoSpriteOf: Frame2): Frame2 {
        return videoSpriteOf.copy(
            x = 0,
            y = yOffset + bigHeight,
            width = smallWidth,
            height = smallHeight)
    }

}
