/*
 * Singleton holding the latest player command; each call overwrites both fields and returns the
 * same shared object.
 */
package com.navercorp.cineditor.player

object PlayerAction {

    enum class Action {
        PLAY,
        PAUSE,
        SEEK
    }

    /**
     * Unset until the first builder call, so reading it earlier throws.
     */
    lateinit var action: Action
    var seekPosition: Long = 0

    fun pause(): PlayerAction {
        action = Action.PAUSE
        seekPosition = 0

        return this
    }

    fun play(): PlayerAction {
        action = Action.PLAY
        seekPosition = 0

        return this
    }

    fun seek(position: Long): PlayerAction {
        action = Action.SEEK
        seekPosition = position

        return this
    }
}
