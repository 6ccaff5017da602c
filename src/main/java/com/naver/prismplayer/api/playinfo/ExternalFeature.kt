/*
 * Gson-mapped feature descriptor: an enable flag, version, content type and content encoding as
 * strings, plus nullable data and Property.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class ExternalFeature(
    @Expose val enable: Boolean,
    @Expose val version: String,
    @Expose val contentType: String,
    @Expose val contentEncoding: String,
    @Expose val data: String?,
    @Expose val properties: Property?
)
