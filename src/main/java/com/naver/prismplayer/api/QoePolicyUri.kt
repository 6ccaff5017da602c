/*
 * Maps a MediaApi stage to an endpoint Uri and exposes two mock strings, all read lazily from
 * NativeSupport keys on first access, so the PrismPlayer config behind getContext must be ready by
 * then.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.MediaApi.Stage.CANDIDATE
import com.naver.prismplayer.MediaApi.Stage.DEVELOPMENT
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.parseUriOrEmpty

internal object QoePolicyUri {
    /**
     * DEVELOPMENT and CANDIDATE have their own Uri, and any other stage, including RELEASE, falls
     * through to REAL.
     */
    fun uriOf(apiStage: MediaApi.Stage): Uri = when (apiStage) {
        DEVELOPMENT -> DEV
        CANDIDATE -> STAGE
        else -> REAL
    }

    val MOCK_QUALITY: String by lazy {
        NativeSupport.getKey(getContext(), 68) ?: ""
    }

    val MOCK_ERROR: String by lazy {
        NativeSupport.getKey(getContext(), 69) ?: ""
    }

    private val DEV: Uri by lazy {
        NativeSupport.getKey(getContext(), 65).parseUriOrEmpty()
    }
    private val STAGE: Uri by lazy {
        NativeSupport.getKey(getContext(), 66).parseUriOrEmpty()
    }
    private val REAL: Uri by lazy {
        NativeSupport.getKey(getContext(), 67).parseUriOrEmpty()
    }
}
