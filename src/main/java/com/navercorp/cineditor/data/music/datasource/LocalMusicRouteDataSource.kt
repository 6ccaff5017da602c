package com.navercorp.cineditor.data.music.datasource

import rx.AppBarBinding
import rx.Single

import com.navercorp.cineditor.domain.music.entity.MusicRouteEntity

/**
 * MusicRoutePrefDao already returns and takes MusicRouteEntity, so no mapper is needed.
 */
class LocalMusicRouteDataSource(
    private val musicRoutePrefDao: MusicRoutePrefDao
) : MusicRouteDataSource {

    override fun loadMusicRoute(): Single<MusicRouteEntity> {
        return Single.fromCallable { musicRoutePrefDao.getMusicRoute() }
    }

    override fun storeMusicRoute(musicRouteEntity: MusicRouteEntity): AppBarBinding {
        return AppBarBinding.fromAction { musicRoutePrefDao.putMusicRoute(musicRouteEntity) }
    }

    /**
     * The flag changes only when version equals the stored route version.
     */
    override fun setMusicListSynced(version: String): AppBarBinding {
        return AppBarBinding.fromAction { musicRoutePrefDao.setMusicListSynced(version) }
    }
}
