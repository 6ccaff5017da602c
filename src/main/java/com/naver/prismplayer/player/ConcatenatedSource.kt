package com.naver.prismplayer.player

// Every PlayerMedia member is forwarded to baseSource.
class ConcatenatedSource(
    baseSource: PlayerMedia,
    val concatenatedSources: List<PlayerMedia> = emptyList()
) : PlayerMedia by baseSource {

    /**
     * Throws IndexOutOfBoundsException on an empty list; the first element becomes the delegate
     * and also stays in concatenatedSources.
     */
    constructor(concatenatedSources: List<PlayerMedia>) : this(concatenatedSources[0], concatenatedSources)
}
