package com.naver.prismplayer

import com.naver.prismplayer.api.AudioInfoUri
import com.naver.prismplayer.api.audioplatform.audioCloudMediaApiOf
import com.naver.prismplayer.api.requestAudioHistoryPositionMs
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.Footprint
import com.naver.prismplayer.utils.HmacUri

/**
 * [PartnerSource]의 로더
 *
 * @property delegate 최종 [Media]를 만들어낼 로더
 */
class AudioAnalyticsLoader(private val delegate: MediaLoader) : MediaLoader {

    companion object {
        private const val TAG = "AudioAnalyticsSource"
    }

    /**
     * [source]가 [PartnerSource]가 아닌 경우, [PartnerSource.baseSource]가 [PlaybackRequest2] 또는 [AudioSource2]인 경우에는 오류를 반환합니다.
     *
     * [PartnerSource]의 경우 [delegate]에 [PartnerSource.baseSource]로 로드 요청하고, [PartnerSource.playHistoryParams]의
     * 이어듣기 기능이 활성화 되어 있고 시작위치가 없으면 이력 위치를 조회하여 반환된 [Media]의 시작위치로 설정합니다.
     *
     * @param source 분석데이터를 포함할 콘텐츠 소스
     * @param param [MediaLoader.load]에 제공된 매개변수
     *
     * @return [Media]를 로딩하고 시작위치를 포함하여 반환
     */
    override fun load(source: MediaSource2, param: MediaLoader.LoadParams): io.reactivex.Single<Media> {
        if (source !is PartnerSource) {
            return MediaLoader.unsupportedOperationError("Only 'AudioAnalyticsSource' is supported.")
        }

        // A wrapped PlaybackRequest2 or AudioSource2 is rejected, and the error names that type so
        // the caller can load it directly.
        if (source.baseSource is PlaybackRequest2 || source.baseSource is AudioSource2) {
            return MediaLoader.unsupportedOperationError("Use '${source.baseSource::class.java.simpleName}' directly without delegate.")
        }

        // The same hmacUri signs the history request and the media API set in buildMedia, so both
        // use one apiStage.
        val hmacUri = AudioInfoUri.uriOf(source.apiStage)
        // 이어듣기 기능이 설정되어 있고 시작위치가 없는 경우에만 이력 위치 api 호출
        val playHistoryParams = source.playHistoryParams
        // History lookup runs only when startBySyncPosition is true and the source's start
        // position is 0 or less. Any positive start position always wins over the stored history
        // position.
        val initialPosition = if (playHistoryParams?.startBySyncPosition == true) {
            if (source.initialPosition <= 0) {
                requestAudioHistoryPositionMs(
                    hmacUri.uri,
                    hmacUri.hmacValue,
                    playHistoryParams.contentsId,
                    playHistoryParams.playHistoryId
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            } else {
                io.reactivex.Single.just(source.initialPosition)
            }
        } else {
            io.reactivex.Single.just(source.initialPosition)
        }

        val footprint = Footprint.playbackStart
        footprint.startSegmentAt(
            "`AudioAnalyticsSource` to `Media`"
        )

        // buildMedia receives both the start position from the branch above and the Media from the
        // delegate.
        return io.reactivex.Single.zip(
            initialPosition,
            delegate.load(source.baseSource, param)
        ) { initialPositionMs, media ->
            buildMedia(hmacUri, source, initialPositionMs, media)
        }
    }

    /**
     * 후속처리: [initialPositionMs]와 [Media]를 조합합니다
     *
     * @return [Media]에 시작위치와 미디어 api를 설정하여 반환
     */
    private fun buildMedia(
        hmacUri: HmacUri,
        source: PartnerSource,
        initialPositionMs: Long,
        media: Media
    ): Media {

        Logger.error(TAG, "load : initialPositionMs = $initialPositionMs")

        // The delegate's Media is kept as built. Only its start position and media API are
        // overwritten.
        return media.toBuilder()
            .setInitialPositionMs(initialPositionMs)
            .setMediaApi(
                audioCloudMediaApiOf(
                    hmacUri,
                    source.partnerKey,
                    source.playHistoryParams,
                    source.analyticsParam,
                    source.apiStage
                )
            ).build()
    }
}
