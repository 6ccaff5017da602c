package com.navercorp.vtech.vodsdk.previewer

import android.net.Uri
import com.navercorp.vtech.filtergraph.ext.effect.animation.AnimationItemBuilder
import com.navercorp.vtech.filtergraph.ext.effect.animation.AnimationItemInfo

/* List of animation items, each one built from a builder block */
class AnimationItemList(private val dir: Uri) : ArrayList<AnimationItemInfo>() {

    /**
     * Every item gets a new builder resolved against the same dir, and items are appended in call
     * order.
     */
    fun addItem(block: AnimationItemBuilder.() -> Unit) {
        val builder = AnimationItemBuilder(dir)
        builder.block()
        add(builder.build())
    }
}
