/*
 * Appends one key frame at time zero at position (0, 0); PositionAnimationBuilder.build uses it
 * when no position key frames were added.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

internal object DefaultPositionKeyFramesInitializer {

    fun addDefaultKeyFrame(frames: PositionKeyFrameList) {
        val defaultKeyFrame = PositionKeyFrameBuilder()
            .apply {
                setTime(0.0)
                setX(0.0)
                setY(0.0)
            }
            .build()
        frames.add(defaultKeyFrame)
    }

}
