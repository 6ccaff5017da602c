/*
 * Groups optional endpoint Details, each a property or an entry in extras, with a tracking list,
 * region, gdid and a Stage that defaults to RELEASE. Each Detail holds a Uri plus an optional
 * payload, a millisecond offset (zero by default), callback data, hmac and headers.
 */
package com.naver.prismplayer

import android.net.Uri

data class MediaApi(
  val playCount: Detail? = null,
  val playTime: Detail? = null,
  val share: Detail? = null,
  val playQuality: Detail? = null,
  val watching: Detail? = null,
  val waiting: Detail? = null,
  val liveStatus: Detail? = null,
  val trackings: List<MediaTracking>? = null,
  val p2pConfig: Detail? = null,
  val qoe: Detail? = null,
  val metaPolicies: List<Any>? = null,
  val region: String? = null,
  val stage: Stage = Stage.RELEASE,
  val extras: Map<String, Detail>? = null,
  /** QoE's bCookie (a gap: no loader sets it yet). */
  val gdid: String? = null
) {
  data class Detail @JvmOverloads constructor(
    val uri: Uri,
    val data: Any? = null,
    val offsetMs: Long = 0,
    val callbackData: Map<String, String>? = null,
    val hmac: String? = null,
    val headers: Map<String, String>? = null
  )

  enum class Stage {
    RELEASE,
    CANDIDATE,
    DEVELOPMENT;

    val aka: String
      /**
       * The when covers every stage without an else, so adding a stage without a label here stops
       * the build.
       */
      inline get() = when (this) {
        DEVELOPMENT -> "DEV"
        CANDIDATE -> "STAGE"
        RELEASE -> "REAL"
      }
  }
}
