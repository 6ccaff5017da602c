/*
 * Immutable frame with an id, x and y position, width, height and z-order, kept as private
 * constructor properties and exposed through read-only getters; every field defaults to empty or
 * zero.
 */
package com.naver.prismplayer

data class Frame2(
        private val id: String = "",
        private val x: Int = 0,
        private val y: Int = 0,
        private val width: Int = 0,
        private val height: Int = 0,
        private val zOrder: Int = 0
) {
    val idValue: String
        get() = id

    val xPos: Int
        get() = x

    val yPos: Int
        get() = y

    val widthPx: Int
        get() = width

    val heightPx: Int
        get() = height

    val zOrderValue: Int
        get() = zOrder

    override fun toString(): String {
        return "Frame(id=$id, x=$x, y=$y, width=$width, height=$height, zOrder=$zOrder)"
    }

    companion object {
        /**
         * One all-default instance is created once and returned by default on every access.
         */
        private val DEFAULT = Frame2()
        val default: Frame2
            get() = DEFAULT
    }
}
