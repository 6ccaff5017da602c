package com.navercorp.vtech.filtergraph.ext.effect.animation

/**
 * List of hue tracks; each addTrack appends one built track.
 */
class DoubleTrackList: ArrayList<AnimationItemInfo.HueAnimation>() {
    /**
     * Builds a track in this block and adds it to the list.
     */
    fun addTrack(block: DoubleTrackBuilder.()->Unit) : Boolean {
        val builder = DoubleTrackBuilder()
        builder.block()
        // ArrayList.add always returns true here.
        return add(builder.build())
    }
}
