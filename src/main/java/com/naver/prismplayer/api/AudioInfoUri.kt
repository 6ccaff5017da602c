/*
 * Picks the audio info endpoint for a media API stage. Each of the three HmacUri values is built
 * lazily on first use from a URI read through NativeSupport.getKey.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.parseUriOrEmpty

internal object AudioInfoUri {
  private val dev by lazy {
    HmacUri(uri = NativeSupport.getKey(getContext(), 59).parseUriOrEmpty(), getHmac = { HmacKey.DEV })
  }
  private val stage by lazy {
    HmacUri(uri = NativeSupport.getKey(getContext(), 60).parseUriOrEmpty(), getHmac = { HmacKey.REAL })
  }
  private val real by lazy {
    HmacUri(uri = NativeSupport.getKey(getContext(), 61).parseUriOrEmpty(), getHmac = { HmacKey.REAL })
  }

  /**
   * CANDIDATE and RELEASE share the REAL key but use different URIs.
   */
  internal fun uriOf(apiStage: MediaApi.Stage): HmacUri = when (apiStage) {
    MediaApi.Stage.DEVELOPMENT -> dev
    MediaApi.Stage.CANDIDATE -> stage
    MediaApi.Stage.RELEASE -> real
  }
}
