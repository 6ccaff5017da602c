/*
 * Maps each MediaApi stage to one of three HmacUri instances. Each instance is created lazily from
 * a string returned by NativeSupport.getKey and parsed into a Uri.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.parseUriOrEmpty

object LivePlaybackUri {
    private val RELEASE by lazy {
        HmacUri(
            NativeSupport.getKey(getContext(), 64).parseUriOrEmpty(),
            { HmacKey.REAL }
        )
    }
    /**
     * Unlike RELEASE and STAGE, passes null instead of a supplier returning HmacKey.REAL.
     */
    private val DEV by lazy {
        HmacUri(
            NativeSupport.getKey(getContext(), 62).parseUriOrEmpty(),
            null
        )
    }
    private val STAGE by lazy {
        HmacUri(
            NativeSupport.getKey(getContext(), 63).parseUriOrEmpty(),
            { HmacKey.REAL }
        )
    }

    /**
     * DEVELOPMENT and CANDIDATE get their own instances, and every other stage uses RELEASE.
     */
    internal fun uriOf(apiStage: MediaApi.Stage) = when (apiStage) {
        MediaApi.Stage.DEVELOPMENT -> DEV
        MediaApi.Stage.CANDIDATE -> STAGE
        else -> RELEASE
    }
}
