package com.naver.prismplayer

/**
 * Plays only [clip] of [source]: loaded by [ClipLoader], which marks the loaded media with the clip.
 */
class ClippedSource(
    val source: MediaSource2,
    val clip: ClipRange
) : MediaSource2(
    source.id,
    url = source.url,
    data = source.data,
    extras = source.extras,
    title = source.title,
    description = source.description,
    coverUrl = source.coverUrl
)
