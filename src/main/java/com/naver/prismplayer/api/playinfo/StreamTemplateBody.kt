package com.naver.prismplayer.api.playinfo

import json.JsonField

/**
 * Every field is non-null, including the extInfos list of Double values.
 */
class StreamTemplateBody(@JsonField val bandwidth: Int,
                          @JsonField val resolution: String,
                          @JsonField val format: String,
                          @JsonField val version: Int,
                          @JsonField val mediaSequence: Int,
                          @JsonField val extInfos: List<Double>)
