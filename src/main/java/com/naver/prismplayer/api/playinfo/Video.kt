/*
 * Describes one video entry with its id, duration, encoding option and bitrate, plus optional DRM,
 * download and template data.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * source may be null, while sourceFrom is required.
 */
class Video(@Expose val id: String,
                 @Expose val duration: Double,
                 @Expose val drm: Drm? = null,
                 @Expose val encodingOption: EncodingOption,
                 @Expose val bitrate: Bitrate,
                 @Expose val source: String?,
                 @Expose val sourceFrom: String,
                 @Expose val download: Download? = null,
                 @Expose val template: StreamTemplate? = null)
