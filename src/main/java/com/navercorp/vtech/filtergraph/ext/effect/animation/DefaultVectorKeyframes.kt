/*
 * Fills an anchor point keyframe list with one keyframe at time 0.0 with x and y 0.0.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

internal object DefaultVectorKeyframes {

    fun populate(keyframes: AnchorPointKeyFrameList) {
        val keyframe = PointKeyFrameBuilder()
        keyframe.setTime(0.0)
        keyframe.setX(0.0)
        keyframe.setY(0.0)
        keyframes += keyframe.build()
    }
}
