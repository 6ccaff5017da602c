/*
 * Appends one key frame at time zero with scale 1.0, meaning unscaled; ScaleAnimationBuilder.build
 * uses it when none were added.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

internal object DefaultScaleKeyFramesInitializer {

    fun addDefaultKeyFrame(frames: ScaleKeyFrameList) {
        val defaultKeyFrame = ScalarKeyFrameBuilder()
            .apply {
                setTime(0.0)
                setValue(1.0)
            }
            .build()
        frames.add(defaultKeyFrame)
    }

}
