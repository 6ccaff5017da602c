/*
 * Returns a copy of the Frame2 in the second slot of the lower row: x is one smallWidth in, y is
 * yOffset plus bigHeight, and the size is smallWidth by smallHeight. For example, smallWidth 426,
 * yOffset 90 and bigHeight 360 put it at (426, 450).
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.Frame2

internal class GridMultiViewLayoutRelayoutAndBuildVideoSprites13
    : Function1<Frame2, Frame2> {

    private val smallWidth: Int
    private val yOffset: Int
    private val bigHeight: Int
    private val smallHeight: Int

    constructor(
        smallWidth: Int,
        yOffset: Int,
        bigHeight: Int,
        smallHeight: Int) {
        this.smallWidth = smallWidth
        this.yOffset = yOffset
        this.bigHeight = bigHeight
        this.smallHeight = smallHeight
    }

    override fun invoke(videoSpriteOf: Frame2): Frame2 {
        return videoSpriteOf.copy(x = smallWidth, y = yOffset + bigHeight, width = smallWidth, height = smallHeight)
    }

}
