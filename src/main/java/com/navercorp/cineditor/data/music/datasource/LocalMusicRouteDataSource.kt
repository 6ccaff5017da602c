/*
 * Exposes the preference-backed music route store as deferred RxJava calls, each delegating
 * directly to MusicRoutePrefDao on subscription.
 */
package com.navercorp.cineditor.data.music.datasource

import io.reactivex.Completable
import io.reactivex.Single

import com.navercorp.cineditor.domain.music.entity.MusicRouteEntity

class LocalMusicRouteDataSource(
    private val musicRoutePrefDao: MusicRoutePrefDao
) : MusicRouteDataSource {

    override fun loadMusicRoute(): Single<MusicRouteEntity> {
        return Single.fromCallable { musicRoutePrefDao.getMusicRoute() }
    }

    override fun storeMusicRoute(musicRouteEntity: MusicRouteEntity): Completable {
        return Completable.fromAction { musicRoutePrefDao.putMusicRoute(musicRouteEntity) }
    }

    override fun setMusicListSynced(version: String): Completable {
        // The DAO silently skips the write when the version differs from the stored one, so this
        // still completes in that case.
        return Completable.fromAction { musicRoutePrefDao.setMusicListSynced(version) }
    }
}
