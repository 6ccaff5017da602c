/*
 * Gson-mapped download info: optional size string, a nullable Key list and optional source.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Download(
    @Expose val size: String? = null,
    @Expose val keys: List<Key>?,
    @Expose val source: String? = null
)
