/*
 * Describes one stream entry from play-info JSON, with optional ABR flag, dimension data, keys and
 * its own video list.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * Only type, source and sourceFrom are non-nullable, and enableABR is a String, not a Boolean.
 */
class Stream(@Expose val type: String,
                  @Expose val enableABR: String?,
                  @Expose val dimension: String?,
                  @Expose val dimensionRendering: DimensionRendering?,
                  @Expose val keys: List<Key>?,
                  @Expose val source: String,
                  @Expose val sourceFrom: String,
                  @Expose val videos: List<Video>?)
