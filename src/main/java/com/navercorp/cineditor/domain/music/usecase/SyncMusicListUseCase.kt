/*
 * Returns the music list after syncing the route entry first. If the route reports the list as
 * synced, the stored list is loaded; otherwise the list is synced for the route's version.
 */
package com.navercorp.cineditor.domain.music.usecase

import io.reactivex.Single
import com.navercorp.cineditor.domain.base.SingleUseCase
import com.navercorp.cineditor.domain.music.entity.MusicEntity
import com.navercorp.cineditor.domain.music.repositoty.MusicRepository

class SyncMusicListUseCase(
    private val musicRepository: MusicRepository
) : SingleUseCase<Unit, List<MusicEntity>> {

    override fun execute(param: Unit?): Single<List<MusicEntity>> {
        return musicRepository.syncMusicRoute()
            .flatMap {
                // The route's flag chooses between a local load and a versioned sync.
                if (it.musicSynced) {
                    musicRepository.loadMusicList()
                } else {
                    musicRepository.syncMusicList(it.version)
                }
            }
    }
}
