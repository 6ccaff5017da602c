package com.navercorp.vtech.filtergraph.ext.effect.animation

/**
 * List of opacity tracks; each addTrack appends one built track.
 */
class AltTrackList: ArrayList<AnimationItemInfo.OpacityAnimation>() {
    /**
     * Builds a track in this block and adds it to the list.
     */
    fun addTrack(block: AltTrackBuilder.()->Unit) : Boolean {
        val builder = AltTrackBuilder()
        builder.block()
        // ArrayList.add always returns true here.
        return add(builder.build())
    }
}
