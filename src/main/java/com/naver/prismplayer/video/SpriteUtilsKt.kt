/*
 * Small helpers: bitmask tests on Int and a list refill that stores deep copies of the given
 * sprites.
 */
package com.naver.prismplayer.video

fun Int.hasFlag(flag: Int) = intersects(flag)

fun Int.intersects(b: Int): Boolean {
    return (this and b) > 0
}

inline fun MutableList<GlRenderView.GlObject>.copySprites(glVideoSprites: List<GlRenderView.GlObject>) {
    clear()
    addAll(glVideoSprites.map {  it.deepCopy() })
}
