/*
 * Wraps another MediaSource2 by copying its identity fields, and carries a Media transform that
 * FilteringMediaLoader applies after loading.
 */
package com.naver.prismplayer

class FilteredMediaSource(
    val source: MediaSource2,
    val filter: (Media) -> Media
) : MediaSource2(
    id = source.id,
    url = source.url,
    data = source.data,
    extras = source.extras,
    title = source.title,
    description = source.description,
    coverUrl = source.coverUrl
)
