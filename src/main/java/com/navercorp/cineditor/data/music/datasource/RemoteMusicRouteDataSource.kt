package com.navercorp.cineditor.data.music.datasource

import Xj.I_2
import Xj.a_2
import com.navercorp.cineditor.data.music.mapper.MusicRouteEntityMapper
import com.navercorp.cineditor.domain.music.entity.MusicRouteEntity

class RemoteMusicRouteDataSource(
    private val musicRetrofitApi: MusicRetrofitApi
) : MusicRouteDataSource {

    /**
     * Takes the first route whose categoryId is "music". If no route matches, first throws
     * NoSuchElementException.
     */
    override fun loadMusicRoute(): I_2<MusicRouteEntity> {
        return musicRetrofitApi.getResourceRoutes()
            .s0 { resourceRouteModels ->
                resourceRouteModels.first { it.categoryId == "music" }
            }
            .s0(MusicRouteEntityMapper::map)
    }

    /**
     * This source only reads routes. Marking the list as synced and storing a route both throw
     * UnsupportedOperationException.
     */
    override fun setMusicListSynced(version: String): a_2 {
        throw UnsupportedOperationException()
    }

    override fun storeMusicRoute(musicRouteEntity: MusicRouteEntity): a_2 {
        throw UnsupportedOperationException()
    }
}
