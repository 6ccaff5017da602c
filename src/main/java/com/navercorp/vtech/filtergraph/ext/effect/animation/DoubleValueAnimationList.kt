/*
 * An ArrayList of rotation animations; addAnimation runs the block on a new builder, builds it and
 * returns add's result.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class DoubleValueAnimationList : ArrayList<AnimationItemInfo.RotationAnimation>() {

    fun addAnimation(block: DoubleValueAnimationBuilder.() -> Unit): Boolean {
        val animation = DoubleValueAnimationBuilder().apply(block).build()
        return add(animation)
    }

}
