package com.naver.prismplayer

import com.naver.prismplayer.api.audioplatform.AudioCloudParams
import com.naver.prismplayer.api.audioplatform.AudioPlayHistoryParams
import com.naver.prismplayer.api.audioplatform.DrmAudioPlayParams

/**
 * Audio Cloud로부터 재생을 수행위한 `AudioSource`입니다.
 *
 * @param audioId 원격 서버로부터 발행된 음원에 대한 고유 식별자입니다. `Audio Cloud`에서 발행된
 * Audio ID를 참조해야 합니다.
 * @param partnerKey 원격 서버가 인식하는 파트너 키입니다.
 * @param audioCloudParams 음원 재생을 위해 요구되는 Audio Cloud 플레이어 파라미터입니다.
 * @param title 재생되는 음원에 대한 제목입니다.
 * @param description 재생되는 음원에 대한 설명입니다.
 * @param coverUrl 재생되는 음원에 대한 커버 이미지 주소입니다.
 * @param playHistoryParams [AudioPlayHistoryParams] 정보가 전달될 경우, 마지막 재생 위치부터 음원 재생을 수행합니다.
 * 단, 시작 위치가 설정되었을 경우, 설정값이 우선으로 적용됩니다.
 * @param contentInfo 추가적인 콘텐츠 정보입니다.
 * @param apiStage 설정된 단계에 따라 연동되는 `AudioCloudAPI` 주소가 서로 다릅니다.
 * @param priority 재생 요청에 전달되는 우선순위 값입니다.
 */
class AudioSource2 : MediaSource2 {
    val partnerKey: String
    val audioCloudParams: AudioCloudParams?
    var playHistoryParams: AudioPlayHistoryParams?
    var contentInfo: AudioAnalyticsParam?
    val stage: MediaApi.Stage
    val priority: Int?

    @Deprecated("AudioCloud 2.0 생성자 사용.")
    val playUrl: String?

    @Deprecated("AudioCloud 2.0 생성자 사용.")
    val mediaUrl: String?

    @Deprecated("AudioCloud 2.0 생성자 사용.")
    val drm: Boolean

    /**
     * AudioCloud 2.0 constructor. It never sets playUrl or mediaUrl, and drm follows from the type
     * of audioCloudParams.
     */
    constructor(
        audioId: String,
        partnerKey: String,
        audioCloudParams: AudioCloudParams,
        title: String? = null,
        description: String? = null,
        coverUrl: String? = null,
        playHistoryParams: AudioPlayHistoryParams? = null,
        contentInfo: AudioAnalyticsParam? = null,
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        priority: Int? = null
    ) : super(audioId, title = title, description = description, coverUrl = coverUrl) {
        this.partnerKey = partnerKey
        this.audioCloudParams = audioCloudParams
        this.playHistoryParams = playHistoryParams
        // contentInfo is never null after construction. Its audioId is always replaced with this
        // source's id, so analytics always name the audio being played.
        this.contentInfo = contentInfo?.copy(audioId = audioId)
            ?: AudioAnalyticsParam(audioId = audioId)
        this.stage = apiStage
        this.priority = priority
        this.playUrl = null
        this.mediaUrl = null
        // drm is true only for DrmAudioPlayParams.
        this.drm = audioCloudParams is DrmAudioPlayParams
    }

    /**
     * Legacy constructor. Here drm, playUrl and mediaUrl come straight from the caller.
     */
    @Deprecated("AudioCloud 2.0 생성자 사용.")
    constructor(
        audioId: String,
        partnerKey: String,
        title: String? = null,
        description: String? = null,
        coverUrl: String? = null,
        playUrl: String? = null,
        mediaUrl: String? = null,
        playHistoryParams: AudioPlayHistoryParams? = null,
        contentInfo: AudioAnalyticsParam? = null,
        apiStage: MediaApi.Stage = MediaApi.Stage.RELEASE,
        priority: Int? = null,
        drm: Boolean = false,
    ) : super(audioId, title = title, description = description, coverUrl = coverUrl) {
        this.partnerKey = partnerKey
        this.playUrl = playUrl
        this.mediaUrl = mediaUrl
        this.playHistoryParams = playHistoryParams
        this.contentInfo = contentInfo?.copy(audioId = audioId)
            ?: AudioAnalyticsParam(audioId = audioId)
        this.stage = apiStage
        this.priority = priority
        this.drm = drm
        // A null audioCloudParams is what sends AudioSourceLoader down the legacy path instead of
        // the token path.
        this.audioCloudParams = null
    }
}
