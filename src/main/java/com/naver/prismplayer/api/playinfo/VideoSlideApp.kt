package com.naver.prismplayer.api.playinfo

import json.JsonField

/**
 * Both fields are nullable and neither has a default value.
 */
class VideoSlideApp(@JsonField val type: String?,
                    @JsonField val params: String?)
