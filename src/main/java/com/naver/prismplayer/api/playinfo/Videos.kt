/*
 * Wraps a nullable Video list with preview, autoplay and multi-track flags plus dimension data,
 * and every field is nullable.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * hasPreview is a String, while isPreview is a Boolean, and isLikePreview defaults to null in
 * constructor calls.
 */
class Videos(@Expose val type: String?,
                  @Expose val hasPreview: String?,
                  @Expose val isPreview: Boolean?,
                  @Expose val canAutoPlay: Boolean?,
                  @Expose val isMultiTrack: Boolean?,
                  @Expose val dimension: String?,
                  @Expose val dimensionRendering: DimensionRendering?,
                  @Expose val list: List<Video>?,
                  @Expose val isLikePreview: Boolean? = null)
