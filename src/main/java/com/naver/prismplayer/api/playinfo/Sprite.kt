package com.naver.prismplayer.api.playinfo

import json.JsonField

/**
 * Every field is non-null with no default, so each must be supplied when a Sprite is built.
 */
class Sprite(@JsonField val type: String,
                  @JsonField val totalPage: Int,
                  @JsonField val rowCount: Int,
                  @JsonField val columnCount: Int,
                  @JsonField val intervalType: String,
                  @JsonField val interval: Int,
                  @JsonField val thumbnailWidth: Int,
                  @JsonField val thumbnailHeight: Int,
                  @JsonField val allThumbnailCount: Int,
                  @JsonField val sourcePatternType: String,
                  @JsonField val source: String)
