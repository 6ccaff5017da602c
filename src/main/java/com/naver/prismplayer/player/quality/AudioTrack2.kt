/*
 * Describes an audio track by adding language, channel count and sample rate to the fields Track
 * holds, and folds those three into equality, hashing and toString. Tracks sort by bitrate alone.
 * matchScore rates how closely another audio track fits this one. toBuilder and AudioTrackBuilder
 * let a caller copy a track, change fields through chained setters and build a new AudioTrack2
 * with the same extras.
 */
package com.naver.prismplayer.player.quality

/**
 * A null displayName reaches Track as an empty string. channelCount and sampleRate default to -1,
 * and matchScore gives no points when the other track's value is zero or below.
 */
class AudioTrack2(id: String,
                  bitrate: Int,
                  val language: String? = null,
                  displayName: String? = null,
                  val channelCount: Int = -1,
                  type: Int = 0,
                  isAdaptive: Boolean = false,
                  mimeType: String? = null,
                  codecs: String? = null,
                  val sampleRate: Int = -1,
                  containerMimeType: String? = null) : Track(id, bitrate, displayName
        ?: "", type, isAdaptive, mimeType, codecs, containerMimeType), Comparable<AudioTrack2> {

    companion object {}

    /**
     * The other object must be an AudioTrack2 before Track's comparison runs, so this method never
     * reports a plain Track as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AudioTrack2) return false
        return super.equals(other)
                && language == other.language
                && channelCount == other.channelCount
                && sampleRate == other.sampleRate
    }

    /**
     * Mixes the three audio fields into Track's hash, the same fields equals checks, so equal
     * tracks hash alike. A null language counts as 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + channelCount
        result = 31 * result + sampleRate
        return result
    }

    /**
     * Compares bitrate only, so two tracks that share a bitrate but differ in language or channels
     * compare as 0 even though equals is false.
     */
    override fun compareTo(other: AudioTrack2): Int {
        return bitrate.compareTo(other.bitrate)
    }

    override fun toString(): String {
        return super.toString() +
                ", language=$language, channelCount=$channelCount, sampleRate=$sampleRate"
    }

    /**
     * If both tracks are adaptive the result is MAX_SCORE at once. Otherwise matching codecs give
     * 16, and a matching channel count, sample rate and language give 2 each, so the result lies
     * between 0 and 22. For example, equal codecs and 48000 Hz on both, 2 versus 6 channels, and
     * no language on otherTrack score 16 + 2 = 18.
     */
    fun matchScore(otherTrack: AudioTrack2): Int {
        if (otherTrack.isAdaptive && isAdaptive) return MAX_SCORE

        var score = 0
        // A null codecs on otherTrack earns nothing, even when this track's codecs is also null.
        if (otherTrack.codecs != null && codecs == otherTrack.codecs) {
            score += 16
        }
        // otherTrack 의 channelCount, sampleRate 가 0 보다 크고 같은 값일 때 2점씩 추가합니다.
        otherTrack.channelCount.takeIf { it > 0 }?.let { otherChannelCount ->
            if (channelCount == otherChannelCount) {
                score += 2
            }
        }
        otherTrack.sampleRate.takeIf { it > 0 }?.let { otherSampleRate ->
            if (sampleRate == otherSampleRate) {
                score += 2
            }
        }
        // Only otherTrack's language has to be non-null, so a null language on this track never
        // matches here.
        otherTrack.language?.let { otherLanguage ->
            if (language == otherLanguage) {
                score += 2
            }
        }
        return score.coerceAtMost(MAX_SCORE)
    }

    /**
     * Arguments follow the builder constructor's order, which puts language before displayName and
     * bitrate, unlike the AudioTrack2 constructor.
     */
    override fun toBuilder(): AudioTrackBuilder {
        return AudioTrackBuilder(id, language, displayName, bitrate, channelCount, type, isAdaptive, mimeType, codecs, sampleRate,
                containerMimeType, extras)
    }

    /**
     * Holds the audio-only fields next to those of Track.Builder. Each setter returns the builder
     * so calls can chain.
     */
    class AudioTrackBuilder : Track.Builder {
        @JvmField
        var channelCount: Int = -1
        @JvmField
        var sampleRate: Int = -1
        @JvmField
        var language: String? = null

        constructor(id: String,
                    language: String?,
                    displayName: String?,
                    bitrate: Int,
                    channelCount: Int,
                    type: Int,
                    isAdaptive: Boolean,
                    mimeType: String?,
                    codecs: String?,
                    sampleRate: Int,
                    containerMimeType: String?,
                    extras: Map<String, Any?>) : super(id, bitrate, displayName ?: "", type, isAdaptive, codecs = codecs, mimeType = mimeType, containerMimeType = containerMimeType, extras = extras) {
            this.language = language
            this.channelCount = channelCount
            this.sampleRate = sampleRate
        }

        constructor() : super()

        fun setLanguage(language: String?) = apply {
            this.language = language
        }

        fun setChannelCount(channelCount: Int) = apply {
            this.channelCount = channelCount
        }

        fun setSampleRate(sampleRate: Int) = apply {
            this.sampleRate = sampleRate
        }

        /**
         * Builds the track, then replaces the new track's extras with the builder's, so the result
         * carries exactly the builder's entries.
         */
        override fun build(): Track {
            return AudioTrack2(id, bitrate, language, displayName, channelCount, type, isAdaptive, mimeType, codecs, sampleRate, containerMimeType).apply {
                extras.clear()
                extras.putAll(this@AudioTrackBuilder.extras)
            }
        }
    }
}
