/*
 * Fills a hue keyframe list with one keyframe of value 0.0 at time 0.0.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

internal object DefaultPairKeyframes {

    fun populate(keyframes: HueKeyFrameList) {
        val keyframe = DoubleKeyFrameBuilder2()
        keyframe.setTime(0.0)
        keyframe.setValue(0.0)
        keyframes += keyframe.build()
    }
}
