/*
 * Describes one media item for QoE analytics as a Gson-annotated data class, where each property
 * is written under the short key given in its SerializedName. Its print method hands a block to
 * printObject with the "MediaInfo" label and the caller's simple flag.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every nullable property defaults to null, so a bare MediaInfo() carries only live = false and
 * multiTrack = false.
 */
data class MediaInfo(
  @field:SerializedName("mt") @field:Expose var mediaType: String? = null,
  @field:SerializedName("mmt") @field:Expose var mainMediaType: String? = null,
  @field:SerializedName("adt") @field:Expose var adType: String? = null,
  @field:SerializedName("ads") @field:Expose var adSystem: String? = null,
  @field:SerializedName("adso") @field:Expose var adSkipOffset: Long? = null,
  @field:SerializedName("mid") @field:Expose var mediaId: String? = null,
  @field:SerializedName("ml") @field:Expose var mediaLength: Long? = null,
  @field:SerializedName("l") @field:Expose var live: Boolean = false,
  @field:SerializedName("mtr") @field:Expose var multiTrack: Boolean = false,
  @field:SerializedName("lid") @field:Expose var liveId: String? = null,
  @field:SerializedName("lsid") @field:Expose var liveStreamId: String? = null,
  @field:SerializedName("vcdc") @field:Expose var videoCodec: String? = null,
  @field:SerializedName("acdc") @field:Expose var audioCodec: String? = null,
  @field:SerializedName("ach") @field:Expose var audioChannel: String? = null,
  @field:SerializedName("itl") @field:Expose var interleaving: Boolean? = null,
  @field:SerializedName("segt") @field:Expose var segmentType: String? = null,
  @field:SerializedName("lts") @field:Expose var liveTimeShift: Long? = null,
  @field:SerializedName("pts") @field:Expose var protectionSystem: String? = null
) {

  /**
   * Each nullable property is printed only when set, through let, so a field holding null produces
   * no line at all.
   */
  fun print(simple: Boolean = false) {
    printObject("MediaInfo", simple) {
      mediaType?.let { print("mediaType: $it") }
      mainMediaType?.let { print("mainMediaType: $it") }
      adType?.let { print("adType: $it") }
      adSystem?.let { print("adSystem: $it") }
      adSkipOffset?.let { print("adSkipOffset: $it") }
      mediaId?.let { print("mediaId: $it") }
      mediaLength?.let { print("mediaLength: $it") }
      // live and multiTrack are non-null Booleans, so they are printed on every call and show
      // false when never assigned.
      print("live: $live")
      print("multiTrack: $multiTrack")
      liveId?.let { print("liveId: $it") }
      liveStreamId?.let { print("liveStreamId: $it") }
      videoCodec?.let { print("videoCodec: $it") }
      audioCodec?.let { print("audioCodec: $it") }
      audioChannel?.let { print("audioChannel: $it") }
      // interleaving is a nullable Boolean, so unlike live it is skipped when null, keeping
      // "unknown" apart from false.
      interleaving?.let { print("interleaving: $it") }
      segmentType?.let { print("segmentType: $it") }
      liveTimeShift?.let { print("liveTimeShift: $it") }
      protectionSystem?.let { print("protectionSystem: $it") }
    }
  }
}
