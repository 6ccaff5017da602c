/*
 * Appends one key frame at time zero with value zero; DoubleValueAnimationBuilder.build uses it
 * when no rotation key frames were added.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

internal object DefaultDoubleKeyFramesInitializer {

    fun addDefaultKeyFrame(frames: RotationKeyFrameList) {
        val defaultKeyFrame = DoubleKeyFrameBuilder()
            .apply {
                setTime(0.0)
                setValue(0.0)
            }
            .build()
        frames.add(defaultKeyFrame)
    }

}
