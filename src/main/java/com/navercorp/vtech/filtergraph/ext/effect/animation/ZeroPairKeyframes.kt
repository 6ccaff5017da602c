/*
 * Adds one keyframe of value 0.0 at time 0.0 to a rotation keyframe list.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

internal object ZeroPairKeyframes {

    fun populate(keyframes: RotationKeyFrameList) {
        val keyframe = DoubleKeyFrameBuilder()
        keyframe.setTime(0.0)
        keyframe.setValue(0.0)
        keyframes += keyframe.build()
    }
}
