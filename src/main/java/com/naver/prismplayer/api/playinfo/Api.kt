/*
 * Gson-mapped named API entry with a source, a numeric offset and optional string-to-string
 * callback data.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Api(
    @Expose val name: String,
    @Expose val source: String,
    @Expose val offset: Double = 0.0,
    @Expose val callbackData: Map<String, String>?
)
