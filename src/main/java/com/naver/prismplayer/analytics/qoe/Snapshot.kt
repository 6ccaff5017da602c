/*
 * Holds one set of playback quality measurements (display, stream format, device state, network,
 * segment downloads, CDN, loudness and peer-to-peer transfer figures) as a mutable record that
 * Gson turns into JSON under short keys. Callers fill in the nullable fields they know and leave
 * the rest null. The print method then writes a labelled line for each filled value inside a block
 * handed to printObject, passing through the "Snapshot" title and the simple flag.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Snapshot(
    @Expose
    @SerializedName("vm")
    var viewMode: String? = null,
    @Expose
    @SerializedName("dw")
    var deviceWidth: Int? = null,
    @Expose
    @SerializedName("dh")
    var deviceHeight: Int? = null,
    @Expose
    @SerializedName("em")
    var embedded: Boolean = false,

    @Expose
    @SerializedName("vb")
    var videoBitrate: Int? = null,
    @Expose
    @SerializedName("vst")
    var videoStreamingType: String? = null,
    @Expose
    @SerializedName("vmt")
    var videoMimeType: String? = null,
    @Expose
    @SerializedName("ab")
    var audioBitrate: Int? = null,
    @Expose
    @SerializedName("amt")
    var audioMimeType: String? = null,

    @Expose
    @SerializedName("br")
    var brightness: Int? = null,
    @Expose
    @SerializedName("b")
    var battery: Int? = null,
    @Expose
    @SerializedName("p")
    var power: Boolean? = null,
    @Expose
    @SerializedName("net")
    var network: String? = null,
    @Expose
    @SerializedName("i")
    var ip: String? = null,

    @Expose
    @SerializedName("df")
    var dropFrame: Int? = null,
    @Expose
    @SerializedName("msc")
    var mediaSegmentCount: Int? = null,
    @Expose
    @SerializedName("mss")
    var mediaSegmentSize: Long? = null,
    @Expose
    @SerializedName("sdt")
    var segmentDownloadTime: Long? = null,
    @Expose
    @SerializedName("bh")
    var bufferHealth: Long? = null,
    @Expose
    @SerializedName("ct")
    var cdnType: String? = null,
    @Expose
    @SerializedName("cd")
    var cdnDomain: String? = null,
    @Expose
    @SerializedName("cp")
    var cdnProvider: String? = null,
    @Expose
    @SerializedName("auln")
    var audioLoudnessNo: Boolean? = null,
    @Expose
    @SerializedName("aulcom")
    var audioLoudnessClientOnlyMode: Boolean? = null,
    @Expose
    @SerializedName("autl")
    var audioTargetLoudness: Long? = null,
    @Expose
    @SerializedName("rp")
    var replay: Int = 0,
    @Expose
    @SerializedName("sd")
    var segmentDuration: Long? = null,
    @Expose
    @SerializedName("sc")
    var segmentCount: Long? = null,
    @Expose
    @SerializedName("spd")
    var segmentPartDuration: Long? = null,
    @Expose
    @SerializedName("spc")
    var segmentPartCount: Long? = null,
    @Expose
    @SerializedName("p2")
    var p2pPlayback: Boolean = false,
    @Expose
    @SerializedName("ll")
    var liveLatency: Int? = null,
    @Expose
    @SerializedName("pppsegc")
    var p2pPeerSegmentsCount: UInt? = null,
    @Expose
    @SerializedName("pppds")
    var p2pPeerDownloadSize: ULong? = null,
    @Expose
    @SerializedName("pppbw")
    var p2pPeerBandwidth: ULong? = null,
    @Expose
    @SerializedName("ppcsegc")
    var p2pCdnSegmentsCount: UInt? = null,
    @Expose
    @SerializedName("ppcds")
    var p2pCdnDownloadSize: ULong? = null,
    @Expose
    @SerializedName("ppcbw")
    var p2pCdnBandwidth: ULong? = null,
    @Expose
    @SerializedName("ppe")
    var p2pEnabled: Boolean? = null,
    @Expose
    @SerializedName("pph")
    var p2pHost: Boolean? = null,
) {
    // Passes the title and the simple flag straight to printObject along with the block, so what
    // simple changes is decided there, not here.
    fun print(simple: Boolean = false) {
        printObject("Snapshot", simple) {
            // Each nullable field is printed through let only when it is non-null, so a missing
            // measurement adds no line at all rather than a "null" line.
            deviceWidth?.let { print("deviceWidth: $it") }
            deviceHeight?.let { print("deviceHeight: $it") }
            videoBitrate?.let { print("videoBitrate: $it") }
            videoStreamingType?.let { print("videoStreamingType: $it") }
            videoMimeType?.let { print("videoMimeType: $it") }
            audioBitrate?.let { print("audioBitrate: $it") }
            audioMimeType?.let { print("audioMimeType: $it") }
            brightness?.let { print("brightness: $it") }
            battery?.let { print("battery: $it") }
            power?.let { print("power: $it") }
            network?.let { print("network: $it") }
            ip?.let { print("ip: $it") }
            dropFrame?.let { print("dropFrame: $it") }
            mediaSegmentCount?.let { print("mediaSegmentCount: $it") }
            mediaSegmentSize?.let { print("mediaSegmentSize: $it") }
            segmentDownloadTime?.let { print("segmentDownloadTime: $it") }
            bufferHealth?.let { print("bufferHealth: $it") }
            cdnType?.let { print("cdnType: $it") }
            cdnDomain?.let { print("cdnDomain: $it") }
            cdnProvider?.let { print("cdnProvider: $it") }
            audioLoudnessNo?.let { print("audioLoudnessNo: $it") }
            audioLoudnessClientOnlyMode?.let { print("audioLoudnessClientOnlyMode: $it") }
            audioTargetLoudness?.let { print("audioTargetLoudness: $it") }
            // replay is non-null, so this line is printed on every call and shows 0 when nothing
            // has set it.
            print("replay: $replay")
            segmentDuration?.let { print("segmentDuration: $it")}
            segmentCount?.let { print("segmentCount: $it")}
            segmentPartDuration?.let { print("segmentPartDuration: $it")}
            segmentPartCount?.let { print("segmentPartCount: $it")}
            // Like replay, p2pPlayback has a default and is written unconditionally, showing false
            // unless it was set.
            print("p2pPlayback: $p2pPlayback")
            liveLatency?.let { print("liveLatency: $it")}
            // The string template uses the unsigned type's own toString, so the values print as
            // unsigned numbers; for example, a UInt holding its maximum prints 4294967295 rather
            // than -1.
            p2pPeerSegmentsCount?.let { print("p2pPeerSegmentsCount: $it")}
            p2pPeerDownloadSize?.let { print("p2pPeerDownloadSize: $it")}
            p2pPeerBandwidth?.let { print("p2pPeerBandwidth: $it")}
            p2pCdnSegmentsCount?.let { print("p2pCdnSegmentsCount: $it")}
            p2pCdnDownloadSize?.let { print("p2pCdnDownloadSize: $it")}
            p2pCdnBandwidth?.let { print("p2pCdnBandwidth: $it")}
            p2pEnabled?.let { print("p2pEnabled: $it")}
            p2pHost?.let { print("p2pHost: $it") }
        }
    }
}
