package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.utils.Cancellable

/**
 * Implementations publish status changes to subscribed observers. The default command ignores
 * every action, so providers that don't override it silently drop unsupported commands.
 */
interface LiveProvider {
    /**
     * 일시정지 상태
     */
    var paused: Boolean

    /**
     * 라이브 재생을 시작합니다.
     */
    fun start(media: Media)

    /**
     * 라이브 업데이트를 중단합니다.
     */
    fun stop(playbackFinished: Boolean = false)

    /**
     * 라이브 업데이트를 요청합니다.
     */
    fun update()

    /**
     * 라이브 관련 명령을 처리합니다.
     */
    fun command(action: String, argument: Any? = null) {

    }

    /**
     * 라이브 업데이트 정보를 전달할 [Observer]를 등록합니다.
     */
    fun subscribe(observer: Observer): Cancellable

    /**
     * 라이브 업데이트 정보를 등록하기 위한 인터페이스입니다.
     */
    interface Observer {
        /**
         * 라이브 상태가 업데이트되면 호출됩니다.
         */
        fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?)

        /**
         * 라이브 상태를 업데이트하는 중 에러가 발생하면 호출됩니다.
         */
        fun onError(e: Throwable)
    }

    /**
     * These action strings are matched by exact equality in command implementations.
     */
    companion object {
        /**
         * API 폴링 timeout(ms)
         */
        const val API_POLLING_TIMEOUT_MILLIS = 5000

        /**
         * 라이브 명령 - 플레이어 바인딩
         * ```
         * liveProvider.bindPlayer(player)
         * ```
         */
        const val ACTION_BIND_PLAYER = "ACTION_BIND_PLAYER"

        /**
         * 라이브 명령 - 화질 변경
         * ```
         * liveProvider.setQuality("QUALITY")
         * ```
         */
        const val ACTION_SET_QUALITY = "ACTION_SET_QUALITY"
    }

}
