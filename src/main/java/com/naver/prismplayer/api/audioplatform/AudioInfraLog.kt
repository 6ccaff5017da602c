/*
 * Immutable log record whose fields all carry @Expose, so Gson writes them even when it is set to
 * need that annotation.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class AudioInfraLog @JvmOverloads constructor(
    @Expose val aid: String? = null,
    @Expose val sid: Int,
    @Expose val cc: String? = null,
    @Expose val q: String? = null,
    @Expose val du: Long?,
    @Expose val cdn: String? = null
)
