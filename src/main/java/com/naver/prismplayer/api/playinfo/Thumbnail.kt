package com.naver.prismplayer.api.playinfo

import json.JsonField

/**
 * Both fields are non-null and neither has a default value.
 */
class Thumbnail(@JsonField val time: Double,
                     @JsonField val source: String)
