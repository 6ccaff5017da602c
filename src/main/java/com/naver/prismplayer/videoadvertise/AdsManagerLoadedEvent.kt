package com.naver.prismplayer.videoadvertise

/**
 * Handed to [VideoPlayer.PlayerEventListener]s once the ads for a request are loaded, with the
 * container the ads are to be drawn in and the manager that plays them.
 */
class AdsManagerLoadedEvent(val displayContainer: AdDisplayContainer?, val manager: AdsManager? = null) {
    override fun toString(): String = "AdsManagerLoadedEvent(displayContainer=$displayContainer, manager=$manager)"
}
