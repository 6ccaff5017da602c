/*
 * Reads the music route from the remote resource route list, keeping the first route whose
 * categoryId is "music" and mapping it to a domain entity; the write operations are unsupported.
 */
package com.navercorp.cineditor.data.music.datasource

import io.reactivex.Single
import io.reactivex.Completable
import com.navercorp.cineditor.data.music.mapper.MusicRouteEntityMapper
import com.navercorp.cineditor.domain.music.entity.MusicRouteEntity

class RemoteMusicRouteDataSource(
    private val musicRetrofitApi: MusicRetrofitApi
) : MusicRouteDataSource {

    /**
     * If no route has that category, first throws NoSuchElementException inside map, and the
     * Single emits it as an error.
     */
    override fun loadMusicRoute(): Single<MusicRouteEntity> {
        return musicRetrofitApi.getResourceRoutes()
            .map { resourceRouteModels ->
                resourceRouteModels.first { it.categoryId == "music" }
            }
            .map(MusicRouteEntityMapper::map)
    }

    override fun setMusicListSynced(version: String): Completable {
        throw UnsupportedOperationException()
    }

    override fun storeMusicRoute(musicRouteEntity: MusicRouteEntity): Completable {
        throw UnsupportedOperationException()
    }
}
