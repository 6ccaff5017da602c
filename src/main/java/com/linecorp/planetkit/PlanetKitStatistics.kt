/*
 * Holds one statistics snapshot: audio send and receive, video and screen-share send that can be
 * hidden, and per-peer video and screen-share receive entries. Each entry wraps a Network2 of
 * network figures, and the video kinds add a Video of frame size and rate. Boolean flags given to
 * the constructors decide whether a send object or a network figure is exposed or replaced by
 * null, while the raw value is still stored. Every class writes its own equals, hashCode and
 * toString; equality uses the raw fields and flags, not only the exposed views.
 */
package com.linecorp.planetkit

/**
 * Statistics information
 */
data class PlanetKitStatistics(
        val audioSend: AudioSend,
        val audioRecv: AudioRecv,
        private val _videoSend: VideoSend,
        private val videoEnabled: Boolean,
        private val _videoRecvs: Array<VideoRecv>,
        private val _screenShareSend: ScreenShareSend,
        private val screenShareEnabled: Boolean,
        private val _screenShareRecvs: Array<ScreenShareRecv>
) {
    /**
     * With videoEnabled false this is null, yet _videoSend still counts in equals and hashCode, so
     * two instances with disabled video can differ through their hidden VideoSend values.
     */
    val videoSendOrNull: VideoSend? = if (videoEnabled) _videoSend else null
    /**
     * toList builds a new list from the array when the object is constructed; an empty array gives
     * an empty list.
     */
    val videoRecvList: List<VideoRecv> = _videoRecvs.toList()


    val screenShareSendOrNull: ScreenShareSend? = if (screenShareEnabled) _screenShareSend else null
    val screenShareRecvList: List<ScreenShareRecv> = _screenShareRecvs.toList()

    /**
     * Prints the derived nullable and list views rather than the raw private fields, so disabled
     * video shows as videoSend=null.
     */
    override fun toString() = "PlanetKitStatistics(" +
            "audioSend=$audioSend" +
            ", audioReceive=$audioRecv" +
            ", videoSend=$videoSendOrNull" +
            ", videoRecvs=$videoRecvList" +
            ", screenShareSend=$screenShareSendOrNull" +
            ", screenShareRecvs=$screenShareRecvList" +
            ")"

    /**
     * A data class's generated equals would compare the array properties by reference, so this
     * override compares them element by element and checks all eight constructor values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanetKitStatistics) return false

        if (audioSend != other.audioSend) return false
        if (audioRecv != other.audioRecv) return false
        if (_videoSend != other._videoSend) return false
        if (videoEnabled != other.videoEnabled) return false
        // Arrays are compared by content here
        if (!_videoRecvs.contentEquals(other._videoRecvs)) return false
        if (_screenShareSend != other._screenShareSend) return false
        if (screenShareEnabled != other.screenShareEnabled) return false
        if (!_screenShareRecvs.contentEquals(other._screenShareRecvs)) return false

        return true
    }

    /**
     * Mirrors equals field by field in the same order, with booleans mapped to 1 or 0 and arrays
     * hashed by content, so instances that are equal always hash the same.
     */
    override fun hashCode(): Int {
        var result = audioSend.hashCode()
        result = 31 * result + audioRecv.hashCode()
        result = 31 * result + _videoSend.hashCode()
        result = 31 * result + (if (videoEnabled) 1 else 0)
        result = 31 * result + _videoRecvs.contentHashCode()
        result = 31 * result + _screenShareSend.hashCode()
        result = 31 * result + (if (screenShareEnabled) 1 else 0)
        result = 31 * result + _screenShareRecvs.contentHashCode()
        return result
    }

    /**
     * Loss rate, jitter and latency each come with an enabled flag that controls whether the value
     * is exposed, while bps is always exposed.
     */
    data class Network2(
        private val lossRate: Float,
        private val lossRateEnabled: Boolean,
        private val jitterMs: Int,
        private val jitterEnabled: Boolean,
        private val latencyMs: Int,
        private val latencyEnabled: Boolean,
        val bps: Int
    ) {
        /**
         * For example, lossRate 0.5f with lossRateEnabled false gives lossRateOrNull null, but
         * 0.5f still counts in equals and hashCode.
         */
        val lossRateOrNull: Float? = if (lossRateEnabled) lossRate else null
        val jitterOrNull: Int? = if (jitterEnabled) jitterMs else null
        val latencyOrNull: Int? = if (latencyEnabled) latencyMs else null

        /**
         * Labels the output Network rather than Network2 and prints the nullable views, so a
         * disabled metric appears as null.
         */
        override fun toString() = "Network(bps=$bps, lossRate=$lossRateOrNull, jitterMs=$jitterOrNull, latencyMs=$latencyOrNull)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Network2) return false

            // compareTo treats NaN as equal to NaN and tells 0.0f from -0.0f, which matches
            // Float.hashCode below.
            if (lossRate.compareTo(other.lossRate) != 0) return false
            if (lossRateEnabled != other.lossRateEnabled) return false
            if (jitterMs != other.jitterMs) return false
            if (jitterEnabled != other.jitterEnabled) return false
            if (latencyMs != other.latencyMs) return false
            if (latencyEnabled != other.latencyEnabled) return false
            if (bps != other.bps) return false

            return true
        }

        override fun hashCode(): Int {
            // Float.hashCode is based on the float's bits, so it agrees with the compareTo test in
            // equals.
            var result = lossRate.hashCode()
            result = 31 * result + (if (lossRateEnabled) 1 else 0)
            result = 31 * result + jitterMs.hashCode()
            result = 31 * result + (if (jitterEnabled) 1 else 0)
            result = 31 * result + latencyMs.hashCode()
            result = 31 * result + (if (latencyEnabled) 1 else 0)
            result = 31 * result + bps.hashCode()
            return result
        }
    }

    /**
     * Frame width, height and frames per second, compared and hashed in that order.
     */
    data class Video(
            val width: Int,
            val height: Int,
            val fps: Int
    ) {
        override fun toString() = "Video(width=$width, height=$height, fps=$fps)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Video) return false

            if (width != other.width) return false
            if (height != other.height) return false
            if (fps != other.fps) return false

            return true
        }

        override fun hashCode(): Int {
            var result = width.hashCode()
            result = 31 * result + height.hashCode()
            result = 31 * result + fps.hashCode()
            return result
        }
    }

    /**
     * Equality and hash come only from the wrapped Network2.
     */
    data class AudioSend(
            val network: Network2
    ) {
        override fun toString() = "AudioSend(network=$network)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AudioSend) return false

            if (network != other.network) return false

            return true
        }

        override fun hashCode(): Int {
            return network.hashCode()
        }
    }

    /**
     * Has the same shape as AudioSend, but the is-check in equals means an AudioRecv never equals
     * an AudioSend, even with the same network.
     */
    data class AudioRecv(
            val network: Network2
    ) {
        override fun toString() = "AudioRecv(network=$network)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AudioRecv) return false

            if (network != other.network) return false

            return true
        }

        override fun hashCode(): Int {
            return network.hashCode()
        }
    }

    /**
     * Outgoing video, pairing network figures with frame size and rate.
     */
    data class VideoSend(
            val network: Network2,
            val video: Video
    ) {
        override fun toString() = "VideoSend(network=$network, video=$video)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VideoSend) return false

            if (network != other.network) return false
            if (video != other.video) return false

            return true
        }

        override fun hashCode(): Int {
            var result = network.hashCode()
            result = 31 * result + video.hashCode()
            return result
        }
    }

    /**
     * Each receive entry names its sender by peerId, peerServiceId and subgroupName, and equality
     * needs all three plus network and video to match.
     */
    data class VideoRecv(
            val peerId: String,
            val peerServiceId: String,
            val subgroupName: String,
            val network: Network2,
            val video: Video
    ) {
        override fun toString() = "VideoRecv(peerId=$peerId, peerServiceId=$peerServiceId, subgroupName=$subgroupName, network=$network, video=$video)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VideoRecv) return false

            if (peerId != other.peerId) return false
            if (peerServiceId != other.peerServiceId) return false
            if (subgroupName != other.subgroupName) return false
            if (network != other.network) return false
            if (video != other.video) return false

            return true
        }


        /**
         * Hashes the same five fields as equals, in declaration order.
         */
        override fun hashCode(): Int {
            var result = peerId.hashCode()
            result = 31 * result + peerServiceId.hashCode()
            result = 31 * result + subgroupName.hashCode()
            result = 31 * result + network.hashCode()
            result = 31 * result + video.hashCode()
            return result
        }
    }

    /**
     * Has the same fields as VideoSend, but because of the is-check the two types never compare
     * equal.
     */
    data class ScreenShareSend(
            val network: Network2,
            val video: Video
    ) {
        override fun toString() = "ScreenShareSend(network=$network, video=$video)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScreenShareSend) return false

            if (network != other.network) return false
            if (video != other.video) return false

            return true
        }

        override fun hashCode(): Int {
            var result = network.hashCode()
            result = 31 * result + video.hashCode()
            return result
        }
    }

    /**
     * Has the same per-peer identity fields as VideoRecv, applied to a received screen-share
     * stream.
     */
    data class ScreenShareRecv(
            val peerId: String,
            val peerServiceId: String,
            val subgroupName: String,
            val network: Network2,
            val video: Video
    ) {
        override fun toString() = "ScreenShareRecv(peerId=$peerId, peerServiceId=$peerServiceId, subgroupName=$subgroupName, network=$network, video=$video)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScreenShareRecv) return false

            if (peerId != other.peerId) return false
            if (peerServiceId != other.peerServiceId) return false
            if (subgroupName != other.subgroupName) return false
            if (network != other.network) return false
            if (video != other.video) return false

            return true
        }

        /**
         * Combines the five fields with the same 31-multiplier chain as VideoRecv.
         */
        override fun hashCode(): Int {
            var result = peerId.hashCode()
            result = 31 * result + peerServiceId.hashCode()
            result = 31 * result + subgroupName.hashCode()
            result = 31 * result + network.hashCode()
            result = 31 * result + video.hashCode()
            return result
        }
    }
}
