/*
 * A list of anchor point animations; each is configured through a builder block, then appended,
 * and add's result is returned.
 */
package com.navercorp.vtech.filtergraph.ext.effect.animation

class PointAnimationList : ArrayList<AnimationItemInfo.AnchorPointAnimation>() {

    fun addAnimation(block: PointAnimationBuilder.() -> Unit): Boolean {
        val builder = PointAnimationBuilder()
        block(builder)
        return this.add(builder.build())
    }
}
