/*
 * Wraps a nullable message and a nullable AudioInfo result, both marked @Expose for Gson.
 */
package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

class AudioManifest @JvmOverloads constructor(
    @Expose val message: String? = null,

    @Expose val result: AudioInfo? = null
)
