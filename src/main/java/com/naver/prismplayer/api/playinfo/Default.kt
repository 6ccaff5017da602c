/*
 * Gson-mapped entry pairing an event string with a Long offset and an optional URL.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Default(
    @Expose val event: String,
    @Expose val offset: Long,
    @Expose val url: String?
)
