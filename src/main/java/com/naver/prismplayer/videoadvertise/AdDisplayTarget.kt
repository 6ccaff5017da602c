package com.naver.prismplayer.videoadvertise

/**
 * Something that draws ads into an [AdDisplayContainer] it is handed.
 */
interface AdDisplayTarget {
    fun setContainer(container: AdDisplayContainer)

    fun clearContainer()
}
