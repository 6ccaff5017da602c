/*
 * Holds one snapshot of player and audio state as nullable, mutable fields that Gson reads and
 * writes under short JSON keys. It can also list the fields that hold a value. With Gson's default
 * settings, a null field is left out of the JSON, so a field that was never set adds no key.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a Status can be built empty and filled in field by field.
 * The Expose annotations matter only when the Gson instance is set to exclude fields that lack
 * them.
 */
data class Status(
    @field:Expose @field:SerializedName("idl") var idle: Boolean? = null,
    @field:Expose @field:SerializedName("ps") var playbackStatus: String? = null,
    @field:Expose @field:SerializedName("sk") var seeking: Boolean? = null,
    @field:Expose @field:SerializedName("pr") var playbackRate: Int? = null,
    @field:Expose @field:SerializedName("vtn") var videoTrackNumber: Int? = null,
    @field:Expose @field:SerializedName("atn") var audioTrackNumber: Int? = null,
    @field:Expose @field:SerializedName("sm") var screenMode: String? = null,
    @field:Expose @field:SerializedName("pm") var playMode: String? = null,
    @field:Expose @field:SerializedName("vr") var vr: Boolean? = null,
    @field:Expose @field:SerializedName("fps") var fps: Int? = null,
    @field:Expose @field:SerializedName("vw") var videoWidth: Int? = null,
    @field:Expose @field:SerializedName("vh") var videoHeight: Int? = null,
    @field:Expose @field:SerializedName("vpw") var viewportWidth: Int? = null,
    @field:Expose @field:SerializedName("vph") var viewportHeight: Int? = null,
    @field:Expose @field:SerializedName("abr") var abr: Boolean? = null,
    @field:Expose @field:SerializedName("vo") var volume: Int? = null,
    @field:Expose @field:SerializedName("sub") var subtitle: String? = null,
    @field:Expose @field:SerializedName("subt") var subtitleType: String? = null,
    @field:Expose @field:SerializedName("so") var screenOrientation: String? = null,
    @field:Expose @field:SerializedName("aupd") var audioPumpingDetection: Long? = null,
    @field:Expose @field:SerializedName("auoil") var audioOutputIntegratedLoudness: Long? = null,
    @field:Expose @field:SerializedName("auld") var audioLoudnessDifference: Long? = null,
    @field:Expose @field:SerializedName("mtrid") var multiTrackId: String? = null
) {
    // Passes the "Status" label and the simple flag unchanged to printObject, and supplies a block
    // that emits one "name: value" line for each field. Fields appear in declaration order.
    fun print(simple: Boolean = false) {
        printObject("Status", simple) {
            // Each field is printed only when non-null, so an all-null Status emits no field
            // lines, and a field set to false or 0 still appears.
            idle?.let { print("idle: ${it}") }
            playbackStatus?.let { print("playbackStatus: ${it}") }
            seeking?.let { print("seeking: ${it}") }
            playbackRate?.let { print("playbackRate: ${it}") }
            videoTrackNumber?.let { print("videoTrackNumber: ${it}") }
            audioTrackNumber?.let { print("audioTrackNumber: ${it}") }
            screenMode?.let { print("screenMode: ${it}") }
            playMode?.let { print("playMode: ${it}") }
            vr?.let { print("vr: ${it}") }
            fps?.let { print("fps: ${it}") }
            videoWidth?.let { print("videoWidth: ${it}") }
            videoHeight?.let { print("videoHeight: ${it}") }
            viewportWidth?.let { print("viewportWidth: ${it}") }
            viewportHeight?.let { print("viewportHeight: ${it}") }
            abr?.let { print("abr: ${it}") }
            volume?.let { print("volume: ${it}") }
            subtitle?.let { print("subtitle: ${it}") }
            subtitleType?.let { print("subtitleType: ${it}") }
            screenOrientation?.let { print("screenOrientation: ${it}") }
            // The three loudness values are Long and are printed raw, with no unit or scaling
            // added.
            audioPumpingDetection?.let { print("audioPumpingDetection: ${it}") }
            audioOutputIntegratedLoudness?.let { print("audioOutputIntegratedLoudness: ${it}") }
            audioLoudnessDifference?.let { print("audioLoudnessDifference: ${it}") }
            // multiTrackId comes last and is printed as the stored string, with no quotes added.
            multiTrackId?.let { print("multiTrackId: ${it}") }
        }
    }
}
