/*
 * Loads the music catalogue from the remote API. It first reads the music route from the local
 * route source and fetches the list from the route's url, retrying once against its fallbackUrl if
 * that request fails. The grouped response is flattened into one list with each item tagged by its
 * group id, filtered to items whose service list the resource auth provider accepts, and mapped to
 * domain entities.
 */
package com.navercorp.cineditor.data.music.datasource

import io.reactivex.Single
import com.navercorp.cineditor.data.music.mapper.RemoteMusicModelToEntityMapper
import com.navercorp.cineditor.data.music.model.RemoteMusicModel
import com.navercorp.cineditor.data.music.model.RemoteMusicResponse
import com.navercorp.cineditor.domain.ResourceAuthProvider
import com.navercorp.cineditor.domain.music.entity.MusicEntity

class RemoteMusicDataSource(
    private val localMusicRouteDataSource: LocalMusicRouteDataSource,
    private val musicRetrofitApi: MusicRetrofitApi,
    private val resAuthProvider: ResourceAuthProvider
) : MusicDataSource {

    private fun extractRemoteMusicModels(remoteMusicResponse: RemoteMusicResponse) : List<RemoteMusicModel> {
        val remoteMusicModels = ArrayList<RemoteMusicModel>()

        for (group in remoteMusicResponse.group) {
            // Groups with null items are skipped; items keep response order and are mutated in
            // place so each carries its group's groupId.
            val items = group.items ?: continue
            for (remoteMusicModel in items) {
                remoteMusicModel.groupId = group.groupId
                remoteMusicModels.add(remoteMusicModel)
            }
        }

        return remoteMusicModels
    }

    override fun loadMusicList(): Single<List<MusicEntity>> {
        // If the fallback request also fails, its error reaches the subscriber.
        return localMusicRouteDataSource.loadMusicRoute().flatMap { musicRouteEntity ->
            musicRetrofitApi.getMusic(musicRouteEntity.url)
                .onErrorResumeNext { musicRetrofitApi.getMusic(musicRouteEntity.fallbackUrl) }
                .map(::extractRemoteMusicModels)
                .map {
                    // 리소스 권한표시가 있는 아이템만 가져옵니다.
                    it.filter { model ->
                        resAuthProvider.hasAuth(model.serviceList)
                    }
                }
                .map(RemoteMusicModelToEntityMapper::mapAll)
        }
    }
}
