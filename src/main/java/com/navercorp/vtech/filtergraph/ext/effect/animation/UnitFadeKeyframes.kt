/*
 * Adds one keyframe of value 1.0 at time 0.0 to a scale keyframe list.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

internal object UnitFadeKeyframes {

    fun populate(keyframes: ScaleKeyFrameList) {
        val keyframe = ScalarKeyFrameBuilder()
        keyframe.setTime(0.0)
        keyframe.setValue(1.0)
        keyframes += keyframe.build()
    }
}
