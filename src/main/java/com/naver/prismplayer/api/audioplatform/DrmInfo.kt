package com.naver.prismplayer.api.audioplatform

/**
 * Holds DRM license details; every field is optional and defaults to null.
 */
data class DrmInfo(
    val drmType: String? = null,
    val cid: String? = null,
    val licenseUrl: String? = null,
    val licenseToken: String? = null,
    val expireTime: Long? = null
)
