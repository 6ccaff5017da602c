/*
 * Pairs an overall composing frame, defaulting to Frame2.default, with a list of frames, empty by
 * default.
 */
package com.naver.prismplayer

data class MultiTrackLayout(
        private val composingFrame: Frame2 = Frame2.default,
        private val composingLayout: List<Frame2> = emptyList()
) {

    val frame: Frame2
        get() = composingFrame

    val layout: List<Frame2>
        get() = composingLayout
}
