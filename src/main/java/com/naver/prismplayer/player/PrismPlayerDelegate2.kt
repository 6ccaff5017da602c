package com.naver.prismplayer.player

interface PrismPlayerDelegate2 : PlayablePlayer {

    /**
     * Adds nothing to Player.Factory and only gives it this name.
     */
    interface Callback : Player.Factory
}
