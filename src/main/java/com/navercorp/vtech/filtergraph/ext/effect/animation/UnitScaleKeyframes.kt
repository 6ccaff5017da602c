/*
 * Adds one keyframe of value 1.0 at time 0.0 to an opacity keyframe list.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

internal object UnitScaleKeyframes {

    fun populate(keyframes: OpacityKeyFrameList) {
        val keyframe = ValueKeyFrameBuilder()
        keyframe.setTime(0.0)
        keyframe.setValue(1.0)
        keyframes += keyframe.build()
    }
}
