/*
 * Models one media track with its identity, bitrate, type, adaptivity and codec fields, plus a
 * mutable extras map, and provides a Builder to assemble one. equals and hashCode cover every
 * field including extras, so two tracks that differ only in one extra entry are unequal. toBuilder
 * copies a track's fields into a Builder, and build creates a new Track and then copies the
 * builder's extras into that track's own map. isVideoWithMimeTypes checks, through MimeTypes, that
 * a VideoQuality carries usable codec information.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.utils.MimeTypes

/**
 * 미디어가 가지고 있는 비디오/오디오/텍스트 갈래를 대표하는 객체입니다.
 * 비디오의 경우 [VideoQuality] 의 형태로 각 갈래에 대한 추가 정보를 추가로 가지고 있습니다.
 *
 * 트랙에 대한 논리적 그룹핑은 [TrackGroup] 클래스 및 하위 객체를 통해 정의되기 때문에 이 클래스의 객체를 구현할 때
 * 고유한 식별자 [Track.id] 를 지니도록 구성하는 걸 권장합니다.
 */
open class Track(
        open val id: String,
        open val bitrate: Int,
        open val displayName: String = "",
        open val type: Int,
        open val isAdaptive: Boolean,
        open val mimeType: String? = null,
        open val codecs: String? = null,
        open val containerMimeType: String? = null
) {
    /**
     * This is not a constructor parameter, so every track starts with an empty map that keeps
     * insertion order, and build() fills it after construction. Because the map is mutable and
     * takes part in equals and hashCode, changing it while the track is a hash key changes the
     * track's hash.
     */
    open val extras: MutableMap<String, Any?> = LinkedHashMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Track) return false

        if (id != other.id) return false
        if (bitrate != other.bitrate) return false
        if (displayName != other.displayName) return false
        if (type != other.type) return false
        if (isAdaptive != other.isAdaptive) return false
        if (mimeType != other.mimeType) return false
        if (codecs != other.codecs) return false
        if (containerMimeType != other.containerMimeType) return false
        if (extras != other.extras) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, multiplying by 31 at each step, with null
     * strings adding 0, so equal tracks get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + bitrate
        result = 31 * result + displayName.hashCode()
        result = 31 * result + type
        result = 31 * result + isAdaptive.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + (codecs?.hashCode() ?: 0)
        result = 31 * result + (containerMimeType?.hashCode() ?: 0)
        result = 31 * result + extras.hashCode()
        return result
    }

    /**
     * True only for a VideoQuality whose codecs string gives both a codec MIME type and a codecs
     * value through MimeTypes. A null result from either check, including when codecs itself is
     * null, gives false.
     */
    fun isVideoWithMimeTypes() = when {
        this !is VideoQuality -> false
        MimeTypes.getCodecMimeType(codecs) == null -> false
        MimeTypes.getCodecs(codecs) == null -> false
        else -> true
    }

    /**
     * Hands the track's own extras map to the builder instead of a copy. build() copies its
     * entries, so the new track still gets a separate map.
     */
    open fun toBuilder() = Builder(
            id = id,
            bitrate = bitrate,
            displayName = displayName,
            type = type,
            isAdaptive = isAdaptive,
            mimeType = mimeType,
            codecs = codecs,
            containerMimeType = containerMimeType,
            extras = extras)

    /**
     * Prefixes [-] for type 1, [X] for type 2 and [ ] for any other type, then lists the fields;
     * extras are not printed.
     */
    override fun toString() = buildString {
        append(when (type) {
            1 -> "[-]"
            2 -> "[X]"
            else -> "[ ]"
        })
        append(" isAdaptive=").append(isAdaptive)
        append(", id=").append(id)
        append(", bitrate=").append(bitrate)
        append(", displayName=").append(displayName)
        append(", codecs=").append(codecs)
        append(", mimeType=").append(mimeType)
        append(", containerMimeType=").append(containerMimeType)
    }

    /**
     * [Track] 개체 구성에 필요한 [Builder] 입니다.
     */
    open class Builder(
            var id: String = "",
            var bitrate: Int = 0,
            var displayName: String = "",
            var type: Int = 0,
            var isAdaptive: Boolean = false,
            var mimeType: String? = null,
            var codecs: String? = null,
            var containerMimeType: String? = null,
            var extras: Map<String, Any?> = emptyMap()
    ) {
        fun withId(id: String) = apply { this.id = id }
        fun withBitrate(bitrate: Int) = apply { this.bitrate = bitrate }
        fun withDisplayName(displayName: String) = apply { this.displayName = displayName }
        fun withType(type: Int) = apply { this.type = type }
        fun withAdaptive(isAdaptive: Boolean) = apply { this.isAdaptive = isAdaptive }
        fun withMimeType(mimeType: String?) = apply { this.mimeType = mimeType }
        fun withCodecs(codecs: String?) = apply { this.codecs = codecs }
        fun withContainerMimeType(containerMimeType: String?) =
                apply { this.containerMimeType = containerMimeType }

        fun withExtras(extras: Map<String, Any?>) = apply { this.extras = extras }

        /**
         * Open so that subclasses can override it; this base version always produces a plain
         * Track.
         */
        open fun build(): Track = Track(
                id = id,
                bitrate = bitrate,
                displayName = displayName,
                type = type,
                isAdaptive = isAdaptive,
                mimeType = mimeType,
                codecs = codecs,
                containerMimeType = containerMimeType
        ).apply {
            // Clearing first leaves exactly the builder's entries in the map. The entries are
            // copied, not the map itself, so later changes to a map passed through withExtras or
            // toBuilder do not reach the built track, though the values themselves are shared.
            extras.clear()
            extras.putAll(this@Builder.extras)
        }
    }

    companion object {
        /**
         * 세그먼트 타입에 대한 키 입니다.
         */
        const val EXTRA_KEY_SEGMENT_TYPE = "Track.extra_key_segment_type"

        /**
         * 오디오 채널 구성에 대한 키 입니다.
         */
        const val EXTRA_KEY_AUDIO_CHANNEL_PARAMS = "Track.extra_key_audio_channel_params"
    }

}
