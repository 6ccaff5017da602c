/*
 * Holds a stream template body: bandwidth, resolution, format, version and media sequence values.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * extInfos is a non-nullable list of Double values.
 */
class StreamTemplateBody(@Expose val bandwidth: Int,
                          @Expose val resolution: String,
                          @Expose val format: String,
                          @Expose val version: Int,
                          @Expose val mediaSequence: Int,
                          @Expose val extInfos: List<Double>)
