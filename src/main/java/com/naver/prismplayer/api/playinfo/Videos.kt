package com.naver.prismplayer.api.playinfo

import json.JsonField

/**
 * Every field is nullable, but only isLikePreview defaults to null; hasPreview is a String,
 * isPreview a Boolean.
 */
class Videos(@JsonField val type: String?,
                  @JsonField val hasPreview: String?,
                  @JsonField val isPreview: Boolean?,
                  @JsonField val canAutoPlay: Boolean?,
                  @JsonField val isMultiTrack: Boolean?,
                  @JsonField val dimension: String?,
                  @JsonField val dimensionRendering: DimensionRendering?,
                  @JsonField val list: List<Video>?,
                  @JsonField val isLikePreview: Boolean? = null)
