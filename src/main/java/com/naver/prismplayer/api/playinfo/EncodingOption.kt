/*
 * Gson-mapped encoding entry with required id, name, width and height, a nullable profile string
 * and an optional Float frame rate.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class EncodingOption(
    @Expose val id: String,
    @Expose val name: String,
    @Expose val profile: String?,
    @Expose val width: Int,
    @Expose val height: Int,
    @Expose val frameRate: Float? = null
)
