/*
 * Describes content built from MediaStreamSets together with a dimension, live and preload flags,
 * and display text. Both secondary constructors turn their streams into stream sets through
 * createStreamSet and delegate to the primary constructor. The primary constructor's init block
 * then copies the dimension and the live flag onto the MediaSource2 base.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.createStreamSet

/**
 * The id is the first set's identifier, or empty when the array is empty.
 */
class MediaStreamSetSource(
    val mediaStreamSets: Array<MediaStreamSet>,
    val mediaDimension: MediaDimension = MediaDimension(),
    live: Boolean = false,
    val preloaded: Boolean = false,
    description: String? = null,
    coverUrl: String? = null,
    title: String? = null
) : MediaSource2(
    id = mediaStreamSets.getOrNull(0)?.identifier ?: "",
    title = title,
    description = description,
    coverUrl = coverUrl
) {
    /**
     * A single stream becomes one set with index 0.
     */
    constructor(
        mediaStream: MediaStream,
        mediaDimension: MediaDimension = MediaDimension(),
        live: Boolean = false,
        preloaded: Boolean = false,
        description: String? = null,
        coverUrl: String? = null,
        title: String? = null
    ) : this(
        arrayOf(
            createStreamSet(
                0,
                listOf(mediaStream)
            )
        ),
        mediaDimension,
        live,
        preloaded,
        description,
        coverUrl,
        title
    )

    /**
     * Each stream gets its own set, indexed by its list position: streams [a, b] yield sets 0 and
     * 1.
     */
    constructor(
        mediaStreams: List<MediaStream>,
        mediaDimension: MediaDimension = MediaDimension(),
        live: Boolean = false,
        preloaded: Boolean = false,
        description: String? = null,
        coverUrl: String? = null,
        title: String? = null
    ) : this(
        mediaStreams.mapIndexed { i, s -> createStreamSet(i, listOf(s)) }
            .toTypedArray(),
        mediaDimension,
        live,
        preloaded,
        description,
        coverUrl,
        title
    )

    init {
        // sets the MediaSource2 extension property, not this class's own member
        (this as MediaSource2).mediaDimension = mediaDimension
        // live is not passed to the superclass constructor, so isLive is assigned here.
        this.isLive = live
    }
}
