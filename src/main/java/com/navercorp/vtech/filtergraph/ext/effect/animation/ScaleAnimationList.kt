/*
 * An ArrayList of scale animations; addAnimation runs the block on a new builder, builds it and
 * returns add's result.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class ScaleAnimationList : ArrayList<AnimationItemInfo.ScaleAnimation>() {

    fun addAnimation(block: ScaleAnimationBuilder.() -> Unit): Boolean {
        val animation = ScaleAnimationBuilder().apply(block).build()
        return add(animation)
    }

}
