package com.naver.prismplayer.player.audio

/**
 * Audio Normalizer 모듈 설정을 제어하기 위한 파라미터
 *
 * @property normalizeMode The audio normalize mode, [Mode]
 * @property targetLoudness loudness value. default value is [DEFAULT_TARGET_LOUDNESS].
 * @property metadata metadata bytes. default value is null.
 *
 */
data class AudioNormalizeParams @JvmOverloads constructor(
    var normalizeMode: Mode = Mode.NONE,
    var targetLoudness: Float = DEFAULT_TARGET_LOUDNESS,
    var metadata: ByteArray? = null
) : AudioEffect {

    /**
     * Metadata is compared by content rather than by array identity, so separate arrays with equal
     * bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioNormalizeParams

        if (normalizeMode != other.normalizeMode) return false
        if (targetLoudness != other.targetLoudness) return false
        // metadata 는 내용으로 비교한다
        val metadata = metadata
        if (metadata != null) {
            val otherMetadata = other.metadata ?: return false
            if (!metadata.contentEquals(otherMetadata)) return false
        } else if (other.metadata != null) return false

        return true
    }

    /**
     * This mirrors equals: metadata uses contentHashCode and contributes 0 when null. The fields
     * are vars, so mutating an instance stored in a hash set changes its hash and breaks lookups.
     */
    override fun hashCode(): Int {
        var result = normalizeMode.hashCode()
        result = 31 * result + targetLoudness.hashCode()
        result = 31 * result + (metadata?.contentHashCode() ?: 0)
        return result
    }

    companion object {
        const val EXTRA_DEBUG: String = "AudioNormalizer.EXTRA_DEBUG"
        const val DEFAULT_TARGET_LOUDNESS = -16.0F
    }

    enum class Mode {
        DEFAULT,
        CLIENT,
        STRICT,
        QUALITY_SECURE,
        TRANSPARENT,
        NONE
    }
}
