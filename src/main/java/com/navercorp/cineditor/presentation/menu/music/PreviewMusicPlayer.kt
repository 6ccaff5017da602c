/*
 * Plays one preview track at a time through a single shared MediaPlayer and reports each status
 * change to the registered listeners. play stops whatever is active, records the new item and
 * prepares a fresh player. The player then moves from PREPARING to STARTED when preparation
 * finishes, and to COMPLETED when playback ends. stopPlayback reports PAUSED and releases the
 * player.
 */
package com.navercorp.cineditor.presentation.menu.music

import android.media.MediaPlayer

import com.navercorp.cineditor.domain.music.entity.MusicEntity

import logging.Logger

object PreviewMusicPlayer {

    interface PlayerListener {
        fun onPlayStatusChanged(item: MusicEntity, status: PlayStatus)
        fun onError()
    }

    enum class PlayStatus {
        IDLE, // 기본
        PREPARING, // 음악 데이터 패칭중
        STARTED,
        PAUSED,
        COMPLETED;
    }

    private var mediaPlayer: MediaPlayer? = null
    var currentMusic: MusicEntity? = null
    var isPlaying = false
    private var listeners = arrayListOf<PlayerListener>()
    var playStatus = PlayStatus.IDLE

    fun addListener(listener: PlayerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PlayerListener) {
        listeners.remove(listener)
    }

    /**
     * stopPlayback uses this as its guard, so stopping from IDLE, PAUSED or COMPLETED does
     * nothing.
     */
    fun isActive(): Boolean =
        playStatus == PlayStatus.PREPARING || playStatus == PlayStatus.STARTED

    fun play(musicItem: MusicEntity) {
        // currentMusic is set after stopping, so the PAUSED update from stopping the old player is
        // reported with the old item.
        stopPlayback()
        currentMusic = musicItem
        prepare(musicItem)
    }

    private fun updatePlayStatus(status: PlayStatus) {
        playStatus = status
        // currentMusic!! throws if no item is set; play sets it before prepare runs, so this is
        // reached only after a play call.
        listeners.forEach { it.onPlayStatusChanged(currentMusic!!, status) }
    }

    private fun prepare(entity: MusicEntity) {
        updatePlayStatus(PlayStatus.PREPARING)

        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
            .apply {
                setDataSource(entity.previewUrl)
                // prepareAsync returns at once, so STARTED is reported later from this callback,
                // after PREPARING.
                setOnPreparedListener {
                    it.start()
                    updatePlayStatus(PlayStatus.STARTED)
                }
                setOnCompletionListener {
                    Logger.log("setOnCompletionListener")
                    updatePlayStatus(PlayStatus.COMPLETED)
                }
                setOnErrorListener { _, _, _ ->
                    listeners.forEach { it.onError() }
                    // Returning false leaves the error unhandled, so MediaPlayer also calls the
                    // completion listener and listeners receive COMPLETED after onError.
                    false
                }
                prepareAsync()
            }
    }

    fun stopPlayback() {
        if (isActive().not()) return

        try {
            // Listeners hear PAUSED before the player stops; the inner finally releases the player
            // even if stop throws.
            updatePlayStatus(PlayStatus.PAUSED)

            mediaPlayer?.apply {
                try {
                    stop()
                } finally {
                    release()
                }
            }
        } catch (ex: IllegalStateException) {
            // 플레이어 상태 오류는 무시
        }
    }
}
