package com.navercorp.cineditor.data.music.datasource

import rx.AppBarBinding
import rx.Single

import com.navercorp.cineditor.domain.music.entity.MusicRouteEntity

interface MusicRouteDataSource {

    fun loadMusicRoute(): Single<MusicRouteEntity>

    fun storeMusicRoute(musicRouteEntity: MusicRouteEntity): AppBarBinding

    /**
     * The local implementation ignores a version that differs from the stored one.
     */
    fun setMusicListSynced(version: String): AppBarBinding
}
