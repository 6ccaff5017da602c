/*
 * Describes a source by a plain URL that serves as both id and url, plus hints SourceMediaLoader
 * reads: adaptive, downloadable, DRM info and prefetch.
 */
package com.naver.prismplayer

class UrlMediaSource @JvmOverloads constructor(
        title: String,
        url: String,
        dimension: MediaDimension = MediaDimension(),
        resolution: Int = 0,
        live: Boolean = false,
        val isLive: Boolean = false,
        val isAdaptive: Boolean = false,
        val isDownloadable: Boolean = false,
        description: String? = null,
        coverUrl: String? = null,
        val drmInfo: ContentProtection? = null,
        /**
         * HLS, Dash 콘텐츠의 경우 기본 미디어 정보를 프리패치할지 여부
         */
        val isPrefetch: Boolean = false
) : MediaSource2(id = url, url = url, title = title, description = description, coverUrl = coverUrl) {

    /**
     * Dimension, resolution and the live argument are written to inherited properties here, not
     * passed to MediaSource2's constructor.
     */
    init {
        (this as MediaSource2).mediaDimension = dimension
        // The live argument, not the isLive property, sets the MediaSource2 value that
        // SourceMediaLoader reads through its cast.
        this.resolution = resolution
        (this as MediaSource2).isLive = live
    }

}
