/*
 * An ArrayList of position animations; addAnimation runs the block on a new builder, builds it and
 * returns add's result.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class PositionAnimationList : ArrayList<AnimationItemInfo.PositionAnimation>() {

    fun addAnimation(block: PositionAnimationBuilder.() -> Unit): Boolean {
        val animation = PositionAnimationBuilder().apply(block).build()
        return add(animation)
    }

}
