package com.naver.prismplayer.analytics.qoe

import json.JsonField
import json.JsonName

/**
 * Holds one set of playback and device readings, each marked with JsonField under a short JsonName
 * key. Keys must stay distinct, and changing one changes the key emitted, while renaming the
 * Kotlin property does not. Nullable fields keep "not measured" apart from a measured zero or
 * false; embedded, replay and p2pPlayback always hold a value, defaulting to false or 0.
 */
data class Snapshot(
    @JsonField
    @JsonName("vm")
    var viewMode: String? = null,
    @JsonField
    @JsonName("dw")
    var deviceWidth: Int? = null,
    @JsonField
    @JsonName("dh")
    var deviceHeight: Int? = null,
    @JsonField
    @JsonName("em")
    var embedded: Boolean = false,

    @JsonField
    @JsonName("vb")
    var videoBitrate: Int? = null,
    @JsonField
    @JsonName("vst")
    var videoStreamingType: String? = null,
    @JsonField
    @JsonName("vmt")
    var videoMimeType: String? = null,
    @JsonField
    @JsonName("ab")
    var audioBitrate: Int? = null,
    @JsonField
    @JsonName("amt")
    var audioMimeType: String? = null,

    @JsonField
    @JsonName("br")
    var brightness: Int? = null,
    @JsonField
    @JsonName("b")
    var battery: Int? = null,
    @JsonField
    @JsonName("p")
    var power: Boolean? = null,
    @JsonField
    @JsonName("net")
    var network: String? = null,
    @JsonField
    @JsonName("i")
    var ip: String? = null,

    @JsonField
    @JsonName("df")
    var dropFrame: Int? = null,
    @JsonField
    @JsonName("msc")
    var mediaSegmentCount: Int? = null,
    @JsonField
    @JsonName("mss")
    var mediaSegmentSize: Long? = null,
    @JsonField
    @JsonName("sdt")
    var segmentDownloadTime: Long? = null,
    @JsonField
    @JsonName("bh")
    var bufferHealth: Long? = null,
    @JsonField
    @JsonName("ct")
    var cdnType: String? = null,
    @JsonField
    @JsonName("cd")
    var cdnDomain: String? = null,
    @JsonField
    @JsonName("cp")
    var cdnProvider: String? = null,
    @JsonField
    @JsonName("auln")
    var audioLoudnessNo: Boolean? = null,
    @JsonField
    @JsonName("aulcom")
    var audioLoudnessClientOnlyMode: Boolean? = null,
    @JsonField
    @JsonName("autl")
    var audioTargetLoudness: Long? = null,
    @JsonField
    @JsonName("rp")
    var replay: Int = 0,
    @JsonField
    @JsonName("sd")
    var segmentDuration: Long? = null,
    @JsonField
    @JsonName("sc")
    var segmentCount: Long? = null,
    @JsonField
    @JsonName("spd")
    var segmentPartDuration: Long? = null,
    @JsonField
    @JsonName("spc")
    var segmentPartCount: Long? = null,
    @JsonField
    @JsonName("p2")
    var p2pPlayback: Boolean = false,
    @JsonField
    @JsonName("ll")
    var liveLatency: Int? = null,
    @JsonField
    @JsonName("pppsegc")
    var p2pPeerSegmentsCount: UInt? = null,
    @JsonField
    @JsonName("pppds")
    var p2pPeerDownloadSize: ULong? = null,
    @JsonField
    @JsonName("pppbw")
    var p2pPeerBandwidth: ULong? = null,
    @JsonField
    @JsonName("ppcsegc")
    var p2pCdnSegmentsCount: UInt? = null,
    @JsonField
    @JsonName("ppcds")
    var p2pCdnDownloadSize: ULong? = null,
    @JsonField
    @JsonName("ppcbw")
    var p2pCdnBandwidth: ULong? = null,
    @JsonField
    @JsonName("ppe")
    var p2pEnabled: Boolean? = null,
    @JsonField
    @JsonName("pph")
    var p2pHost: Boolean? = null,
) {
    // Writes the fields under the "Snapshot" heading; simple is passed straight to printObject.
    fun print(simple: Boolean = false) {
        printObject("Snapshot", simple) {
            // Each nullable field is written only when set, so a fresh Snapshot prints just replay
            // and p2pPlayback.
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
            // replay is non-null with a default of 0, so it is written every time, including when
            // nothing was replayed.
            print("replay: $replay")
            segmentDuration?.let { print("segmentDuration: $it")}
            segmentCount?.let { print("segmentCount: $it")}
            segmentPartDuration?.let { print("segmentPartDuration: $it")}
            segmentPartCount?.let { print("segmentPartCount: $it")}
            // p2pPlayback is non-null with a default of false, so it always appears, while
            // p2pEnabled and p2pHost appear only once set.
            print("p2pPlayback: $p2pPlayback")
            liveLatency?.let { print("liveLatency: $it")}
            // The p2p counters are UInt or ULong, so they are printed as unsigned values and never
            // come out negative.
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
