package com.naver.prismplayer.analytics.qoe

import json.JsonField
import json.JsonName

data class MediaInfo(
  @field:JsonName("mt") @field:JsonField var mediaType: String? = null,
  @field:JsonName("mmt") @field:JsonField var mainMediaType: String? = null,
  @field:JsonName("adt") @field:JsonField var adType: String? = null,
  @field:JsonName("ads") @field:JsonField var adSystem: String? = null,
  @field:JsonName("adso") @field:JsonField var adSkipOffset: Long? = null,
  @field:JsonName("mid") @field:JsonField var mediaId: String? = null,
  @field:JsonName("ml") @field:JsonField var mediaLength: Long? = null,
  @field:JsonName("l") @field:JsonField var live: Boolean = false,
  @field:JsonName("mtr") @field:JsonField var multiTrack: Boolean = false,
  @field:JsonName("lid") @field:JsonField var liveId: String? = null,
  @field:JsonName("lsid") @field:JsonField var liveStreamId: String? = null,
  @field:JsonName("vcdc") @field:JsonField var videoCodec: String? = null,
  @field:JsonName("acdc") @field:JsonField var audioCodec: String? = null,
  @field:JsonName("ach") @field:JsonField var audioChannel: String? = null,
  @field:JsonName("itl") @field:JsonField var interleaving: Boolean? = null,
  @field:JsonName("segt") @field:JsonField var segmentType: String? = null,
  @field:JsonName("lts") @field:JsonField var liveTimeShift: Long? = null,
  @field:JsonName("pts") @field:JsonField var protectionSystem: String? = null
) {

  /**
   * Null properties are skipped, so only the values that are set get listed.
   */
  fun print(simple: Boolean = false) {
    printObject("MediaInfo", simple) {
      mediaType?.let { print("mediaType: $it") }
      adType?.let { print("adType: $it") }
      adSystem?.let { print("adSystem: $it") }
      adSkipOffset?.let { print("adSkipOffset: $it") }
      mediaId?.let { print("mediaId: $it") }
      mediaLength?.let { print("mediaLength: $it") }
      // live and multiTrack are non-null and default to false, so they are printed on every call.
      print("live: $live")
      print("multiTrack: $multiTrack")
      liveId?.let { print("liveId: $it") }
      liveStreamId?.let { print("liveStreamId: $it") }
      videoCodec?.let { print("videoCodec: $it") }
      audioCodec?.let { print("audioCodec: $it") }
      audioChannel?.let { print("audioChannel: $it") }
      interleaving?.let { print("interleaving: $it") }
      segmentType?.let { print("segmentType: $it") }
      liveTimeShift?.let { print("liveTimeShift: $it") }
      protectionSystem?.let { print("protectionSystem: $it") }
    }
  }
}
