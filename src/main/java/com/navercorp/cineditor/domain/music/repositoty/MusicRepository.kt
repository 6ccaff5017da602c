/*
 * Declares the music data operations that the use cases rely on. These cover loading one track or
 * the whole list, recording local file and waveform paths, syncing the route and the list by
 * version, and streaming waveform samples.
 */
package com.navercorp.cineditor.domain.music.repositoty

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.navercorp.cineditor.domain.music.entity.MusicEntity
import com.navercorp.cineditor.domain.music.entity.MusicRouteEntity

interface MusicRepository {
    fun loadMusic(id: String): Single<MusicEntity>
    fun updateStoredPath(id: String, path: String): Completable
    fun updateStoredWaveformPath(id: String, path: String): Completable
    fun syncMusicRoute(): Single<MusicRouteEntity>
    fun setMusicListSynced(version: String): Completable
    fun loadMusicList(): Single<List<MusicEntity>>
    fun syncMusicList(version: String): Single<List<MusicEntity>>
    fun makeMusicWaveform(path: String): Observable<Int>
}
