package com.naver.prismplayer.player

interface PlayablePlayer : Player {
    fun getEngineVersion(): String

    override fun getExtra(key: String): Any? {
        return when (key) {
            EXTRA_ENGINE_VERSION -> getEngineVersion()
            else -> super.getExtra(key)
        }
    }

    /**
     * Records the error, reports it to the event listener and moves the player back to IDLE.
     */
    fun handleError(throwable: Throwable) {
        // The error is stored before the event is sent and before the state change, so code
        // reacting to either can read it.
        error = throwable
        eventListener?.invoke(PlayerEvent2.Failure(throwable))
        state = Player.State.IDLE
    }

    companion object {
        const val EXTRA_ENGINE_VERSION = "PlayablePlayer.EXTRA_ENGINE_VERSION"
    }
}
