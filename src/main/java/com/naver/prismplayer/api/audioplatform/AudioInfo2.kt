/*
 * Data class describing one audio item; every field is nullable with a null default, and none
 * carries Gson's Expose annotation.
 */
package com.naver.prismplayer.api.audioplatform

data class AudioInfo2 @JvmOverloads constructor(
    val audioId: String? = null,
    val type: String? = null,
    val url: String? = null,
    val duration: Float? = null,
    val expireTime: Long? = null,
    val codec: String? = null,
    val kbps: Int? = null,
    val range: Range? = null,
    val cpNo: Int? = null,
    val cpContentId: String? = null,
    val region: String? = null,
    val objectType: String? = null
)
