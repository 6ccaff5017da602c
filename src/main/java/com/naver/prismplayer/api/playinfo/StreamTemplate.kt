/*
 * Pairs a template type string with its StreamTemplateBody, both exposed to Gson.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class StreamTemplate(
    @Expose val type: String,
    @Expose val body: StreamTemplateBody
)
