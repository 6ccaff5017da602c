package com.naver.prismplayer.videoadvertise

/**
 * Handed to [VideoPlayer.PlayerEventListener]s once the ads for a request are loaded, with the
 * container the ads are to be drawn in.
 */
class AdsManagerLoadedEvent(val displayContainer: AdDisplayContainer?) {
    override fun toString(): String = "AdsManagerLoadedEvent(displayContainer=$displayContainer)"
}
