package com.naver.prismplayer.api.playinfo

import json.JsonField

/**
 * Only type, source and sourceFrom are non-null; every other field is nullable without a default.
 */
class Stream(@JsonField val type: String,
                  @JsonField val enableABR: String?,
                  @JsonField val dimension: String?,
                  @JsonField val dimensionRendering: DimensionRendering?,
                  @JsonField val keys: List<Key>?,
                  @JsonField val source: String,
                  @JsonField val sourceFrom: String,
                  @JsonField val videos: List<Video>?)
