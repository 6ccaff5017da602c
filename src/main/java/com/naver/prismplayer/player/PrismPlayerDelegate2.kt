package com.naver.prismplayer.player

interface PrismPlayerDelegate2 : PlayablePlayer {

    /**
     * Adds nothing to Player.PlayerFactory and only gives it this name.
     */
    interface Callback : Player.PlayerFactory
}
