/*
 * Wraps one MusicEntity with an observable loading flag and play status that a data-bound list row
 * watches, so changing them updates the row without a rebind. togglePlayback, markPreparing and
 * reset move the status between PreviewMusicPlayer states, and isPlaying reads the same status.
 */
package com.navercorp.cineditor.presentation.menu.music

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.navercorp.cineditor.domain.music.entity.MusicEntity

/**
 * Only music is in the primary constructor, so the generated equals and hashCode ignore loading
 * and status.
 */
data class MusicItem(val music: MusicEntity) {

    val loading: ObservableBoolean = ObservableBoolean(false)
    val status: ObservableField<PreviewMusicPlayer.PlayStatus> =
        ObservableField<PreviewMusicPlayer.PlayStatus>(PreviewMusicPlayer.PlayStatus.IDLE)

    /**
     * The !! relies on status never being set to null; it starts at IDLE.
     */
    fun isPlaying() = when (status.get()!!) {
        PreviewMusicPlayer.PlayStatus.IDLE,
        PreviewMusicPlayer.PlayStatus.PAUSED,
        PreviewMusicPlayer.PlayStatus.COMPLETED -> false
        PreviewMusicPlayer.PlayStatus.PREPARING,
        PreviewMusicPlayer.PlayStatus.STARTED -> true
    }

    /**
     * PAUSED becomes PREPARING, while STARTED or PREPARING becomes PAUSED, so a second tap during
     * preparation lands on PAUSED.
     */
    fun togglePlayback() {
        status.set(
            when (status.get()!!) {
                PreviewMusicPlayer.PlayStatus.IDLE,
                PreviewMusicPlayer.PlayStatus.PAUSED,
                PreviewMusicPlayer.PlayStatus.COMPLETED -> PreviewMusicPlayer.PlayStatus.PREPARING
                PreviewMusicPlayer.PlayStatus.PREPARING,
                PreviewMusicPlayer.PlayStatus.STARTED -> PreviewMusicPlayer.PlayStatus.PAUSED
            }
        )
    }

    fun markPreparing() {
        loading.set(true)
        status.set(PreviewMusicPlayer.PlayStatus.PREPARING)
    }

    /**
     * Clears both fields together, returning the item to the state it was constructed with.
     */
    fun reset() {
        loading.set(false)
        status.set(PreviewMusicPlayer.PlayStatus.IDLE)
    }
}
