/*
 * Abstracts storing the music route as RxJava reads and writes, plus marking its music list synced
 * for a version.
 */
package com.navercorp.cineditor.data.music.datasource

import io.reactivex.Completable
import io.reactivex.Single

import com.navercorp.cineditor.domain.music.entity.MusicRouteEntity

interface MusicRouteDataSource {

    fun loadMusicRoute(): Single<MusicRouteEntity>

    fun storeMusicRoute(musicRouteEntity: MusicRouteEntity): Completable

    fun setMusicListSynced(version: String): Completable
}
