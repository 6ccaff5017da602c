package com.naver.prismplayer.api.playinfo

import json.JsonField

/**
 * id, duration, encodingOption, bitrate and sourceFrom are required; source is nullable; drm,
 * download and template default to null.
 */
class Video(@JsonField val id: String,
                 @JsonField val duration: Double,
                 @JsonField val drm: Drm? = null,
                 @JsonField val encodingOption: EncodingOption,
                 @JsonField val bitrate: Bitrate,
                 @JsonField val source: String?,
                 @JsonField val sourceFrom: String,
                 @JsonField val download: Download? = null,
                 @JsonField val template: StreamTemplate? = null)
