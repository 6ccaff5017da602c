/*
 * An ArrayList of sequence assets whose addAnimation builds each one from the directory fixed at
 * construction; IOException is declared for Java callers because building may throw.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

import android.net.Uri
import java.io.IOException

class FrameSequenceAnimationList(
    private val directory: Uri
) : ArrayList<AnimationItemInfo.SequenceAsset>() {

    @Throws(IOException::class)
    fun addAnimation(block: SequenceAssetBuilder.() -> Unit): Boolean {
        val animation = SequenceAssetBuilder(directory).apply(block).build()
        return add(animation)
    }

}
