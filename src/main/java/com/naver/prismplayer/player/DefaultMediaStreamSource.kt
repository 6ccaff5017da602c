package com.naver.prismplayer.player

import com.naver.prismplayer.Feature
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaMeta
import com.naver.prismplayer.MediaResource
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.PlayerMarker
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.player.quality.trackType

/**
 * 재생할 수 있는 미디어 정보(스트림, 자막정보 등)
 *
 * @property sources 미디어 스트림 세트 목록.
 * @property name 멀티트랙 URL 템플릿.
 * @property subtitles 사용하는 텍스트 트랙 정보.
 * @property normalizeParams 로우볼륨의 소리를 키우는 설정 [AudioNormalizeParams]
 * @property isLive 라이브인지 결정합니다.
 * @property extras 부가 정보.
 * @property profile 시작시 처음 재생할 스트림 정보.
 * @property selectedTrack 최초 선택한 트랙. 지정하지 않으면 [profile]의 트랙으로 정해진다.
 * @property selectedTrackGroupIndex 선택한 트랙 그룹 Index. 기본값은 -1.
 * @property features 미디어가 지원하는 [Feature] 목록.
 * @property drmConfig [ManifestResource] 데이터.
 * @property videoInfo 미디어 메타 정보.
 * @property poster 미디어 리소스 정보.
 * @property quality 미디어의 dimension 정보.
 * @property chapters 미디어의 지정된 Descriptor 정보.
 *
 * @see ManifestResource
 * @see MediaText
 * @see AudioNormalizeParams
 * @see PlayerMarker
 */
data class DefaultMediaStreamSource @JvmOverloads constructor(
        override val sources: List<MediaStreamSet>,
        override val name: String? = null,
        override val subtitles: List<MediaText>? = null,
        override val normalizeParams: AudioNormalizeParams? = null,
        override val isLive: Boolean = false,
        override val extras: MutableMap<String, Any?> = mutableMapOf<String, Any?>(),
        override val profile: MediaStream? = null,
        var selectedTrack: Map<Int, String> = profile?.run {
            /**
             * When no track is given, this holds one entry keyed by the start stream's track type
             * and valued by its track name. Without a start stream it is empty. It is built once
             * at construction from the startStream passed in.
             */
            mutableMapOf(this.track.trackType to this.trackName)
        } ?: emptyMap(),
        var selectedTrackGroupIndex: Int = -1,
        override val features: Set<Feature> = Feature.SUPPORTED_FEATURES,
        override var drmConfig: ManifestResource? = null,
        override val videoInfo: MediaMeta? = null,
        override val poster: MediaResource? = null,
        override val quality: MediaDimension = MediaDimension(),
        override val chapters: List<PlayerMarker> = emptyList()
) : PlayerMedia {
    override val headers: Map<Int, String>
        get() = selectedTrack

    override fun setHeaders(headers: Map<Int, String>) {
        selectedTrack = headers
    }

    override fun priority(): Int = selectedTrackGroupIndex

    override fun setPriority(priority: Int) {
        selectedTrackGroupIndex = priority
    }

    /**
     * @suppress
     */
    override fun copyWith(
            streamSets: List<MediaStreamSet>,
            name: String?,
            subtitles: List<MediaText>?,
            normalizeParams: AudioNormalizeParams?,
            selectedTrackGroup: Map<Int, String>,
            profile: MediaStream?,
            videoInfo: MediaMeta?,
            poster: MediaResource?,
            dimension: MediaDimension,
            drmConfig: ManifestResource?,
            live: Boolean,
            features: Set<Feature>,
            extra: Map<String, Any?>,
            descriptors: List<PlayerMarker>
    ): PlayerMedia {
        // selectedTrackGroupIndex is not passed, so the copy keeps the current value. Because copy
        // does not reapply constructor defaults, changing profile does not rebuild selectedTrack.
        // The caller's selectedTrackGroup is used as given.
        return copy(
                sources = streamSets,
                name = name,
                subtitles = subtitles,
                normalizeParams = normalizeParams,
                profile = profile,
                selectedTrack = selectedTrackGroup,
                drmConfig = drmConfig,
                isLive = live,
                features = features,
                videoInfo = videoInfo,
                poster = poster,
                quality = dimension,
                extras = extra.toMutableMap(),
                chapters = descriptors
        )
    }
}
