/*
 * Defines the contract a player engine implements: it is prepared with a PlayerMedia and
 * PlaybackParams, driven through play-when-ready, seeking, speed, volume and surface calls,
 * observed through its state, positions, error and two listener properties, and shut down with
 * stop and release. Track, session, extra and action hooks have no-op or empty defaults, so an
 * implementation overrides them only when it supports the feature. PlayerConstants gathers shared
 * sentinel values and string keys.
 */
package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.player.audio.AudioEffect

/**
 *
 * prism-player 인터페이스
 */
interface Player {
    /**
     * 라이브 스트리밍인지 여부
     */
    val isLive: Boolean

    val position: Long

    val mediaSource: PlayerMedia?

    interface PlayerFactory {
        val player2: Player

        // Returns a player for the given media, and the argument may be null, so a player can be
        // created before any media is known.
        fun createPlayer(withMedia: PlayerMedia?): Player
    }

    /**
     * PlayerEvent 리스너
     */
    var stateListener: ((PlayerEvent) -> Unit)?

    fun setLooping(isLooping: Boolean)

    /**
     * 볼륨 설정
     */
    var volume: Float

    enum class State {
        IDLE,
        PREPARING,
        PAUSED,
        PLAYING,
        BUFFERING,
        FINISHED
    }

    /**
     * Several sentinels here share a value: INDEX_UNSET, INDEX_UNKNOWN, NO_VALUE_A and NO_VALUE_B
     * are all -1, so callers cannot tell them apart by value.
     */
    object PlayerConstants {
        const val SEEK_MODE_EXACT = 2
        const val EXTRA_AD_INFO = "PLAYER.EXTRA.AD_INFO"
        const val EXTRA_PEER_NETWORK_ACTIVE = "PLAYER.EXTRA_PEER_NETWORK_ACTIVE"
        const val EXTRA_PEER_NETWORK_ENABLED = "PLAYER.EXTRA_PEER_NETWORK_ENABLED"
        const val EXTRA_PEER_NETWORK_PLAYBACK = "PLAYER.EXTRA_PEER_NETWORK_PLAYBACK"
        const val EXTRA_PEER_NETWORK_VERSION = "PLAYER.EXTRA_PEER_NETWORK_VERSION"

        /**
         * Source retention means these markers are dropped at compile time and cannot be read by
         * reflection at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class PlayerMode

        @Retention(AnnotationRetention.SOURCE)
        annotation class PlayerOption

        @Retention(AnnotationRetention.SOURCE)
        annotation class PlayerFlag
        const val STATE_OFF = 0
        const val STATE_ON = 1
        const val INDEX_NONE_TWO = -2
        const val INDEX_UNSET = -1
        const val QUALITY_NONE = "none"
        const val QUALITY_ADAPTIVE = "adaptive"
        const val LANGUAGE_UNDEFINED = "und"
        const val INDEX_UNKNOWN = -1
        const val VALUE_ZERO_A = 0
        const val VALUE_ONE_A = 1
        const val VALUE_TWO_A = 2
        const val VALUE_THREE_A = 3
        const val VALUE_FOUR_A = 4
        /**
         * This is one above Long.MIN_VALUE, so it stays distinct from TIME_MIN, and
         * liveEdgePosition returns it unless an implementation overrides that property.
         */
        const val TIME_UNSET_NEAR_MIN = Long.MIN_VALUE + 1
        const val TIME_MIN = Long.MIN_VALUE
        const val TIME_MAX = Long.MAX_VALUE
        const val NO_VALUE_A = -1
        const val NO_VALUE_B = -1
        const val COUNT_ZERO = 0
        const val DURATION_ZERO = 0L
        const val FRAME_ID_PRIV = "PRIV"
        const val SCALE_ZERO = 0
        const val SCALE_ONE = 1
        const val SCALE_TWO = 2
        const val SCALE_FOUR = 4
        const val KIND_ZERO = 0
        const val KIND_TWO = 2
        const val ORDER_ZERO = 0
        const val ORDER_ONE = 1

    }

    /**
     * 상태 값
     */
    var state: State

    fun setPlayWhenReady(playWhenReady: Boolean)

    /**
     * The default body does nothing, so calls on a player that does not override it are silently
     * ignored.
     */
    fun setTrackEnabled(trackIndex: Int, enabled: Boolean) {}

    fun selectTrack(trackType: Int, trackId: String?) {}

    var surface: Surface?

    fun hasTrack(trackIndex: Int): Boolean {
        // Returns false for every index unless overridden.
        return false
    }

    /**
     * 버퍼링 된 시간을 나타냅니다.
     */
    val bufferedPosition: Long

    /**
     * 현재 재생 위치를 나타냅니다.
     */
    val currentPosition: Long
    val selectedTrack: Int?

    /**
     * 적용 중인 오디오 이펙트 목록
     */
    var audioFormats: Set<AudioEffect>?
    fun setTrackLabel(trackIndex: Int, title: String?)

    /**
     * 오류 정보
     */
    var error: Throwable?

    /**
     * 준비 완료 여부
     */
    val isPrepared: Boolean
    fun setPlayerSession(playerFactory: PlayerFactory?) {}

    fun setPlaybackOptions(param: PlaybackParams)

    val playbackOptionsState: PlaybackParams

    var drmSession: MediaStream?
    fun prepare(prismMedia: PlayerMedia, playbackOptions: PlaybackParams, playWhenReady: Boolean = true)
    val duration: Long

    val timeShift: Long
    /**
     * A second listener alongside stateListener, which receives PlayerEvent2 values instead of
     * PlayerEvent.
     */
    var eventListener: Function1<PlayerEvent2, Unit>?

    /**
     * 재생 속도를 설정합니다.
     */
    var playbackSpeed: Float

    fun seekTo(posMs: Long)

    /**
     * 라이브 스트리밍에서 라이브 엣지의 위치를 반환합니다.
     *
     */
    val liveEdgePosition: Long
        get() = PlayerConstants.TIME_UNSET_NEAR_MIN

    /**
     * 비디오 렌더러의 세션 ID를 반환합니다.
     *
     */
    val videoSessionId: Int?

    /**
     * 라이브 스트리밍에서 로컬 딜레이를 반환합니다.
     *
     */
    val latency: Long
        get() = 0L
    val isPlaying: Boolean
    /**
     * Returns null for any key unless overridden, so a null result can simply mean the
     * implementation provides no extras.
     */
    fun getExtra(key: String): Any? {
        return null
    }

    fun dispatch(action: Action) {}
    val trackLabels: Map<Int, String>

    /**
     * 할당된 리소스를 해제합니다.
     */
    fun release()
    fun stop()
}
