/*
 * Gson-exposed DRM data of an audio response: CDN url, license URI and id, all nullable.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class AudioDrm @JvmOverloads constructor(
    @field:Expose
    val cdnUrl: String? = null,
    @field:Expose
    val license: ContentUri? = null,
    @field:Expose
    val cid: String? = null
)
