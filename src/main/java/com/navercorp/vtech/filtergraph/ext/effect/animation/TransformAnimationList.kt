/*
 * An ArrayList of sequence animations; addAnimation runs the block on a new
 * ScalarAnimationBuilder, builds it and returns add's result.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class TransformAnimationList : ArrayList<AnimationItemInfo.SequenceAnimation>() {

    fun addAnimation(block: ScalarAnimationBuilder.() -> Unit): Boolean {
        val animation = ScalarAnimationBuilder().apply(block).build()
        return add(animation)
    }

}
