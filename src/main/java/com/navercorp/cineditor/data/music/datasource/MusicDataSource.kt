/*
 * Defines the contract for music storage. Every method has a default body returning an error that
 * carries NotImplementedError, so an implementation overrides only what it supports. Unsupported
 * calls fail when subscribed to, not at compile time.
 */
package com.navercorp.cineditor.data.music.datasource

import io.reactivex.Completable
import io.reactivex.Single

import com.navercorp.cineditor.domain.music.entity.MusicEntity

interface MusicDataSource {
    /**
     * 음악 리스트의 스키마 버전입니다.
     */
    companion object {
        const val SCHEME_VERSION = 2
    }

    fun loadMusic(id: String): Single<MusicEntity> {
        // Calling the method does not throw; subscribers receive the NotImplementedError through
        // onError.
        return Single.error(NotImplementedError())
    }

    fun loadMusicList(): Single<List<MusicEntity>> {
        return Single.error(NotImplementedError())
    }

    fun clearMusic(): Completable {
        return Completable.error(NotImplementedError())
    }

    fun updateStoredPath(id: String, path: String): Completable {
        return Completable.error(NotImplementedError())
    }

    fun updateStoredWaveformPath(id: String, path: String): Completable {
        return Completable.error(NotImplementedError())
    }

    fun storeMusicList(musicList: List<MusicEntity>): Completable {
        return Completable.error(NotImplementedError())
    }

    fun updateMusicList(musicList: List<MusicEntity>): Completable {
        return Completable.error(NotImplementedError())
    }

    fun deleteMusicList(musicList: List<MusicEntity>): Completable {
        return Completable.error(NotImplementedError())
    }
}
