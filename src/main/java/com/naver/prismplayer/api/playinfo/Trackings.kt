package com.naver.prismplayer.api.playinfo

import com.naver.prismplayer.analytics.qoe.StatPolicy
import json.JsonField
import json.JsonName

/**
 * statPolicy reads the hyphenated stat-policy key and defaults to null.
 */
class Trackings(@JsonField val default: List<Default>?,
                     @JsonField @JsonName("stat-policy") val statPolicy: List<StatPolicy>? = null)
