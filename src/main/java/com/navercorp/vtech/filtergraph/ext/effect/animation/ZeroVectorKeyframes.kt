/*
 * Adds one keyframe at time 0.0 with x and y 0.0 to a position keyframe list.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

internal object ZeroVectorKeyframes {

    fun populate(keyframes: PositionKeyFrameList) {
        val keyframe = PositionKeyFrameBuilder()
        keyframe.setTime(0.0)
        keyframe.setX(0.0)
        keyframe.setY(0.0)
        keyframes += keyframe.build()
    }
}
