package com.naver.prismplayer.api.playinfo

import json.JsonField

/**
 * Both fields are non-null, so a template always carries a body.
 */
class StreamTemplate(
    @JsonField val type: String,
    @JsonField val body: StreamTemplateBody
)
