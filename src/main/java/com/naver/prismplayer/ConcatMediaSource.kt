/*
 * Presents a list of sources as one MediaSource2; an empty list gets an empty id.
 */
package com.naver.prismplayer

class ConcatMediaSource(
    val sources: List<MediaSource2>,
    title: String? = null
) : MediaSource2(
    id = when {
        sources.isEmpty() -> ""
        else -> "concat[${sources.size}]: ${sources[0].id}..."
    },
    title = title
)
