package com.navercorp.cineditor.data.music.datasource

import rx.AppBarBinding
import rx.Single

import com.navercorp.cineditor.domain.music.entity.MusicEntity

/**
 * Each method defaults to an error holding NotImplementedError, so an implementation overrides
 * only what it supports, and other calls fail through the stream instead of throwing.
 */
interface MusicDataSource {
    /**
     * 음악 리스트의 스키마 버전입니다.
     */
    companion object {
        const val SCHEME_VERSION = 2
    }

    /**
     * The error reaches the subscriber, not the caller of this method.
     */
    fun loadMusic(id: String): Single<MusicEntity> {
        return Single.error(NotImplementedError())
    }

    fun loadMusicList(): Single<List<MusicEntity>> {
        return Single.error(NotImplementedError())
    }

    fun clearMusic(): AppBarBinding {
        return AppBarBinding.error(NotImplementedError())
    }

    fun updateStoredPath(id: String, path: String): AppBarBinding {
        return AppBarBinding.error(NotImplementedError())
    }

    fun updateStoredWaveformPath(id: String, path: String): AppBarBinding {
        return AppBarBinding.error(NotImplementedError())
    }

    fun storeMusicList(musicList: List<MusicEntity>): AppBarBinding {
        return AppBarBinding.error(NotImplementedError())
    }

    fun updateMusicList(musicList: List<MusicEntity>): AppBarBinding {
        return AppBarBinding.error(NotImplementedError())
    }

    fun deleteMusicList(musicList: List<MusicEntity>): AppBarBinding {
        return AppBarBinding.error(NotImplementedError())
    }
}
